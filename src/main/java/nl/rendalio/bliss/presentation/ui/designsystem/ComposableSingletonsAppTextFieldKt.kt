/*
 * Holds reusable composable lambdas for AppTextField content. Three of them draw the same Check
 * icon, and one lays out a column of six AppTextField variants for visual comparison. Each field
 * is a var with @JvmField, so it is exposed as a plain static field that any caller can read or
 * reassign. Every onValueChange in the gallery ignores its input, so typing never changes the
 * shown values.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

object ComposableSingletonsAppTextFieldKt {
    /**
     * Draws a Check icon with a null content description, so accessibility services get no label
     * for it. The same icon is repeated in lambda_2 and lambda_3.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.Check, null)
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = {
        Icon(Icons.Default.Check, null)
    }

    @JvmField
    var lambda_3: @Composable () -> Unit = {
        Icon(Icons.Default.Check, null)
    }

    // Shows the text field in its different states, one below the other
    @JvmField
    var lambda_4: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The baseline field has a filled value and no supporting text. Each variant below is
            // padded with gu(3).
            AppTextField(
                label = "Label",
                value = "Input",
                onValueChange = { },
                modifier = Modifier.padding(gu(3))
            )
            // An empty value is paired with a placeholder and supporting text.
            AppTextField(
                label = "Label",
                value = "",
                placeHolder = "Placeholder",
                onValueChange = { },
                modifier = Modifier.padding(gu(3)),
                supportingText = "Supporting text"
            )
            // Disabled state.
            AppTextField(
                label = "Label",
                value = "",
                placeHolder = "Placeholder",
                onValueChange = { },
                modifier = Modifier.padding(gu(3)),
                enabled = false,
                supportingText = "Disabled"
            )
            // The value and supporting text both read "Error" while isError is set.
            AppTextField(
                label = "Label",
                value = "Error",
                onValueChange = { },
                modifier = Modifier.padding(gu(3)),
                isError = true,
                supportingText = "Error",
            )
            // An editable field with input.
            AppTextField(
                label = "Label",
                value = "Input",
                onValueChange = { },
                modifier = Modifier.padding(gu(3)),
            )
            // This matches the previous field except for isError, so the two can be compared side
            // by side.
            AppTextField(
                label = "Label",
                value = "Input",
                onValueChange = { },
                modifier = Modifier.padding(gu(3)),
                isError = true,
            )
        }
    }
}
