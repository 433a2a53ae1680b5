/*
 * Carries a blind together with its scene list and sync flag, read through Gson, and converts it
 * into a Blind.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

data class BlindSync(
    val id: String,
    @SerializedName("macAddress")
    val mac: String,
    val name: String,
    val type: BlindType,
    val motorType: MotorType,
    val synchronized: Boolean,
    val scenes: List<SceneSync>
)

/**
 * The scenes list is not carried over to the returned Blind; only the identity, type and
 * synchronized fields are passed.
 */
fun BlindSync.mapToBlind(): Blind {
    return Blind(
        id,
        mac,
        name,
        type,
        motorType,
        synchronized = synchronized
    )
}
