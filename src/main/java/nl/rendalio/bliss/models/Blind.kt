/*
 * Models one blind as a Gson-mapped, serializable record, and derives motor and tilt behaviour
 * from its fields. The class methods classify HD3800 motors by productId and appId. The extension
 * functions below convert between positions in 0..1, tilt angles and a relative range that starts
 * at tiltOpen. Equality and hashing cover every constructor field, but sorting compares names
 * only.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Blind() builds a Roller with an UNKNOWN motor, no favourite
 * positions and batteryStatus -1. tiltOpen is read and written under the JSON key customPosition.
 */
data class Blind(@SerializedName("id")
                 var id: String = "",
                 @SerializedName("macAddress")
                 val mac: String = "",
                 @SerializedName("name")
                 var name: String = "",
                 @SerializedName("type")
                 var type: BlindType = BlindType.Roller,
                 @SerializedName("motorType")
                 var motorType: MotorType = MotorType.UNKNOWN,
                 @SerializedName("productId")
                 var productId: Int? = null,
                 @SerializedName("motorFactoryId")
                 val motorFactoryId: Int? = null,
                 @SerializedName("customerId")
                 val customerId: Int? = null,
                 @SerializedName("appId")
                 val appId: Int? = null,
                 @SerializedName("roomId")
                 var roomId: String? = null,
                 @SerializedName("batteryStatus")
                 var batteryStatus: Int? = -1,
                 @SerializedName("lastChecked")
                 var lastChecked: String? = null,
                 @SerializedName("customPosition")
                 var tiltOpen: Float = 0f,
                 @SerializedName("synchronized")
                 var synchronized: Boolean = false,
                 @SerializedName("speed")
                 var speed: BlindSpeed = BlindSpeed(),
                 @SerializedName("favoritePositions")
                 var favoritePositions: HashSet<FavoritePosition> = HashSet()
                 ) : Serializable, Comparable<Blind> {

    companion object {
        const val KEY = "RendaLioBlind"

        /**
         * These battery levels run from 0 to 2, so the batteryStatus default of -1 matches none of
         * them.
         */
        const val BATTERY_FULL = 0
        const val BATTERY_LOW = 1
        const val BATTERY_EMPTY = 2
    }

    fun getHasFavoritePosition(): Boolean = favoritePositions.isNotEmpty()

    // Orders by name alone, so two different blinds with the same name compare as 0 even though
    // equals tells them apart.
    override fun compareTo(other: Blind): Int = name.compareTo(other.name)

    override fun toString(): String {
        // HashSet iteration order is not fixed, so if several favourites share a bar type, which
        // one gets printed is not fixed either.
        val favPosTop = favoritePositions.firstOrNull { it.type == BarType.TOP }
        val favPosBottom = favoritePositions.firstOrNull { it.type == BarType.BOTTOM }
        return "Blind(id='$id', mac='$mac', name='$name', type=$type, motorType=$motorType, customPosition=$tiltOpen, productId=$productId, motorFactoryId=$motorFactoryId, customerId=$customerId, appId=$appId, roomId=$roomId, batteryStatus=$batteryStatus, lastChecked=$lastChecked, speedManual=${speed.manual}, speedTimer=${speed.timer}, hasFavoritePosition=${getHasFavoritePosition()}, favoritePositionTop=$favPosTop, favoritePositionBottom=$favPosBottom, tiltOpen=$tiltOpen)"
    }

    // True for any HD3800 whose productId is not 1 or 2, including a null productId. Every other
    // motor type gives false.
    fun isDoubleServo(): Boolean {
        if (motorType == MotorType.HD3800) {
            return when (productId) {
                1, 2 -> false
                else -> true
            }
        }

        return false
    }

    // For HD3800 this is the opposite of isDoubleServo, meaning productId 1 or 2. Other motor
    // types give false here too.
    fun isDoubleServoSingleBar(): Boolean {
        if (motorType == MotorType.HD3800) {
            return !isDoubleServo()
        }
        return false
    }

    // Needs a double servo and an appId outside null and 0..3. For example, HD3800 with productId
    // 5 and appId 4 gives true, while appId 3 gives false.
    fun isDoubleFabric(): Boolean {
        if (isDoubleServo()) {
            return when (appId) {
                null, 0, 1, 2, 3 -> false
                else -> true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Blind) return false

        if (id != other.id) return false
        if (mac != other.mac) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (motorType != other.motorType) return false
        if (productId != other.productId) return false
        if (motorFactoryId != other.motorFactoryId) return false
        if (customerId != other.customerId) return false
        if (appId != other.appId) return false
        if (roomId != other.roomId) return false
        if (batteryStatus != other.batteryStatus) return false
        if (lastChecked != other.lastChecked) return false
        // compareTo gives a total order on floats: NaN equals NaN and -0.0 differs from 0.0. This
        // keeps equals in line with Float.hashCode below.
        if (tiltOpen.compareTo(other.tiltOpen) != 0) return false
        if (synchronized != other.synchronized) return false
        if (speed != other.speed) return false
        if (favoritePositions != other.favoritePositions) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals in the same order, with nulls hashing as 0, so equal
        // blinds hash equally.
        var result = id.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + motorType.hashCode()
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (motorFactoryId?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (batteryStatus?.hashCode() ?: 0)
        result = 31 * result + (lastChecked?.hashCode() ?: 0)
        result = 31 * result + tiltOpen.hashCode()
        result = 31 * result + (if (synchronized) 1 else 0)
        result = 31 * result + speed.hashCode()
        result = 31 * result + favoritePositions.hashCode()
        return result
    }

}

/**
 * A null receiver gives false. Otherwise it needs a second-generation motor and a ShangriLa,
 * Venetian or VerticalVenetian type.
 */
val Blind?.hasTilt: Boolean
    get() = this != null && motorType?.let { it.generation } == MotorTypeGeneration.SECOND && type in listOf(
        BlindType.ShangriLa,
        BlindType.Venetian,
        BlindType.VerticalVenetian
    )

/**
 * Same test as hasTilt, except that ShangriLa does not count here.
 */
val Blind?.hasTiltAngle: Boolean
    get() = this != null && motorType?.let { it.generation } == MotorTypeGeneration.SECOND && type in listOf(
        BlindType.Venetian,
        BlindType.VerticalVenetian,
    )

/**
 * True only for an HD1300 motor on a type whose isBottomUp is set.
 */
fun Blind.isMotorDirectionInverse() = motorType == MotorType.HD1300 && type.isBottomUp

/**
 * Maps angle 0 to tiltOpen and maxTiltAngle to 0, linearly. With tiltOpen 0.2 and a max angle of
 * 90, angle 45 gives 0.2 * 45 / 90 = 0.1.
 */
fun Blind.mapShangrilaTiltAngleToPosition(tiltAngle: Int) =
    tiltOpen * (type.maxTiltAngle - tiltAngle) / type.maxTiltAngle

/**
 * Inverse of mapShangrilaTiltAngleToPosition. Positions below tiltOpen become an angle truncated
 * toward zero, and everything from tiltOpen up gives 0. With tiltOpen 0.2 and a max angle of 90,
 * position 0.1 gives 90 * 0.5 = 45.
 */
fun Blind.mapPositionToShangrilaTiltAngle(position: Float): Int {
    val clampedPosition = position.coerceIn(0f, 1f)
    // Checked after clamping, so a zero tiltOpen throws IllegalArgumentException for any position.
    require(tiltOpen != 0f) { "tiltOpen cannot be 0." }
    return when {
        clampedPosition < tiltOpen -> {
            (type.maxTiltAngle * (1 - clampedPosition / tiltOpen)).toInt()
        }

        else -> 0
    }
}

/**
 * Rescales the part above tiltOpen to 0..1, and anything at or below tiltOpen gives 0. With
 * tiltOpen 0.2, position 0.6 gives 0.4 / 0.8 = 0.5.
 */
fun Blind.mapPositionToRelativeShangrilaPosition(position: Float): Float {
    val range = motorType.range
    val clampedPosition = position.coerceIn(0f, 1f)
    // A tiltOpen of 1 would divide by zero below
    require(tiltOpen * range != range.toFloat()) { "tiltOpen cannot be $range." }
    return when {
        clampedPosition > tiltOpen -> (clampedPosition - tiltOpen) / (1 - tiltOpen)
        else -> 0f
    }
}

/**
 * Inverse of the relative mapping: relative 0 gives tiltOpen and 1 gives 1. With tiltOpen 0.2,
 * relative 0.5 gives 0.5 * 0.8 + 0.2 = 0.6.
 */
fun Blind.mapRelativeShangrilaPositionToAbsolutePosition(position: Float): Float {
    val clampedPosition = position.coerceIn(0f, 1f)
    return clampedPosition * (1 - tiltOpen) + tiltOpen
}
