/*
 * Keeps the screen and the Nordic DFU service in step through the view model's state. The screen
 * registers a progress listener for the blind's MAC. It starts the service once the state asks for
 * it and holds a file, and it turns the service's completion, abort or error into view model
 * events. BlindFirmwareUpdateUI holds no state of its own: it maps the two state flags onto a
 * button and a message or a spinner. The service must not start before disconnectDevice has run,
 * and the listener must already be registered, so that the outcome of a transfer reaches the
 * model.
 */
package nl.rendalio.bliss.presentation.ui.blindfirmwareupdate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.dfu.DfuService
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsNavGraph
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Updates the firmware of a blind: the view model asks the blind to enter its update mode and
 * downloads the firmware, the Nordic DFU service writes it, and the view model then reads the new
 * version back.
 */
@BlindSettingsNavGraph
@Destination
@Composable
fun BlindFirmwareUpdateScreen(
    navigator: DestinationsNavigator,
    blind: Blind,
    model: BlindFirmwareUpdateViewModel = hiltViewModel(),
) {
    // The same context registers and unregisters the listener and starts the service, so the
    // unregister in onDispose matches the register call.
    val context = LocalContext.current
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Keyed on the blind, so InitBlind is sent again only when an unequal blind is passed, not on
    // every recomposition.
    LaunchedEffect(blind) {
        model.onEvent(BlindFirmwareUpdateUIEvent.InitBlind(blind))
    }

    // The DFU service reports through local broadcasts; a finished update hands back to the view
    // model, which reconnects and reads the version, and a failed or aborted one lets it offer the
    // update again.
    DisposableEffect(blind.mac) {
        // Only completion, abort and error are overridden; all other progress callbacks of the
        // adapter do nothing here. The address argument is not checked, because the listener is
        // registered for blind.mac below.
        val listener = object : DfuProgressListenerAdapter() {
            override fun onDfuCompleted(deviceAddress: String) {
                model.onEvent(BlindFirmwareUpdateUIEvent.UpdateServiceCompleted)
            }

            override fun onDfuAborted(deviceAddress: String) {
                model.onEvent(BlindFirmwareUpdateUIEvent.UpdateServiceFailed)
            }

            // The error code, type and message are dropped: an error and an abort reach the model
            // as the same UpdateServiceFailed event.
            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
                model.onEvent(BlindFirmwareUpdateUIEvent.UpdateServiceFailed)
            }
        }
        // Keyed on blind.mac: a new MAC disposes the old listener before registering the new one,
        // and leaving the screen unregisters it.
        DfuServiceListenerHelper.registerProgressListener(context, listener, blind.mac)
        onDispose { DfuServiceListenerHelper.unregisterProgressListener(context, listener) }
    }

    // The blind is in its update mode and the file is here: the app lets go of the blind and the
    // DFU service takes over.
    val file = uiState.file
    // The effect exists only while both hold; if the state drops startUpdateService and later sets
    // it again, the effect re-enters composition and starts the service a second time, as happens
    // after a failed transfer.
    if (uiState.startUpdateService && file != null) {
        LaunchedEffect(file) {
            // The steps run in order in one coroutine: disconnect, create the notification channel
            // the service posts to, start the service, then report the start. If start throws,
            // UpdateServiceStarted is never sent.
            model.disconnectDevice()
            DfuServiceInitiator.createDfuNotificationChannel(context)
            // setZip is given a path rather than the bytes, so the file has to stay on disk until
            // the service has read it.
            DfuServiceInitiator(blind.mac)
                .setDeviceName(blind.name)
                .setZip(file.path)
                .start(context, DfuService::class.java)
            model.onEvent(BlindFirmwareUpdateUIEvent.UpdateServiceStarted)
        }
    }

    BlindFirmwareUpdateUI(
        uiState = uiState,
        onNavigationClick = { navigator.navigateUp() },
        onStartUpdateClick = { model.onEvent(BlindFirmwareUpdateUIEvent.OnStartUpdateClick) },
    )
}

/**
 * Takes only the state and the two callbacks, so the same state always draws the same screen.
 */
@Composable
fun BlindFirmwareUpdateUI(
    uiState: BlindFirmwareUpdateUIState,
    onNavigationClick: () -> Unit,
    onStartUpdateClick: () -> Unit,
) {
    // The bottom bar tests isBlindUpdateButtonVisible first, and the body tests firmwareSuccess
    // first. With both flags set, the bar shows Update while the body shows the completion
    // heading.
    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.firmwareUpdate_title),
        onNavigationClick = onNavigationClick,
        bottomBar = {
            if (uiState.isBlindUpdateButtonVisible) {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.default_update),
                    onClick = onStartUpdateClick,
                )
            } else if (uiState.firmwareSuccess) {
                AppButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.default_done),
                    onClick = onNavigationClick,
                )
            }
        },
    ) {
        // Any state with neither flag set falls to the else branch, so the spinner is shown
        // whenever no button is offered.
        when {
            uiState.firmwareSuccess -> {
                AppText(
                    text = stringResource(R.string.statusSheet_updateCompleteHeading),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            uiState.isBlindUpdateButtonVisible -> {
                AppText(
                    text = stringResource(R.string.firmwareUpdate_description),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> {
                AppCircularProgressIndicator()
                Spacer(modifier = Modifier.height(gu(2)))
                AppText(
                    text = stringResource(R.string.firmwareUpdate_updating),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
