/*
 * Renders a Material 3 alert dialog whose card stacks an optional header row, the caller's content
 * and up to two action buttons. The cancelable flag controls both back-press and outside-tap
 * dismissal, and both of these report through onDismissRequest. The close icon reports separately
 * through onCloseClick. A button appears only when its text is non-empty, so a caller hides a
 * button by leaving its text at the default.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * No callback here removes the dialog. It stays on screen until the caller stops composing it, so
 * each handler that should close it must do that itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseAlertDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    cancelable: Boolean = true,
    onDismissRequest: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    closeVisible: Boolean = false,
    negativeButtonText: String = "",
    positiveButtonText: String = "",
    onNegativeButtonClick: () -> Unit = {},
    onPositiveButtonClick: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
        )
    ) {
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            Column {
                // The title is shown only together with the close icon. When closeVisible is false
                // the title is ignored and a gu(4) spacer takes the header's place.
                if(closeVisible) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = gu(2)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AppText(
                            modifier = Modifier
                                .padding(start = gu(4)),
                            text = title ?: "",
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.W700)
                        )
                        AppIconButton(
                            modifier = Modifier
                                .padding(end = gu(2)),
                            onClick = onCloseClick,
                            icon = R.drawable.ic_close_compose
                        )
                    }
                } else {
                    Spacer(Modifier.height(gu(4)))
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = gu(4)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(gu(2)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Visibility is decided by comparing with the empty string, not by null.
                        // With both texts empty the Row is still composed but holds nothing.
                        if(negativeButtonText != "") {
                            AppButton(
                                modifier = Modifier.weight(1f),
                                type = ButtonType.TEXT_BUTTON,
                                size = ButtonSize.DEFAULT,
                                text = negativeButtonText,
                                onClick = onNegativeButtonClick,
                            )
                        }
                        if(positiveButtonText != "") {
                            // No type is passed, so the positive button uses AppButton's default
                            // type rather than the negative button's TEXT_BUTTON.
                            AppButton(
                                modifier = Modifier.weight(1f),
                                size = ButtonSize.DEFAULT,
                                text = positiveButtonText,
                                onClick = onPositiveButtonClick,
                            )
                        }
                    }
                }
                // This bottom spacer matches the gu(4) top gap used when the close icon is hidden.
                Spacer(Modifier.height(gu(4)))
            }
        }
    }
}
