/*
 * Shows a settings screen with one card per room, plus buttons to reorder, check blind health and
 * add a blind by scanning a QR code. Each time the screen resumes, it hides the add button, clears
 * the list and checks that Bluetooth is on, its permissions are granted and an LE scanner exists.
 * Only when all of these pass does it ask the room view model to load rooms. The view model state,
 * observed since onCreate, then rebuilds the cards and shows the add button again. If Bluetooth is
 * not ready, a dialog sends the user to the permission screen or the app settings, and cancelling
 * it closes this screen.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import com.google.zxing.integration.android.IntentIntegrator
import com.monstarlab.permissions.bluetoothPermissions
import com.monstarlab.permissions.permissionsDeniedPermanently
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.setup.gen2.SetupBlindActivityCompose
import nl.rendalio.bliss.presentation.util.openAppSettings
import nl.rendalio.bluetooth.BluetoothHelper
import nl.rendalio.bluetooth.PermissionActivity
import nl.rendalio.bluetooth.PermissionUtils

class SettingsActivity : BaseActivity() {

    lateinit var binding: ActivitySettingsBinding

    private val settingsViewModel by lifecycleAwareLazy(this) { viewModel<RoomViewModel>().value }
    private val multiViewModel by lifecycleAwareLazy(this) { viewModel<MultiConnectViewModel>().value }

    /**
     * Request code used when starting PermissionActivity for a result.
     */
    private val BT_REQUEST_CODE = 846

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingsTb.apply {
            title = getString(R.string.settings_title)
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.settingsReorderBtn.setOnClickListener {
            startActivity(Intent(this, ReorderActivity::class.java))
        }

        binding.settingsHealthBtn.setOnClickListener {
            startActivity(Intent(this, BlindStatusActivity::class.java))
        }

        binding.settingsAddFab.setOnClickListener {
            logBlindSetupFlow("Blind setup started")
            // Starts a scan limited to QR codes and uses SetupBlindActivityCompose as the capture
            // screen.
            val intentIntegrator = IntentIntegrator(this)
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            intentIntegrator.setCaptureActivity(SetupBlindActivityCompose::class.java)
            intentIntegrator.initiateScan()
        }

        settingsViewModel.viewState.observe(this, { state ->
            state?.let {
                binding.settingsAddFab.show()
                // Cards are rebuilt from scratch on every state emission, so the list is cleared
                // first to avoid showing rooms twice.
                binding.settingsContentLl.removeAllViews()
                // A null or empty room list makes this comparison true, which closes the settings
                // screen.
                if (state.rooms?.isEmpty() != false) {
                    finish()
                }
                state.rooms.forEach { room ->
                    val roomCard = RoomCard(this)
                    binding.settingsContentLl.addView(roomCard)
                    roomCard.room = room
                }
                binding.settingsContentLl.requestLayout()
            }
        })
    }

    private fun logBlindSetupFlow(blindSetupFlowStep: String) {
        multiViewModel.logBlindSetupFlow(blindSetupFlowStep)
    }

    override fun onResume() {
        super.onResume()
        // The button stays hidden until the next room state arrives; the observer then shows it
        // again.
        binding.settingsAddFab.hide()
        binding.settingsContentLl.removeAllViews()

        // check permissions when app comes back in foreground
        checkPermissionsAndBluetooth(true)
    }

    /**
     * verify bluetooth is ready. if not, show an explanation dialog, and redirect to the permissions activity
     */
    private fun checkPermissionsAndBluetooth(refresh: Boolean = false): Boolean {
        // Any one failed check (Bluetooth disabled, a missing permission, adapter state off or no
        // LE scanner) shows the dialog instead of loading rooms.
        if (!BluetoothHelper().isBluetoothEnabled() || PermissionUtils().requirePermission(
                this, *bluetoothPermissions.toTypedArray()
            ) || BluetoothAdapter.getDefaultAdapter().state == BluetoothAdapter.STATE_OFF || BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner == null
        ) {
            DotDialog(this).setTitle(getString(R.string.permissions_androidLocation))
                .setMessage(getString(R.string.permissions_androidLocationReason))
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()

                    // Permanently denied permissions can no longer be requested inside the app, so
                    // the user is sent to the system app settings instead.
                    if (permissionsDeniedPermanently(bluetoothPermissions, this)) {
                        openAppSettings()
                    } else {
                        startActivityForResult(
                            Intent(this, PermissionActivity::class.java), BT_REQUEST_CODE
                        )
                    }
                }.setOnDotCancelListener {
                    it.dismiss()
                    // Cancelling leaves the screen, since rooms are never loaded while Bluetooth
                    // is not ready.
                    finish()
                }.show()
            return false
        }

        // Only callers that pass true trigger a reload, after which the observer repopulates the
        // list.
        if (refresh) {
            settingsViewModel.loadRooms()
        }
        return true
    }
}
