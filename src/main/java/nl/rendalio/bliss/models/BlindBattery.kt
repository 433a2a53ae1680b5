/*
 * Holds a battery status for one blind, keyed by blindId. Equality, hashing and ordering all use
 * blindId only, so a set holds at most one entry per blind whatever its status.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlindBattery(
        @SerializedName("blindId")
        var blindId: String = "",
        @SerializedName("status")
        var status: Int = -1
) : Serializable, Comparable<BlindBattery> {
        override fun compareTo(other: BlindBattery): Int {
                return blindId.compareTo(other.blindId)
        }

        /**
         * Status is ignored: two entries for the same blind are equal even if their status
         * differs.
         */
        override fun equals(other: Any?): Boolean {
                if(other is BlindBattery) {
                        return this.blindId == other.blindId
                } else return false
        }

        override fun toString(): String {
                return "BlindBattery(blindId='$blindId', status=$status)"
        }

        // Equality is by blindId only, so the hash must be too
        override fun hashCode(): Int {
                return blindId.hashCode()
        }
}
