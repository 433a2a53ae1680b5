/*
 * Carries a nullable Blind as a navigation argument: bundles and saved state hold it as a
 * Serializable, while routes hold a string made by the injected serializer. A null Blind skips the
 * serializer and is written as a marker string instead, so serializeValue and parseValue must
 * agree on that marker.
 */
package nl.rendalio.bliss.presentation.ui.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import nl.rendalio.bliss.models.Blind

class BlindNavType(stringSerializer : DestinationsNavTypeSerializer<Serializable>) : DestinationsNavType<Blind?>() {

    private val stringSerializer = stringSerializer
    override fun get(bundle: Bundle, key: String): Blind? {
        return bundle.getSerializable(key) as Blind?
    }

    override fun put(bundle: Bundle, key: String, value: Blind?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): Blind? {
        // The marker compared here is the percent-decoded form of the one serializeValue writes;
        // any other string is cast to Blind.
        return if(value == "\u0002null\u0003"){
            null
        }else{
            stringSerializer.fromRouteString(value) as Blind
        }
    }

    override fun serializeValue(value: Blind?): String {
        return if(value == null){
            "%02null%03"
        }else{
            // The serializer's string is encoded before use so that it can sit inside a route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Blind? {
        return savedStateHandle[key]
    }
}
