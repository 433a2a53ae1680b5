// Stand-in for the unserved com.monstarlab.permissions library: Bluetooth permission helpers on Android's own permission API.
package com.monstarlab.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The runtime permissions Bluetooth LE needs on this Android version. */
val bluetoothPermissions: List<String>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        listOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

/** Registers a permission request whose callback gets true when every asked permission was granted. */
fun registerForPermissionsResult(
    activity: ComponentActivity,
    callback: (allPermissionsGranted: Boolean) -> Unit
): ActivityResultLauncher<Array<String>> =
    activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        callback(results.values.all { it })
    }

/** True when all permissions are held; otherwise asks for them through the launcher and returns false. */
fun checkPermissions(
    permissions: List<String>,
    context: Context,
    launcher: ActivityResultLauncher<Array<String>>
): Boolean {
    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return true
    launcher.launch(permissions.toTypedArray())
    return false
}

/** True when a permission is denied and Android will no longer show its request. */
fun permissionsDeniedPermanently(permissions: List<String>, activity: Activity): Boolean =
    permissions.any {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }
