/*
 * Shows the connection state of a blind being set up inside a bottom sheet.
 * BlindConnectionStatusBottomSheet wraps the sheet and passes the status, title and callbacks
 * straight to BlindConnectionStatusBottomSheetContent, which draws a header row and a description
 * card. The status picks the leading indicator, the card's title and body, and whether retry is
 * offered. A close button appears only when a close callback is passed. The content composable can
 * also be used without a sheet, as the preview does.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.launch

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppCircularProgressIndicator
import nl.rendalio.bliss.presentation.ui.designsystem.AppIconButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.AppBottomSheet
import nl.rendalio.bliss.presentation.ui.designsystem.bottomsheet.BottomSheetContentCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * The default title is read from a string resource during composition. onRetryClick must always be
 * supplied, while onCloseClick may be left null.
 */
@Composable
fun BlindConnectionStatusBottomSheet(
    sheetState: SheetState,
    blindConnectionStatus: BlindConnectionStatus,
    title: String = stringResource(id = R.string.drawer_newBlindTitle),
    onCloseClick: (() -> Unit)? = null,
    onRetryClick: () -> Unit,
) {
    // The scope is remembered across recompositions, so showing the sheet again is not tied to a
    // single composition pass: a request to dismiss the sheet shows it again, and it leaves only
    // when the caller removes it.
    val coroutineScope = rememberCoroutineScope()

    AppBottomSheet(
        sheetState = sheetState,
        onDismissRequest = { coroutineScope.launch { sheetState.show() } },
    ) {
        BlindConnectionStatusBottomSheetContent(
            blindConnectionStatus = blindConnectionStatus,
            title = title,
            onCloseClick = onCloseClick,
            onRetryClick = onRetryClick,
        )
    }
}

/**
 * Holds no state of its own: everything drawn comes from the status and callbacks, so passing a
 * new status value redraws both the header and the card.
 */
@Composable
fun BlindConnectionStatusBottomSheetContent(
    blindConnectionStatus: BlindConnectionStatus,
    title: String = stringResource(R.string.drawer_newBlindTitle),
    onCloseClick: (() -> Unit)? = null,
    onRetryClick: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(gu(4)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Connecting gets a spinner, and the four failure states named here share the error
            // icon in the theme's error colour. Any other status falls to the empty branch, so the
            // title starts the row with no icon.
            when (blindConnectionStatus) {
                BlindConnectionStatus.Connecting -> AppCircularProgressIndicator()
                BlindConnectionStatus.BlindNotFound,
                BlindConnectionStatus.ExistingBlind,
                BlindConnectionStatus.BlindNotSupported,
                BlindConnectionStatus.Error -> Icon(
                    painter = painterResource(id = R.drawable.error),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
                else -> {}
            }
            // weight(1f) gives the title the remaining width, which pushes the optional close
            // button to the end of the row. The start padding separates the title from the icon.
            AppText(
                text = title,
                modifier = Modifier
                    .padding(start = gu(2))
                    .weight(1f),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.W700,
                ),
            )
            // With onCloseClick left at its null default, no close button is drawn, so the header
            // offers no way to close the sheet.
            if (onCloseClick != null) {
                AppIconButton(
                    onClick = onCloseClick,
                    icon = R.drawable.ic_close_compose,
                )
            }
        }
        // The card's title and body come from the status itself. When showRetryButton is false,
        // null is passed in place of the caller's onRetryClick, even though the caller always
        // supplies one.
        BottomSheetContentCard(
            modifier = Modifier
                .padding(vertical = gu(2)),
            title = blindConnectionStatus.getDescriptionTitle().asString(),
            body = blindConnectionStatus.getDescriptionMessage().asString(),
            onRetryClick = if (blindConnectionStatus.showRetryButton) {
                onRetryClick
            } else {
                null
            }
        )
    }
}

/**
 * Previews the content on its own, without a sheet, in the Error state with no-op callbacks, so
 * both the error icon and the close button are drawn.
 */
@Preview(name = "Empty Preview")
@Composable
fun BlindConnectionStatusBottomSheetPreview() {
    HDTheme("") {
        BlindConnectionStatusBottomSheetContent(
            blindConnectionStatus = BlindConnectionStatus.Error,
            onCloseClick = {},
            onRetryClick = {}
        )
    }
}
