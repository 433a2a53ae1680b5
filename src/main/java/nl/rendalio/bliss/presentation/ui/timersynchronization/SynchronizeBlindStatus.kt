/*
 * Maps each blind synchronization status to a drawable icon. The last four statuses carry -1
 * instead of a resource id.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import androidx.annotation.DrawableRes
import nl.rendalio.bliss.presentation.R

enum class SynchronizeBlindStatus(@DrawableRes val icon: Int) {
    SUCCESS(R.drawable.ic_sync_success),
    ERROR(R.drawable.ic_sync_error),
    BATTERY_LOW(R.drawable.ic_bat_low),
    SYNCHRONIZING(-1),
    CONNECTING(-1),
    CONNECTION_ERROR(-1),
    WAITING(-1)
}
