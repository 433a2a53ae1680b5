/*
 * Shows a list of the blind types that the current blind's motor supports, and sends the picked
 * type to the view model before moving on in the setup flow. The screen composable watches the
 * view model's blind state and passes it to a stateless UI composable, along with a click handler
 * and a back handler. When a type is tapped, the handler sets that type on the blind, saves it
 * through the view model, and then picks the next screen. A read-more card may follow the list and
 * opens a help link in another app.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.BaseList
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeDirectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType
import nl.rendalio.bliss.presentation.util.validBlindTypes
import timber.log.Timber

@BlindSetupNavGraph
@Destination
@Composable
fun BlindTypeSelectionGen1Screen(
    navigator: DestinationsNavigator,
    viewModel: BlindTypeSelectionGen1ViewModel = hiltViewModel(),
) {
    // Collection stops while the lifecycle is below started, so updates from the view model are
    // only drawn while the screen is visible.
    val blind by viewModel.blind.collectAsStateWithLifecycle()
    BlindTypeSelectionGen1UI(
        blind = blind,
        {
            Timber.i("CLICKED = $it")
            // Plisse and Duette need a direction choice first, so they go to the direction screen;
            // every other type skips ahead to naming.
            when(it) {
                BlindType.Plisse,
                BlindType.Duette-> {
                    // The type is set on the blind object held by this composition, and that same
                    // object is then handed to the view model and to the next destination.
                    blind.type = it
                    viewModel.updateBlind(blind)
                    navigator.navigate(BlindTypeDirectionGen1ScreenDestination(blind))
                }
                else -> {
                    blind.type = it
                    viewModel.updateBlind(blind)
                    // Popping this screen before navigating means back from the name-and-room
                    // screen does not return to type selection.
                    navigator.popBackStack()
                    navigator.navigate(BlindNameAndRoomScreenDestination(blind, ScreenMode.CREATE))
                }
            }
        },
        { navigator.navigateUp() }
    )
}

@Composable
fun BlindTypeSelectionGen1UI(
    blind: Blind,
    onClick: (BlindType) -> Unit,
    onNavigateBack: () -> Unit,
) {

    val context = LocalContext.current

    AppScaffoldMediumTopAppBar(
        title = stringResource(id = R.string.configure_title),
        navigationIcon = R.drawable.ic_close_compose,
        onNavigationClick = onNavigateBack
    ) {

        AppText(
            text = stringResource(id = R.string.configure_typeCaption),
            style = appTextLabel,
            modifier = Modifier
                .padding(start = Dimens.LabelStartPadding)
        )

        Spacer(modifier = Modifier.height(gu(2)))

        BaseList(
            modifier = Modifier,
            // one extra item for the read more button
            items = blind.motorType.validBlindTypes.size.plus(1),
        ) { shape, index ->
            if(index < blind.motorType.validBlindTypes.size) {
                val type = blind.motorType.validBlindTypes[index]
                val text = type.defaultNameWithDirection(context)
                val icon = type.getIconForBlindType()

                AppCard(
                    title = text,
                        leadingIcon = {
                            Icon(
                                tint = MaterialTheme.colorScheme.secondary,
                                painter = painterResource(id = icon),
                                contentDescription = "",
                            )
                        },
                    trailingContent = {},
                    shape = shape,
                    onClick = { onClick.invoke(type) },
                )
            } else if (BuildConfig.HELP_LINKS_ENABLED) {
                ReadMoreButton(
                    shape = shape,
                    stringRes = R.string.configure_readMoreBtn,
                    onClick = {
                        context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse(context.getString(R.string.configure_readMoreLink))))
                    }
                )
            }
        }
    }
}

/**
 * A titled card with no leading icon and empty trailing content, styled with the list shape it is
 * given so that it matches the type cards.
 */
@Composable
fun ReadMoreButton(
    shape: CornerBasedShape,
    @StringRes stringRes: Int,
    onClick: () -> Unit
) {
    AppCard(
        title = stringResource(id = stringRes),
        shape = shape,
        trailingContent = {},
        onClick = onClick
    )
}

@Preview
@Composable
fun BlindTypeSelectionGen1ScreenPreview() {
    // The preview draws only the theme wrapper, with no screen content inside it.
    HDTheme("") {
    }
}
