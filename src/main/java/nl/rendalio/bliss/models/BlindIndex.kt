/*
 * Pairs a blindId with an index. Equality, hashing and ordering use blindId only, so index never
 * affects sorting or set membership.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BlindIndex(
        @SerializedName("blindId")
        var blindId: String = "",
        @SerializedName("index")
        var index: Int = 0
) : Serializable, Comparable<BlindIndex> {
        override fun compareTo(other: BlindIndex): Int {
                return blindId.compareTo(other.blindId)
        }

        /**
         * Two entries for the same blind with different indexes count as equal.
         */
        override fun equals(other: Any?): Boolean = other is BlindIndex && other.blindId == blindId

        // Equality is by blindId only, so the hash must be too
        override fun hashCode(): Int {
                return blindId.hashCode()
        }

        override fun toString(): String {
                return "BlindIndex(blindId='$blindId', index=$index)"
        }
}
