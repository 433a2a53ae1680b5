/*
 * Reports whether the GPS or network location provider is on, and can show a dialog that opens the
 * system location settings. A refusal in that dialog goes to an optional listener.
 */
package dk.taltaren.blue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

internal class LocationHelper {

	private val LOCATION_REQUEST_CODE = 9868

	fun isLocationEnabled(activity: Activity): Boolean {
		val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

		var gps_enabled = false
		var network_enabled = false

		try {
			// The GPS provider is checked here; any exception counts as disabled.
			gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		} catch (ex: Exception) {
		}

		try {
			// As with GPS, an exception here leaves this provider counted as off.
			network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		} catch (ex: Exception) {
		}

		// Location counts as enabled when either provider is on.
		return gps_enabled || network_enabled
	}

	fun showDialogForActivatingLocation(activity: Activity, listener: LocationHelperListener?) {
		BluetoothDialog(activity)
				.setTitle("locationTitle")
				.setMessage("locationDescription")
				.setPositiveButton("yes") { dialog ->
					val enableLocationSettings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
					// The settings screen reports back to the activity's onActivityResult with
					// request code 9868, and this class does not read that result.
					activity.startActivityForResult(enableLocationSettings, LOCATION_REQUEST_CODE)
					dialog.dismiss()
				}
				.setNegativeButton("no") { dialog ->
					listener?.onDeclineToChangeSetting()
					// The listener is notified before the dialog closes, and a null listener is
					// skipped.
					dialog.dismiss()
				}
				.show()
	}

	interface LocationHelperListener {
		fun onDeclineToChangeSetting()
	}
}
