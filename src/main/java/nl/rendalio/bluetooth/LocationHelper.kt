package nl.rendalio.bluetooth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

//Helper to check whether location is enabled and to prompt for enabling it
class LocationHelper {

    //Used to handle listening for return from location settings
    internal val LOCATION_REQUEST_CODE = 9868

    //Use to listen to changes made to settings
    interface LocationHelperListener {
        /**
         * Called only when the user presses the negative button.
         */
        fun onDeclineToChangeSetting()
    }

    //Check if location is enabled
    fun isLocationEnabled(activity: Activity): Boolean {
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false
        try {
            // The GPS provider is checked. An exception from either provider
            // counts as disabled.
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }
        // Location counts as on if either provider is enabled.
        return gpsEnabled || networkEnabled
    }


    fun showDialogForActivatingLocation(
        activity: Activity,
        title: String,
        message: String,
        positiveBtn: String,
        negativeBtn: String,
        listener: LocationHelperListener?
    ) {
        BluetoothDialog(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveBtn
            ) { dialog ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The result comes back to the activity's onActivityResult with
                // LOCATION_REQUEST_CODE. It does not return to the listener.
                activity.startActivityForResult(intent, LOCATION_REQUEST_CODE)
                dialog.dismiss()

            }
            .setNegativeButton(negativeBtn
            ) { dialog ->
                listener?.onDeclineToChangeSetting()
                dialog.dismiss()
            }.show();
    }
}
