/*
 * Drives the first screen of blind setup, which offers a button to scan for a new blind and lists
 * the blinds already configured, each with its room. BlindSetupScreen collects the scan view
 * model's UI state and hands plain data and callbacks to BlindSetupUI, which holds no state of its
 * own. While the state is BlindFound, a dialog shows the blind the scan picked up. Confirming it
 * sends first-generation motors to type selection and all others to name-and-room entry in create
 * mode. The known blinds are loaded through the view model from the create-lifecycle callback.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.app.Activity
import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeSelectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.ScanBlindScreenDestination
import nl.rendalio.bliss.presentation.ui.dialogs.BlindDialog
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.BlindSettingsActivity
import nl.rendalio.bliss.presentation.util.DisposableEffectWithLifecycle
import nl.rendalio.bliss.presentation.util.defaultDirection
import nl.rendalio.bliss.presentation.util.defaultName
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.getRoundedDrawable

@ScanBlindNavGraph(start = true)
@Destination
@Composable
fun BlindSetupScreen(
    navigator: DestinationsNavigator,
    scanViewModel: ScanContinuousViewModelBliss
) {
    val context = LocalContext.current
    // The safe cast leaves activity null when the context is not an Activity, and then closing the
    // screen and opening blind settings silently do nothing.
    val activity = context as? Activity
    val uiState by scanViewModel.uiState.collectAsStateWithLifecycle()
    val knownBlinds = scanViewModel.knownDevices

    BlindSetupUI(
        onAddBlindClick = {
            scanViewModel.logBlindSetupFlow("Scan blind")
            navigator.navigate(ScanBlindScreenDestination)
        },
        onNavigationClick = {
            activity?.finish()
        },
        blinds = knownBlinds,
        onBlindClick = { blind, room ->
            val intent = Intent(activity, BlindSettingsActivity::class.java)
            intent.putExtra("RendaLioBlind", blind)
            intent.putExtra("RendaLioRoom", room)
            activity?.startActivity(intent)
        }
    )

    // The dialog is part of the composition only while the state stays BlindFound, so it
    // disappears as soon as the view model moves to another state.
    if (uiState is ScanBlindState.BlindFound) {
        // The non-null assertion requires the view model to set blindToAdd before it reports
        // BlindFound, otherwise this line throws during composition.
        val blindToAdd = scanViewModel.blindToAdd!!
        BlindDialog(
            title = stringResource(R.string.drawer_newBlindTitle),
            icon = blindToAdd.type.getRoundedDrawable(blindToAdd.motorType.generation),
            blindType = if (blindToAdd.motorType.generation == MotorTypeGeneration.SECOND) {
                // Type name and direction are filled in only for second-generation motors; a
                // first-generation blind gets null for both, because its type is picked later on
                // the type selection screen.
                blindToAdd.type.defaultName(context)
            } else null,
            blindDirection = if (blindToAdd.motorType.generation == MotorTypeGeneration.SECOND) {
                blindToAdd.type.defaultDirection(context)
            } else null,
            onCloseClick = {
                scanViewModel.dismissJogDialog()
            },
            neutralButtonText = stringResource(R.string.setup_jogRetryBtn),
            positiveButtonText = stringResource(R.string.setup_jogFoundBtn),
            neutralButtonClick = {
                scanViewModel.juggle()
            }, positiveButtonClick = {
                scanViewModel.dismissJogDialog()
                if (blindToAdd.motorType.generation == MotorTypeGeneration.FIRST) {
                    navigator.navigate(BlindTypeSelectionGen1ScreenDestination(blindToAdd))
                } else {
                    navigator.navigate(BlindNameAndRoomScreenDestination(blindToAdd, ScreenMode.CREATE))
                }
            })
    }

    // loadBlinds runs from the onCreate callback and not on every recomposition, so the list of
    // known blinds is not reloaded each time the UI state changes.
    DisposableEffectWithLifecycle(onCreate = {
        scanViewModel.loadBlinds()
    })
}

/**
 * Renders only what it is given and reports clicks through the callbacks, which lets the preview
 * drive it without a view model.
 */
@Composable
fun BlindSetupUI(
    onAddBlindClick: () -> Unit,
    onNavigationClick: () -> Unit,
    blinds: List<Pair<Blind, Room>>,
    onBlindClick: (Blind, Room) -> Unit,
) {
    AppScaffoldMediumTopAppBar(
        title = stringResource(id = R.string.setup_title),
        navigationIcon = R.drawable.ic_close_compose,
        onNavigationClick = onNavigationClick
    ) {
        AppText(
            modifier = Modifier.padding(top = gu(3)),
            text = stringResource(R.string.setup_addHeading),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.W700),
        )
        AppText(
            modifier = Modifier.padding(top = gu(2)),
            text = stringResource(R.string.setup_addMsg),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        )

        Spacer(modifier = Modifier.height(gu()))
        AppCard(
            title = stringResource(R.string.setup_addBtn),
            onClick = onAddBlindClick,
            trailingContent = {
                Icon(painter = painterResource(R.drawable.ic_plus), contentDescription = null)
            },
        )

        // With an empty list, the caption and list are skipped entirely and only the heading,
        // message and add card remain, as in the preview.
        if (blinds.isNotEmpty()) {
            AppText(
                modifier = Modifier.padding(start = gu(4), top = gu(6), bottom = gu()),
                text = stringResource(R.string.setup_configuredCaption),
                style = MaterialTheme.typography.titleMedium,
            )
            // weight(1f) lets the list take the height left under the add card, so it scrolls
            // inside the scaffold content instead of growing past the screen.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(gu(2)),
            ) {
                // Items are built by index and each Pair is destructured, so every card passes its
                // own blind and room to onBlindClick.
                items(blinds.size) { index ->
                    val (blind, room) = blinds[index]
                    BlindCard(
                        icon = blind.type.getIconForBlindType(),
                        blindName = blind.name,
                        roomName = room.name,
                        onClick = {
                            onBlindClick.invoke(blind, room)
                        }
                    )
                }
            }
        }
    }
}

@SolutionPreviewNoBack
@Composable
fun BlindSetupUIPreview() {
    HDTheme("") {
        BlindSetupUI(
            onAddBlindClick = {},
            onNavigationClick = {},
            blinds = emptyList(),
            onBlindClick = { _, _ -> },
        )
    }
}
