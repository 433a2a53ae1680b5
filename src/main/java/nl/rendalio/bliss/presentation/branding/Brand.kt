/*
 * Fixes the app's brand in code and derives brand-dependent settings from it: the companion holds
 * one chosen constant, and each property maps it to a motor type or tenant code through an
 * exhaustive when.
 */
package nl.rendalio.bliss.presentation.branding

import nl.rendalio.bliss.models.MotorTypeBrand

/**
 * Defines all Brand specific properties.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
enum class Brand {
    BLISS,
    TUISS,
    BLINDS247;

    companion object {
        // Defines the current brand.
        val currentBrand: Brand = TUISS

        // Brand specific properties.
        val supportedMotorType: MotorTypeBrand = when (currentBrand) {
            BLISS -> MotorTypeBrand.BLISS
            TUISS -> MotorTypeBrand.TUISS
            // BLINDS247 has no motor type of its own and reuses the BLISS one.
            BLINDS247 -> MotorTypeBrand.BLISS
        }

        val tenantCode: String = when (currentBrand) {
            BLISS -> "BLISS"
            TUISS -> "TUISS"
            BLINDS247 -> "247BLINDS"
        }
    }
}
