/*
 * Hosts the blind setup flow in Compose. onCreate first builds a beep manager and a barcode
 * scanner view configured from the launching intent, then shows a themed navigation host that
 * starts at the blind setup graph. The host's dependency builder gives every destination inside
 * the scan-blind graph one shared scan view model, and gives only the scan screen the scanner view
 * and the beeper. Key presses reach the scanner view before the activity's default handling.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.os.Bundle
import android.view.KeyEvent

import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController

import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.NavGraphs
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.destinations.ScanBlindScreenDestination

class SetupBlindActivityCompose : BaseActivity() {
    /**
     * Created once in onCreate, so every recomposition and onKeyDown use the same scanner view.
     */
    private lateinit var barcodeView: DecoratedBarcodeView
    private lateinit var beepManager: BeepManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beepManager = BeepManager(this)
        val layoutInflater = layoutInflater
        // Inflated with no parent, so the view is not attached here. The scan screen receives it
        // unattached through the dependency container.
        barcodeView = layoutInflater.inflate(
            R.layout.decorated_barcode_view,
            null,
        ) as DecoratedBarcodeView
        // Applies scan settings carried as extras on the launching intent.
        barcodeView.initializeFromIntent(intent)
        setContent {
            // Uses the stored dealer theme name, or null if none is stored, along with the current
            // dark-mode setting.
            HDTheme(
                prefMan.getString("dealertheme", null),
                isDarkMode = isDarkTheme(),
            ) {
                // Remembered so the builder below keeps resolving back-stack entries through the
                // same controller.
                val controller = rememberNavController()
                DestinationsNavHost(navGraph = NavGraphs.root,
                    navController = controller,
                    startRoute = NavGraphs.blindSetup,
                    dependenciesContainerBuilder = {
                        if (NavGraphs.scanBlind.findDestination(
                                requireNotNull(navBackStackEntry.destination.route)
                            ) != null) {
                            // Scope the view model to the scan-blind graph so its screens share one instance
                            val parentEntry =
                                remember(navBackStackEntry) { controller.getBackStackEntry(
                                    NavGraphs.scanBlind.route) }
                            dependency(hiltViewModel<ScanContinuousViewModelBliss>(parentEntry))
                        }
                        if (ScanBlindScreenDestination.route == destination.route) {
                            // Only the scan screen's route gets the scanner view and the beeper;
                            // other screens get neither.
                            dependency(barcodeView)
                        }
                        if (ScanBlindScreenDestination.route == destination.route) {
                            dependency(beepManager)
                        }
                    })
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // If the scanner view consumes the key it returns true and the activity's default handling
        // is skipped; otherwise super handles the key.
        return barcodeView.onKeyDown(keyCode, event)
                || super.onKeyDown(keyCode, event)
    }
}
