/*
 * Shared instance of the Blind navigation type, using the default serializable serializer.
 */
package nl.rendalio.bliss.presentation.ui.navtype

import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer

val blindNavType = BlindNavType(stringSerializer = DefaultSerializableNavTypeSerializer())
