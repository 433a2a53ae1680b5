/*
 * Fills a scene's blind settings with preset fully-closed or fully-open positions computed for
 * each blind, and checks whether any blind setting carries a timer. Both builders replace the
 * receiver's whole blindScenes set, so settings held earlier are lost. They then return the same
 * scene, so calls can be chained.
 */
@file:JvmName("SceneKt")

package nl.rendalio.bliss.models

/**
 * Generate a close scene based on a provided list of blinds.
 *
 * @see hasTilt
 * @see isBottomUp
 */
fun Scene.closeScene(blinds: List<Blind>): Scene {
    val closeBlindScenes = blinds.map { blind ->
        if (blind.isDoubleServo()) {
            when (blind.motorType) {
                MotorType.HD3800 -> {
                    when (blind.productId) {
                        // Double-servo HD3800 blinds close by product id: 3, 4 and 6 get top bar 1
                        // and bottom bar 0, while 5 gets 0 on both bars. Any other product id or
                        // motor type throws, which aborts the whole scene.
                        3, 4, 6 -> {
                            BlindScenes.create(blind = blind, topBarPercentage = 1f, bottomBarPercentage = 0f)
                        }
                        5 -> {
                            BlindScenes.create(blind = blind, topBarPercentage = 0f, bottomBarPercentage = 0f)
                        }
                        else -> {
                            throw Exception("Not supported product id!")
                        }
                    }
                }
                else -> {
                    throw Exception("Motor type is not double servo!")
                }
            }
        } else {
            if (blind.type == BlindType.ShangriLa) {
                BlindScenes.create(
                    blind = blind,
                    topBarPercentage = blind.tiltOpen,
                    bottomBarPercentage = blind.tiltOpen,
                    tiltPercentage = 0
                )
            } else {
                // Bottom-up types close at 1 and the others at 0. Tilt is set to 0 only for blinds
                // with tilt and is null otherwise.
                val shade = if (blind.type.isBottomUp) 1f else 0f
                val hasTilt = blind.hasTilt
                BlindScenes.create(
                    blind = blind,
                    topBarPercentage = shade,
                    bottomBarPercentage = shade,
                    tiltPercentage = if (hasTilt) 0 else null
                )
            }
        }
    }.toMutableSet()
    blindScenes = closeBlindScenes
    return this
}

/**
 * Generate an open scene based on a provided list of blinds.
 *
 * @see hasTilt
 * @see isBottomUp
 * @see maxTiltAngle
 */
fun Scene.openScene(blinds: List<Blind>): Scene {
    val openBlindScenes = blinds.map { blind ->
        val positionValue = if (blind.type.isBottomUp) 0f else 1f
        val hasTilt = blind.hasTilt
        // ShangriLa opens with tilt 0, other tilting blinds with their type's maxTiltAngle, and
        // blinds without tilt with null.
        val tiltMax = if (blind.type == BlindType.ShangriLa) 0 else if (hasTilt) blind.type.maxTiltAngle else null
        BlindScenes.create(blind = blind, topBarPercentage = positionValue, bottomBarPercentage = positionValue, tiltPercentage = tiltMax)
    }.toMutableSet()
    blindScenes = openBlindScenes
    return this
}

fun Scene.hasTimer(): Boolean {
    // Gathers all timers only to test for emptiness, so the result is true when any blind scene
    // has at least one timer.
    val timers = mutableListOf<Timer>()
    this.blindScenes.forEach {
        timers.addAll(it.timers)
    }
    return timers.isNotEmpty()
}
