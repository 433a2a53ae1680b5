/*
 * Shared navigation types that let the ScreenMode and AdjustLimitMode enums be passed as
 * destination arguments, one per enum class.
 */
package nl.rendalio.bliss.presentation.ui.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.AdjustLimitMode
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScreenMode

val screenModeEnumNavType = DestinationsEnumNavType(ScreenMode::class.java)
val adjustLimitModeEnumNavType = DestinationsEnumNavType(AdjustLimitMode::class.java)
