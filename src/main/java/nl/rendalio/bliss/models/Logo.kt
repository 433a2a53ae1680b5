/*
 * Serializable holder of a logo URL and an optional dark variant.
 */
package nl.rendalio.bliss.models

import java.io.Serializable

data class Logo (
        var logoUrl: String,
        var logoDarkUrl : String? = null
): Serializable
