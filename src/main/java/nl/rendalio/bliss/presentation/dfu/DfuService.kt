package nl.rendalio.bliss.presentation.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Use this to perform DFU updates.
 */
class DfuService : DfuBaseService() {
    override fun isDebug(): Boolean = false

    /**
     * With no target activity, tapping the DFU progress notification opens nothing.
     */
    override fun getNotificationTarget(): Class<out Activity>? = null
}
