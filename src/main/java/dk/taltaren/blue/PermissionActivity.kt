/*
 * Checks in order for Bluetooth LE support, Bluetooth being on and the fine location permission,
 * then finishes with a result code for the caller. If Bluetooth is off, it starts the enable
 * request and continues in onActivityResult. If the permission is missing, it asks for it and
 * continues in onRequestPermissionsResult. The caller receives RESULT_OK, RESULT_CANCELED, 1 for
 * an error or 5 when the user chose never to be asked.
 */
package dk.taltaren.blue

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * [Activity] that checks Bluetooth LE support, the Bluetooth state and the location permission, and reports the outcome as its result.
 */
class PermissionActivity : Activity() {

    private val PERMISSION_REQUEST_CODE = 9872
    private val ENABLE_BLUETOOTH_REQUEST_CODE = 257

    private val RESULT_ERROR = 1
    /**
     * This is returned only when the location permission is denied and no rationale would be
     * shown.
     */
    private val RESULT_ERROR_ASKING_NEVER = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!BluetoothHelper().hasBluetoothLeSupport(this)){
            setResult(RESULT_ERROR)
            finish()
            return
        }

        if (!BluetoothHelper().isBluetoothEnabled()){
            BluetoothHelper().startEnableBluetoothIntent(this@PermissionActivity)
            // The activity stays open and this is only a default result; onActivityResult replaces
            // it once the enable request returns.
            setResult(Activity.RESULT_CANCELED)
            return
        }

        if (PermissionUtils().requirePermission(this@PermissionActivity,Manifest.permission.ACCESS_FINE_LOCATION)){
            PermissionUtils().askPermission(this@PermissionActivity,PERMISSION_REQUEST_CODE,Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result code is checked, not requestCode, so any returning activity is handled
        // the same way.
        when (resultCode){

            Activity.RESULT_OK -> {
                // Bluetooth has just been turned on, so the permission check from onCreate runs
                // here.
                if (PermissionUtils().requirePermission(this@PermissionActivity,Manifest.permission.ACCESS_FINE_LOCATION)){
                    PermissionUtils().askPermission(this@PermissionActivity,PERMISSION_REQUEST_CODE,Manifest.permission.ACCESS_FINE_LOCATION)
                    return
                }

                setResult(Activity.RESULT_OK)
            }

            Activity.RESULT_CANCELED -> {
                setResult(Activity.RESULT_CANCELED)
            }

            else -> setResult(RESULT_ERROR)

        }

        finish()
        return
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Android delivers empty arrays when the request is interrupted, and that case is reported
        // as an error.
        if (permissions.isNullOrEmpty() || grantResults.isNullOrEmpty()){
            setResult(RESULT_ERROR)
            finish()
            return
        }

        // Only the first permission and its result are looked at. A grant result of -1 is
        // PackageManager.PERMISSION_DENIED.
        if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            setResult(Activity.RESULT_OK)
        } else
            // Denied without showing a rationale is reported as "never ask again"
        if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == -1 && !shouldShowRequestPermissionRationale(permissions[0])){
            setResult(RESULT_ERROR_ASKING_NEVER)
        } else {
            // This covers everything else, including a denial where a rationale could still be
            // shown.
            setResult(Activity.RESULT_CANCELED)
        }
        finish()


    }

}
