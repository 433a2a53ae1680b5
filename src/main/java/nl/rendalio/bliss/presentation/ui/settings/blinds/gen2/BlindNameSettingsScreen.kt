/*
 * Shows a screen for naming a blind. The route composable collects state from a Hilt view model
 * and passes it to a stateless UI composable, which sends name edits and save taps back as events.
 * When the state reports the blind saved, the screen returns the model's blind to the previous
 * destination as a result. The UI shows the blind type's icon and default name as a preview, and
 * turns the error code into help or error text under the name field.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.AppTextField
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.BlindCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.setup.gen2.AppScaffoldMediumTopAppBar
import nl.rendalio.bliss.presentation.ui.setup.gen2.ErrorCode
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

@BlindSettingsNavGraph
@Composable
fun BlindNameSettingsScreen(
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<Blind>,
    model: BlindNameSettingsViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()
    // Once the state flags the blind as saved, the model's blind goes back to the caller as the
    // navigation result instead of a plain navigate up.
    if (uiState.blindSaved) resultNavigator.navigateBack(model.blind)
    // Passing a method reference keeps the UI free of the view model, so the preview below can
    // render it with a bare state object.
    BlindNameSettingsScreenUI(
        uiState = uiState,
        onEvent = model::onEvent,
        onNavigationClicked = { navigator.navigateUp() }
    )
}

@Composable
fun BlindNameSettingsScreenUI(
    uiState: BlindNameSettingUIState,
    onEvent: (BlindNameSettingsUIEvent) -> Unit,
    onNavigationClicked: () -> Unit
) {
    AppScaffoldMediumTopAppBar(
        title = stringResource(id = R.string.blindPreview_blindLabel),
        onNavigationClick = onNavigationClicked,
        bottomBar = {
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.default_save),
                onClick = { onEvent(BlindNameSettingsUIEvent.Save) }
            )
        },
    ) {
        // Read here because building the default name with direction needs a Context.
        val context = LocalContext.current
        AppText(
            modifier = Modifier.padding(start = Dimens.LabelStartPadding),
            text = stringResource(R.string.configure_typeCaption),
            style = appTextLabel,
        )
        Spacer(Modifier.height(gu(2)))

        // Blind preview
        BlindCard(
            icon = uiState.blindType.getIconForBlindType(),
            blindName = uiState.blindType.defaultNameWithDirection(context)
        )
        Spacer(Modifier.height(gu(4)))

        // The field shows only uiState.blindName, so each keystroke becomes a BlindNameChanged
        // event and the typed text appears once the model updates the state.
        AppTextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.blindName,
            onValueChange = { onEvent(BlindNameSettingsUIEvent.BlindNameChanged(it)) },
            label = stringResource(R.string.configure_nameCaption),
            supportingText = when (uiState.blindError) {
                // With no error the field shows the naming help; each error code picks its own
                // message, and isError marks the field only when a code is set.
                null -> stringResource(R.string.configure_nameHelp)
                ErrorCode.EmptyField -> stringResource(R.string.error_nameEmptyError)
                ErrorCode.ExistingField -> stringResource(R.string.error_roomNamingDuplicateError)
            },
            isError = uiState.blindError != null
        )
    }
}

@Composable
fun BlindNameSettingsScreenUIPreview() {
    HDTheme("") {
        // Only the blind type is given, so every other state field keeps its default from the
        // state class.
        BlindNameSettingsScreenUI(
            uiState = BlindNameSettingUIState(blindType = BlindType.Roller),
            onEvent = {},
            onNavigationClicked = {}
        )
    }
}
