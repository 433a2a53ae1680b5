/*
 * Checks and requests the runtime permissions the Bluetooth code needs, through ContextCompat and
 * ActivityCompat. hasRequiredPermissions and requestRequiredPermissions work on a fixed set under
 * PERMISSION_REQUEST_CODE, while requirePermission and askPermission take any permissions and any
 * request code. A request only starts the system dialog; this class never sees the answer.
 */
package nl.rendalio.bluetooth

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

class PermissionUtils{

    /**
     * This value lets the activity tell the fixed-set request apart when the answer arrives. It is
     * an instance property, so each PermissionUtils carries its own copy of the same number.
     */
    val PERMISSION_REQUEST_CODE = 9872


    /**
     * True only when fine location, BLUETOOTH and BLUETOOTH_ADMIN are all granted.
     */
    fun hasRequiredPermissions(context: Context): Boolean {
        val hasFineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasBluetoothPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
        val hasBluetoothAdminPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
        return (hasFineLocationPermission && hasBluetoothPermission && hasBluetoothAdminPermission).also {
            Timber.d("hasRequiredPermissions -> $it")
        }
    }

    fun requestRequiredPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH
            ), PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Returns true as soon as any listed permission is denied; with no permissions it returns
     * false.
     */
    fun requirePermission(context: Context, vararg permissions : String): Boolean{

        var missingPermission = false

        // The result is the reverse of hasRequiredPermissions: true means missing. For example,
        // with FINE granted and BLUETOOTH denied, the loop stops at the second permission and
        // returns true.
        for (permission in permissions){
            val permissionValue = ActivityCompat.checkSelfPermission(context, permission)
            if (PackageManager.PERMISSION_DENIED == permissionValue){
                missingPermission = true
                break
            }
        }


        return missingPermission
    }

    fun askPermission(activity: Activity, requestCode : Int, vararg permissions : String){
        // The result goes to the activity's onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(activity, permissions,requestCode)
    }


}
