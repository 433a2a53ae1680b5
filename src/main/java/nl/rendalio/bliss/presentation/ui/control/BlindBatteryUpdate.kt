/*
 * When invoked, passes its one battery as a single-item list to the home repository's battery
 * update.
 */
package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.models.BlindBattery

class BlindBatteryUpdate(
    private val model: MultiConnectViewModel,
    private val battery: BlindBattery
) {
    suspend operator fun invoke() {
        model.homeRepository.updateBlindBattery(listOf(battery))
    }
}
