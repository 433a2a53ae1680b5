/*
 * Activity that checks Bluetooth readiness and finishes with a result code for its caller. It
 * returns RESULT_OK when Bluetooth LE is supported and enabled and the permissions are granted,
 * and RESULT_ERROR, RESULT_CANCELED or RESULT_ERROR_ASKING_NEVER otherwise. onCreate starts the
 * chain and either finishes at once, asks for bluetoothPermissions, or starts the enable-Bluetooth
 * request. The permission answer arrives in onRequestPermissionsResult and the enable answer in
 * onActivityResult, which may ask for fine location before finishing.
 */
package nl.rendalio.bluetooth

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.monstarlab.permissions.bluetoothPermissions

/**
 * Handles checking for permissions
 */
class PermissionActivity : Activity(){
    private val PERMISSION_REQUEST_CODE = 9872
    private val ENABLE_BLUETOOTH_REQUEST_CODE = 257

    /** If Bluetooth LE is not supported or enabling Bluetooth failed, finish with this code */
    private val RESULT_ERROR = 1

    /** If location permission was not granted and not asking anymore **/
    private val RESULT_ERROR_ASKING_NEVER = 5



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(BluetoothHelper().hasBluetoothLeSupport(this)){
            if(BluetoothHelper().isBluetoothEnabled()){
                if(PermissionUtils().requirePermission(this, *bluetoothPermissions.toTypedArray())){
                    PermissionUtils().askPermission(this, PERMISSION_REQUEST_CODE, *bluetoothPermissions.toTypedArray())
                }else{
                    setResult(RESULT_OK)
                    finish()
                }
            }else{
                BluetoothHelper().startEnableBluetoothIntent(this)
                // No finish here: the activity stays open with CANCELED as its result until a
                // later callback sets another result and finishes.
                setResult(RESULT_CANCELED)
            }
        }else{
            // No BluetoothLE support
            setResult(RESULT_ERROR)
            finish()
        }
    }

    private fun requestRequiredPermissions(){
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH
            ),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode only; requestCode is not consulted.
        when(resultCode){
            RESULT_OK -> {
                    // Bluetooth enabled ask for missing permissions
                    val requireLocationOverBt = PermissionUtils().requirePermission(this, ACCESS_FINE_LOCATION)
                    // Below API 31 a missing fine-location permission is asked for; from API 31
                    // on, the activity finishes OK without it.
                    if (requireLocationOverBt && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        // Permission ACCESS_FINE_LOCATION is not granted and <API 31
                        PermissionUtils().askPermission(this, PERMISSION_REQUEST_CODE, ACCESS_FINE_LOCATION)
                    } else {
                        // Permission ACCESS_FINE_LOCATION is not required or SDK >= API 31
                        setResult(RESULT_OK)
                        finish()
                    }
            }
            RESULT_CANCELED -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            else -> {
                setResult(RESULT_ERROR)
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays, as when the permission dialog is interrupted, end with RESULT_ERROR.
        if(permissions.isEmpty() || grantResults.isEmpty()){
            setResult(RESULT_ERROR)
            finish()
            return
        }
        when {
            // Only the first permission and its grant are checked: with ACCESS_FINE_LOCATION
            // granted first, the result is OK whatever the other entries say.
            permissions[0] == ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                setResult(RESULT_OK)
            }
            // Denied with no rationale to show means the user chose not to be asked again, which
            // is reported as code 5.
            permissions[0] == ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(
                permissions[0]
            ) -> {
                setResult(RESULT_ERROR_ASKING_NEVER)
            }
            else -> {
                // Any other outcome, including a first permission other than ACCESS_FINE_LOCATION,
                // ends as CANCELED.
                setResult(RESULT_CANCELED)
            }
        }
        finish()
    }
}
