/*
 * Pairs a fixed bar type with a position value that can be changed.
 */
package nl.rendalio.bliss.models

import java.io.Serializable

data class FavoritePosition(val type: BarType, var value: Float) : Serializable {

    override fun toString(): String {
        return "FavoritePosition(type=$type, value=$value)"
    }
}
