/*
 * Scans codes with a continuously decoding barcode view, accepts only text shaped like a
 * colon-separated MAC address, and passes it to the view model. The view model's UI state then
 * drives the screen: it shows a connection-status bottom sheet or navigates up. On start,
 * checkPermissions works through Bluetooth permissions, location services (below Android 12),
 * Bluetooth availability and the camera permission. Permission results go back to the view model,
 * and its dialog queue produces PermissionDialogs that can run the checks again. The decode
 * callback is installed on create; the barcode view is resumed on resume, along with
 * connectJogDevice, and paused on pause.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.monstarlab.permissions.bluetoothPermissions
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.launch

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.BottomSheetContentCard
import nl.rendalio.bliss.presentation.ui.designsystem.scaffold.AppCenterAlignedTopAppBar
import nl.rendalio.bliss.presentation.ui.designsystem.scaffold.AppScaffold
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.dialogs.PermissionDialog
import nl.rendalio.bliss.presentation.util.DisposableEffectWithLifecycle
import nl.rendalio.bliss.presentation.util.openAppSettings
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.LocationHelper
import nl.rendalio.bluetooth.PermissionUtils

@Composable
@ScanBlindNavGraph
fun ScanBlindScreen(
    navigator: DestinationsNavigator,
    barcodeView: DecoratedBarcodeView,
    beepManager: BeepManager,
    scanViewModel: ScanContinuousViewModelBliss
) {
    val context = LocalContext.current
    // Holds the last decoded text so the continuous decoder does not report the same code again on
    // every frame; it is cleared whenever a status sheet is shown, so the same blind can be
    // scanned again.
    var lastMAC by remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()
    // Shared by the status bottom sheet and the close handler, which hides it; confirmValueChange
    // answers false for every target value.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
        confirmValueChange = { false })
    val scanBlindState by scanViewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on navigator, so the same lambda instance is reused across recompositions until the
    // navigator changes.
    val onNavigationClick = remember<() -> Unit>(navigator) { { navigator.navigateUp() } }

    ScanBlindUI(barcodeView, onNavigationClick)

    // The four sheet states share one bottom sheet and differ only in the status they show;
    // BlindFound and NetworkError both leave the screen.
    when (scanBlindState) {
        ScanBlindState.ExistingBlind,
        ScanBlindState.BlindNotFound,
        ScanBlindState.BlindNotSupported,
        ScanBlindState.ScanningBlind -> {
            lastMAC = ""
            // ScanningBlind reaches the else branch, so while a scan is in progress the sheet
            // shows Connecting.
            val status = when (scanBlindState) {
                ScanBlindState.ExistingBlind -> BlindConnectionStatus.ExistingBlind
                ScanBlindState.BlindNotFound -> BlindConnectionStatus.BlindNotFound
                ScanBlindState.BlindNotSupported -> BlindConnectionStatus.BlindNotSupported
                else -> BlindConnectionStatus.Connecting
            }
            // The sheet hide runs on the composition's coroutine scope, while the view model is
            // told right away, without waiting for the hide animation.
            val onCloseExistingBlindDialog = {
                coroutineScope.launch {
                    sheetState.hide()
                }
                scanViewModel.onCloseExistingBlindDialog()

            }
            // Retry reuses the view model's pending blindToAdd; when that is null the click does
            // nothing.
            val onAddExistingBlind = {
                val blind = scanViewModel.blindToAdd
                if (blind != null) {
                    scanViewModel.addJogDeviceAndConnect(
                        blind
                    )
                }
            }
            BlindConnectionStatusBottomSheet(
                sheetState = sheetState,
                blindConnectionStatus = status,
                onCloseClick = onCloseExistingBlindDialog,
                onRetryClick = onAddExistingBlind
            )
        }

        ScanBlindState.BlindFound -> {
            // Keyed on the state, so navigateUp runs once on entering BlindFound rather than on
            // every recomposition.
            LaunchedEffect(scanBlindState) { navigator.navigateUp() }
        }

        ScanBlindState.NetworkError -> {
            LaunchedEffect(scanBlindState) { navigator.navigateUp() }
        }

        ScanBlindState.Initial -> {}
    }

    // The result callbacks of the two settings launchers are empty, so nothing here reacts to the
    // outcome of the settings screens.
    val requestLocationLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    val requestBluetoothLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    // Register a permission callback
    val requestMultiplePermissionsLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.forEach { (permission, isGranted) ->
                scanViewModel.onPermissionResult(
                    permission = permission,
                    isGranted = isGranted
                )
            }
        }

    // Register a permission callback
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            // This launcher is only ever launched for the camera permission, so the permission
            // name is fixed here rather than taken from the result.
            scanViewModel.onPermissionResult(
                permission = Manifest.permission.CAMERA,
                isGranted = it
            )
        }

    // Set Callback to barcode scan result
    DisposableEffectWithLifecycle(
        onCreate = {
            barcodeView.decodeContinuous(object : BarcodeCallback {
                // Null text is ignored, and a repeat of lastMAC is dropped before the pattern is
                // checked; text that is new but not a MAC still replaces lastMAC, so it is not
                // checked again on the next frame.
                override fun barcodeResult(result: BarcodeResult?) {
                    if (result?.text != null) {
                        if (result.text != lastMAC) {
                            lastMAC = result.text
                            // Accepts exactly six hex pairs joined by colons, in either letter
                            // case; for example, "0a:1B:2c:3D:4e:5F" matches, while "0a1B2c3D4e5F"
                            // and "0a:1B:2c:3D:4e" do not.
                            val macPattern = "^([0-9a-fA-F][0-9a-fA-F]:){5}([0-9a-fA-F][0-9a-fA-F])\$"
                            if (Regex(macPattern).matches(lastMAC)) {
                                // Beep, vibration and the view model call happen only for text
                                // that passes the pattern.
                                beepManager.playBeepSoundAndVibrate()
                                scanViewModel.deviceScanned(lastMAC)
                            }
                        }
                    }
                }

                // Intentionally left empty; the decoder's candidate points are not drawn.
                override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                    // Can be used for displaying resultPoints if necessary
                }
            })
        },
        onStart = {
            // Check permissions when the screen starts
            checkPermissions(
                context,
                requestMultiplePermissionsLauncher,
                requestPermissionLauncher,
                requestLocationLauncher,
                requestBluetoothLauncher
            )
        },
        onResume = {
            barcodeView.resume()
            scanViewModel.connectJogDevice()
        },
        onPause = { barcodeView.pause() }
    )

    // The queue is reversed before composing, so dialogs are composed in the opposite order to the
    // queue.
    val visiblePermissionDialogQueue = scanViewModel.visiblePermissionDialogQueue.reversed()
    // If request permission launcher stops showing a dialog but the result is negative, still show a dialog.
    visiblePermissionDialogQueue.forEach { permission ->
        PermissionDialog(
            permission,
            isPermanentlyDeclined = !ActivityCompat.shouldShowRequestPermissionRationale(
                context as Activity,
                permission
            ),
            onOkClick = {
                scanViewModel.dismissPermissionDialog()
                checkPermissions(
                    context,
                    requestMultiplePermissionsLauncher,
                    requestPermissionLauncher,
                    requestLocationLauncher,
                    requestBluetoothLauncher
                )
            },
            onGoToAppSettingsClick = {
                scanViewModel.dismissPermissionDialog()
                (context as Activity).openAppSettings()
            }
        )
    }
}

// Function to handle permission and service checks
private fun checkPermissions(
    context: Context,
    requestMultiplePermissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    requestLocationLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    requestBluetoothLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // Acts on only the first unmet requirement in each call, so repeated calls from onStart and
    // from a dialog's OK button step through them in order. For example, with permissions granted
    // and Bluetooth off, one call only launches the enable-Bluetooth request, and the camera
    // permission waits for a later call.
    val requirePermissionManager = PermissionUtils()
    if (requirePermissionManager.requirePermission(context, *bluetoothPermissions.toTypedArray())) {
        requestMultiplePermissionsLauncher.launch(bluetoothPermissions.toTypedArray())
    } else if (!LocationHelper().isLocationEnabled(context as Activity) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        requestLocationLauncher.launch(intent)
    } else if (BluetoothHelper().isBluetoothEnabled() && BluetoothAdapter.getDefaultAdapter().state != BluetoothAdapter.STATE_OFF && BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner != null) {
        if (PermissionUtils().requirePermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            requestPermissionLauncher.launch(
                Manifest.permission.CAMERA
            )
        }
    } else {
        // Reached when Bluetooth is not ready by the test above, and asks the system to turn the
        // adapter on.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        requestBluetoothLauncher.launch(intent)
    }
}

/**
 * Stateless layout: the factory hands AndroidView the barcode view instance passed in, so the view
 * is created and owned outside this composable, and the help card is drawn over its bottom edge.
 */
@Composable
fun ScanBlindUI(
    barcodeView: android.view.View,
    onNavigationClick: () -> Unit
) {
    AppScaffold(
        topBar = {
            AppCenterAlignedTopAppBar(
                title = stringResource(id = R.string.setup_scanTitle),
                navigationIcon = R.drawable.ic_close_compose,
                navigationVisible = true,
                onNavigationClick = onNavigationClick
            )
        }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            AndroidView(factory = { barcodeView }, modifier = Modifier.fillMaxSize())
            ScanBlindHelp(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = gu(4),
                        end = gu(4),
                        bottom = gu(4)
                    )
            )
        }
    }
}

/**
 * Title and body default to the scan heading and scan message resources, so callers normally pass
 * only the modifier.
 */
@Composable
fun ScanBlindHelp(
    modifier: Modifier,
    title: String = stringResource(R.string.setup_scanHeading),
    body: String = stringResource(R.string.setup_scanMsg)
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        BottomSheetContentCard(modifier = Modifier.padding(gu(4)), title = title, body = body)
    }
}

/**
 * Builds a real DecoratedBarcodeView from the preview's context, because ScanBlindUI needs a view
 * instance to host.
 */
@Preview(name = "ScanBlindUI", group = "Setup")
@Composable
fun ScanBlindUIPreview() {
    HDTheme("") {
        ScanBlindUI(barcodeView = DecoratedBarcodeView(LocalContext.current), onNavigationClick = {})
    }
}
