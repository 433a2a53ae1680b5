/*
 * Keeps the app from starting until Bluetooth permissions are granted and a Bluetooth LE adapter
 * is available and switched on, then chooses between showing the login and signup options and
 * opening the home screen. Control flows from onCreate through the permission check to
 * checkBluetooth. From there it reaches startup either directly or through onActivityResult after
 * the user is asked to enable Bluetooth. startup wires the buttons and branches on network
 * availability. When online, it starts a scan and lets the SplashViewModel view state decide what
 * to show. Every dead end (denied permissions, missing hardware, a declined enable dialog) shows a
 * DotDialog whose buttons finish the activity.
 */
package nl.rendalio.bliss.presentation.ui.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.monstarlab.permissions.bluetoothPermissions
import com.monstarlab.permissions.checkPermissions
import com.monstarlab.permissions.registerForPermissionsResult
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.databinding.ActivitySplashBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.onboarding.LoginActivity
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpActivity
import nl.rendalio.bliss.presentation.ui.setup.gen2.ScanContinuousViewModelBliss
import nl.rendalio.bliss.presentation.util.NetworkUtils
import timber.log.Timber

class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding

    private val viewModel: SplashViewModel by lifecycleAwareLazy(this) {
        viewModels<SplashViewModel>().value
    }

    private val scanViewModel: ScanContinuousViewModelBliss by lifecycleAwareLazy(this) {
        viewModels<ScanContinuousViewModelBliss>().value
    }

    /**
     * Intent extra flag. When it is true and a login is required, the account-deleted dialog is
     * shown instead of the mandatory-account dialog.
     */
    private val deletedAccountKey = "DeletedAccountKey"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldHandleAppConfig = false

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The login and signup area stays hidden until startup decides whether the user must log
        // in.
        binding.splashLowerLl.visibility = View.GONE

        if (Brand.currentBrand == Brand.BLINDS247) {
            binding.splashLogoIv.setImageResource(R.drawable.ic_blinds247_logo)
        }

        // The lambda receives whether every requested permission was granted. On a denial, both
        // the OK button and cancelling close the activity, so the app never goes on without
        // Bluetooth permissions.
        val permissionsResultCallback = registerForPermissionsResult(this) { allPermissionsGranted ->
            if (!allPermissionsGranted) {
                DotDialog(this)
                    .setTitle("Missing Permissions")
                    .setMessage("Permissions ${bluetoothPermissions.joinToString { it }} are required")
                    .setPositiveButton(getString(R.string.default_ok)) {
                        it.dismiss()
                        finish()
                    }.setOnDotCancelListener {
                        it.dismiss()
                        finish()
                    }.show()
            } else checkBluetooth()
        }

        // When this returns true, the Bluetooth check runs at once. Otherwise the flow continues
        // from the callback registered above.
        if (checkPermissions(bluetoothPermissions, this, permissionsResultCallback)) {
            checkBluetooth()
        }
    }

    private fun checkBluetooth() {
        // Both classic Bluetooth and Bluetooth LE must be reported by the package manager. Lacking
        // either leads to the unsupported dialog.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) && packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            val manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

            // Only STATE_OFF triggers the enable prompt. Intermediate states such as turning on
            // fall through to startup.
            if (manager.adapter.state == BluetoothAdapter.STATE_OFF) {
                DotDialog(this).setTitle("Bluetooth is disabled").setMessage("Bluetooth is needed to connected to the blinds")
                    .setPositiveButton(getString(R.string.default_ok)) {
                        it.dismiss()
                        // The request code lets onActivityResult recognise the answer to this
                        // system enable dialog.
                        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BtRequestCode)

                    }.setOnDotCancelListener {
                        it.dismiss()
                        finish()
                    }.show()
            } else {
                startup()
            }

        } else {
            DotDialog(this).setTitle("Bluetooth is not supported").setMessage("Bluetooth is not supported")
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                    finish()
                }.setOnDotCancelListener {
                    it.dismiss()
                    finish()
                }.show()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // startup runs only when the enable request was approved. Any other result or request code
        // just goes on to the superclass.
        if (requestCode == BtRequestCode && resultCode == Activity.RESULT_OK) {
            startup()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun startup() {

        // This local copy shadows the property, so the observer lambda below captures this value.
        val binding = this.binding
        binding.splashMessage.text = resources.getString(R.string.onboarding_splashMessage)
        binding.splashLoginBtn.text = resources.getString(R.string.onboarding_splashLogin)
        binding.splashLoginBtn.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        binding.splashCreateBtn.text = resources.getString(R.string.onboarding_splashSignup)
        binding.splashCreateBtn.setOnClickListener { startSignup() }

        /*
         * Without an internet connection the login options are only shown
         * when a login is required; otherwise the home screen is opened.
         * */
        if (!NetworkUtils.isNetworkAvailable(this)) {

            // Offline path: when a login is required, the progress bar is hidden and the login
            // options and a non-cancelable dialog are shown. Otherwise the user goes straight
            // home. The return skips the scan, the observer and the offline preference write.
            if (viewModel.shouldUserLogin()) {
                binding.splashPb.visibility = View.GONE
                binding.splashLowerLl.visibility = View.VISIBLE
                showNoInternetDialog()
            } else {
                startHomeActivity()
            }
            return
        } else {
            initialScan()
        }

        // The logo comes from the theme's splashLogo attribute.
        val typedArray = theme.obtainStyledAttributes(intArrayOf(R.attr.splashLogo))
        // Yields 0 when the current theme does not define splashLogo. This logo replaces the
        // brand-specific one set in onCreate.
        val resourceId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        binding.splashLogoIv.setImageResource(resourceId)
        binding.splashPb.visibility = View.VISIBLE
        binding.splashLowerLl.visibility = View.GONE

        // Example: if requireLogin is true and doneScanning is false, the progress bar stays
        // visible while the login options appear. Once doneScanning turns true, the bar becomes
        // invisible. If requireLogin is false, home opens only after both doneScanning and
        // doneFetchingUser are true.
        viewModel.viewState.observe(this, Observer {
            it?.let {

                /*
                 * Hide the progress bar once the scan is done and the login
                 * screen will be shown.
                 * */
                binding.splashPb.visibility =
                    if (it.doneScanning && it.requireLogin) View.INVISIBLE else View.VISIBLE

                if (it.requireLogin) {
                    // The deleted-account dialog takes precedence, so the mandatory-account dialog
                    // is not shown in the same pass.
                    if (intent.getBooleanExtra(deletedAccountKey, false)) {
                        userDeletedDialog()
                    } else {
                        Timber.d("this is offlineKey: ${prefMan.getBoolean("offline", false)}")
                        // Reads the preference written at the end of startup. forceSignup still
                        // shows nothing unless shouldUserLogin is true.
                        if (prefMan.getBoolean("offline", false)) {
                            forceSignup()

                        }
                    }
                    binding.splashLowerLl.visibility = View.VISIBLE
                } else if (it.doneScanning && it.doneFetchingUser) {
                    startHomeActivity()
                }
            }
        })

        // Without the account feature the app runs in offline mode.
        if (BuildConfig.FEATURE_ACCOUNT)
            // With the account feature enabled, the offline flag is cleared, so the observer never
            // forces the signup dialog.
            prefMan.setBoolean("offline", false)
        else
            prefMan.setBoolean("offline", true)
    }

    /**
     * viewModel.doneScanning is called in finally. That marks scanning done as soon as startScan
     * returns or throws, so an exception cannot leave the splash waiting on the scan flag.
     */
    fun initialScan() {
        Timber.d("We are scanning")
        try {
            scanViewModel.startScan()
        } catch (e: Exception) {

            Timber.e("An error was thrown in splashActivity: $e")
        } finally {

            viewModel.doneScanning()
        }
    }

    /**
     * Only dismisses itself. The login options made visible by the observer remain on screen.
     */
    private fun userDeletedDialog() {
        DotDialog(this)
            .setTitle(getString(R.string.settings_accountDeletedTitle))
            .setPositiveButton(getString(R.string.default_done)) {
                it.dismiss()
            }.setOnDotCancelListener {
                it.dismiss()
            }.show()
    }

    /**
     * Logs the signup step through the view model before opening the signup screen.
     */
    private fun startSignup() {
        logSignupFlow("Signup started")
        startActivity(Intent(this, SignUpActivity::class.java))
    }

    private fun logSignupFlow(step: String) {
        viewModel.logSignupFlow(step)
    }

    /**
     * finish removes the splash from the back stack, so pressing back from home does not return
     * here.
     */
    private fun startHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    /*
     * Tells the user that an account is mandatory when a login is required.
     * */
    private fun forceSignup() {
        // Not cancelable, so the user must confirm with OK. Dismissing leaves the login and signup
        // buttons available.
        if (viewModel.shouldUserLogin()) {
            DotDialog(this)
                .setTitle(getString(R.string.onboarding_mandatoryAccountTitle))
                .setMessage(getString(R.string.onboarding_mandatoryAccountMessage))
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                }
                .setDotCancelable(false)
                .show()
        }
    }

    private fun showNoInternetDialog() {
        // Rechecks shouldUserLogin even though the offline branch in startup already did. Only
        // then is the non-cancelable no-internet dialog shown.
        if (viewModel.shouldUserLogin()) {
            DotDialog(this)
                .setTitle("No internet connection")
                .setMessage("There is no active internet connection at the moment. Please make sure that your wifi or mobile data is turned on.")
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                }
                .setDotCancelable(false)
                .show()
        }
    }

    companion object {
        /**
         * Arbitrary request code that is matched only in onActivityResult for the Bluetooth enable
         * request.
         */
        private const val BtRequestCode = 846
    }
}
