/*
 * Enumerates motor models and offers a lookup that maps a name to a model, or to UNKNOWN.
 */
package nl.rendalio.bliss.models

import java.util.Locale

enum class MotorType {
    UNKNOWN,
    HD0100,
    HD0101,
    HD0200,
    HD0300,
    HD0400,
    HD0401,
    HD0500,
    HD0501,
    HD0800,
    HD1000,
    HD1200,
    HD1300,
    HD3700,
    HD3800,
    HD3900,
    TS2600,
    TS2900,
    TS3000,
    TS5000,
    TS5100;

    companion object { // resolves a motor type by its case-insensitive name
        fun findByName(name: String): MotorType {
            for (type in MotorType.values() ) {
                // Both sides are lowercased with Locale.ROOT so the device locale cannot alter the
                // match.
                if (type.name.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)) return type
            }
            // Unmatched names fall back here rather than to null.
            return MotorType.UNKNOWN // NOT_FOUND
        }
    }
}
