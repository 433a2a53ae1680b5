/*
 * Places the bottom bar of the blind view from each new bottom position value, and always moves
 * the progress marker to the live value. With a scene, the shown position is looked up in the
 * scene held by the ObjectRef, matched on the device's address. The stored percentage is inverted
 * before placement.
 */
package nl.rendalio.bliss.presentation.ui.control

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Scene
import timber.log.Timber

/**
 * Bottom bar position observer. With a scene, the blind is placed at the scene's stored bottom
 * setting instead of the live value.
 */
class BottomBarPositionObserver(
    private val scene: Scene?,
    private val activity: RoomControlActivity,
    private val s: Ref.ObjectRef<Scene>,
    private val devCon: MultiConnectViewModel.DeviceConnection,
    ) :Lambda<Unit>(1), Function1<Float, Unit> {
    override fun invoke(it: Float) {
        Timber.i("Position Bottom Devcon: $it")
        // The branch is chosen by the scene parameter, but the stored settings are read from
        // s.element, so both must be set by the caller.
        if (scene != null) {
            // When no blind scene matches the address, it has no BOTTOM setting, or the percentage
            // is null, the bar is not moved. A stored 0.3 is placed at 0.7.
            s.element.blindScenes.firstOrNull { blindScene ->
                blindScene.macAddress == devCon.device.bluetoothDevice.address
            }?.settings?.firstOrNull { settings ->
                settings.bar == BarType.BOTTOM
            }?.let { it.percentage?.let { pos -> activity.locateThePositionOfTheBlinds(1f - pos, BarType.BOTTOM) } }
        } else {
            // Without a scene the live value is used unchanged, for example 0.4 places the bar at
            // 0.4.
            activity.locateThePositionOfTheBlinds(it, BarType.BOTTOM)
        }

        // The progress marker always follows the live position, even when a scene position is
        // shown.
        activity.locateProgressMarker(it, BarType.BOTTOM)
    }
}
