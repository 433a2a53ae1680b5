package nl.rendalio.bliss.presentation.ui.control

/**
 * Reports the number of connected devices to the [model] and returns [true] if and only if
 * all devices are connected.
 */
internal class BlindConnectionsCombiner(private val model: MultiConnectViewModel) {
    fun combine(isConnectedPerDevice: Array<Boolean>): Boolean {
        // The connected count is reported before the all-connected check; an empty array reports
        // zero and yields true.
        model.connectedDevices = isConnectedPerDevice.count(true::equals)
        return isConnectedPerDevice.all(true::equals)
    }
}
