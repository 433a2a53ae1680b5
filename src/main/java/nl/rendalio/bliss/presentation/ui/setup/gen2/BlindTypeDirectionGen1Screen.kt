/*
 * Lets the user choose whether a Duette or Plisse blind opens top-down or bottom-up, then moves on
 * to naming the blind. The stateful screen reads the blind from the view model and derives the two
 * matching variants. When one is picked, it writes the type back, leaves this screen and the
 * previous one, and opens the name-and-room step in create mode. The stateless UI draws one card
 * per variant, plus a closing read-more item that only appears when help links are enabled in the
 * build config. The preview draws that UI with the Plisse variants.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.BaseList
import nl.rendalio.bliss.presentation.ui.designsystem.appTextLabel
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.util.defaultDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

@BlindSetupNavGraph
@Composable
fun BlindTypeDirectionGen1Screen(
    navigator: DestinationsNavigator,
    model: BlindTypeSelectionGen1ViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so the variant list below is recomputed on each new
    // blind emission.
    val blind by model.blind.collectAsStateWithLifecycle()

    // Only the base Duette or Plisse type yields variants. Any other type, including an already
    // chosen variant such as DuetteTopDown, gives an empty list, which leaves only the optional
    // read-more item.
    val blindTypeList =
        when {
            blind.type == BlindType.Duette -> {
                listOf(
                    BlindType.DuetteTopDown,
                    BlindType.DuetteBottomUp
                )
            }
            blind.type == BlindType.Plisse -> {
                listOf(
                    BlindType.PlisseTopDown,
                    BlindType.PlisseBottomUp
                )
            }
            else -> listOf()
        }

    // The same blind instance is changed in place, saved through the model and passed as the
    // navigation argument, so both the model and the next screen receive the selected variant.
    val onClick = { selectedBlindType: BlindType ->
        blind.type = selectedBlindType
        model.updateBlind(blind)
        // Leave both the direction and the type selection screens
        navigator.popBackStack()
        navigator.popBackStack()
        navigator.navigate(
            BlindNameAndRoomScreenDestination(blind, ScreenMode.CREATE)
        )
    }

    // Keyed on the navigator so the lambda keeps its identity across recompositions while the
    // navigator stays the same.
    val onNavigateBack = remember<() -> Unit>(navigator) { { navigator.navigateUp() } }

    BlindTypeDirectionGen1ScreenUI(
        onClick = onClick,
        onNavigateBack = onNavigateBack,
        blindTypeList = blindTypeList,
    )
}

@Composable
fun BlindTypeDirectionGen1ScreenUI(
    onClick: (BlindType) -> Unit,
    onNavigateBack: () -> Unit,
    blindTypeList: List<BlindType>
) {
    // Used both to resolve the direction labels and to launch the help link.
    val context = LocalContext.current
    val appTextModifier = Modifier.padding(start = Dimens.LabelStartPadding)

    AppScaffoldMediumTopAppBar(
        title = stringResource(R.string.configure_title),
        onNavigationClick = onNavigateBack
    ) {
        AppText(
            modifier = appTextModifier,
            text = stringResource(R.string.configure_directionCaption),
            style = appTextLabel
        )
        // The first lambda parameter is used as the card shape and passed to the read-more button;
        // the index decides which item is drawn. With two variants, the list gets 3 items: indices
        // 0 and 1 are cards, and index 2 is the read-more slot.
        Spacer(modifier = Modifier.height(gu(2)))
        // One extra item for the optional read-more button
        BaseList(Modifier, items = blindTypeList.size.plus(1)) { blindType, index ->
            if (index < blindTypeList.size) {
                val type = blindTypeList[index]
                // The card title comes from the variant's default direction text, not from a fixed
                // string.
                val label = type.defaultDirection(context)
                val icon = type.getIconForBlindType()

                // Keyed on both the callback and the variant, so each card's click handler reports
                // its own type.
                val itemOnClick = remember(onClick, type) { { onClick(type) } }

                AppCard(
                    title = label,
                    leadingIcon = {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = "",
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    },
                    trailingContent = {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = ""
                        )
                    },
                    shape = blindType,
                    onClick = itemOnClick
                )
            } else if (BuildConfig.HELP_LINKS_ENABLED) {
                // When help links are disabled, the extra last index renders nothing.
                ReadMoreButton(blindType, R.string.configure_directionMoreBtn) {
                    // Opens the link string with ACTION_VIEW, leaving it to whichever app handles
                    // that URI.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(context.getString(R.string.configure_directionMoreLink))
                        )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun BlindTypeDirectionGen1ScreenPreview() {
    HDTheme(null) {
        // No-op callbacks and a fixed list let the preview render without a view model or
        // navigator.
        BlindTypeDirectionGen1ScreenUI(
            onClick = {},
            onNavigateBack = {},
            blindTypeList = listOf(BlindType.PlisseTopDown, BlindType.PlisseBottomUp)
        )
    }
}
