/*
 * Registers the blind settings screen as a navigation destination without arguments, then builds
 * its dependency container and passes the navigator, two view models, the activity and two result
 * recipients into the screen.
 */
package nl.rendalio.bliss.presentation.ui.destinations

import android.app.Activity
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsScreen
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsViewModel

object BlindSettingsScreenDestination : DirectionDestination {

    /**
     * Returns the object itself, because a destination without arguments is its own direction.
     */
    fun invoke(): Direction = this

    override val baseRoute = "blind_settings_screen"

    /**
     * The route equals the base route because there are no arguments to append.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()
        // After the cast, Kotlin smart-casts this, so the second resultRecipient call needs no
        // cast; both recipients receive a Blind back from the name and speed screens.
        BlindSettingsScreen(
            destinationsNavigator,
            dependenciesContainer.require<BlindSettingsViewModel>(),
            dependenciesContainer.require<MultiConnectViewModel>(),
            dependenciesContainer.require<Activity>(),
            (this as DestinationScopeWithNoDependencies<*>).resultRecipient<BlindNameSettingsScreenDestination, Blind>(),
            resultRecipient<SettingsBlindSpeedScreenDestination, Blind>()
        )
    }
}
