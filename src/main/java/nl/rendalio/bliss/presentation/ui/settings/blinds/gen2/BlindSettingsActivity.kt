/*
 * Opens the blind settings flow for one blind. On a fresh start it loads the blind and its room's
 * name from the intent into BlindSettingsViewModel. It then draws the blindSettings nav graph in
 * HDTheme, using the dealer theme stored in prefMan. Both view models belong to the activity, and
 * the graph's destinations receive them along with the activity itself, which is how
 * BlindSettingsScreen gets them as parameters.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.ui.NavGraphs
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

/**
 * Hosts the blind settings graph for the blind (and its room) passed as "RendaLioBlind" and
 * "RendaLioRoom".
 */
class BlindSettingsActivity : BaseActivity() {
    private val blindSettingsViewModel: BlindSettingsViewModel by viewModels()
    private val multiViewModel: MultiConnectViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start reads the intent; after a restore the view model's saved state holds
        // the blind as it was edited.
        if (savedInstanceState == null) {
            val room = intent.getSerializableExtra(Room.KEY) as? Room
            // The intent must carry a Blind under Blind.KEY, because the hard cast throws
            // otherwise; a missing room only passes a null room name.
            blindSettingsViewModel.updateBlind(intent.getSerializableExtra(Blind.KEY) as Blind, room?.name)
        }
        setContent {
            HDTheme(
                prefMan.getString("dealertheme", null),
                isDarkMode = isDarkTheme(),
            ) {
                // The settings screen shares these with the activity, so its state outlives the
                // other destinations of the graph.
                DestinationsNavHost(navGraph = NavGraphs.blindSettings,
                    dependenciesContainerBuilder = {
                        dependency(blindSettingsViewModel)
                        dependency(multiViewModel)
                        dependency(this@BlindSettingsActivity)
                    })
            }
        }
    }
}
