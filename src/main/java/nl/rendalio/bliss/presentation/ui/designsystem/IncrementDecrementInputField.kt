/*
 * Renders a numeric stepper: a minus button, a centered number text field and a plus button in one
 * row. The caller owns the value. The field shows currentValue formatted. Each edit is filtered,
 * divided by ten until it fits under maxValue, and reported through onValueChange, with minValue
 * used when the result can't be used. The buttons only call onMinusClick or onPlusClick, so the
 * caller picks the step and passes the new currentValue back in.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.domain.extensions.isWhole
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu
import java.util.Locale

@Composable
fun IncrementDecrementInputField(
    modifier: Modifier,
    minValue: Float,
    maxValue: Float,
    currentValue: Float,
    onValueChange: (Float) -> Unit,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    suffix: String = "",
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(gu(2)),
    ) {
        // Disabled once currentValue reaches minValue, and the click handler repeats the same
        // check before calling onMinusClick.
        AppButton(
            modifier = Modifier.size(gu(14)),
            icon = R.drawable.ic_minus,
            shape = CircleShape,
            enabled = currentValue > minValue,
            onClick = { if (currentValue > minValue) onMinusClick() },
        )

        // Keyed on currentValue, so the text is rebuilt only when the caller passes a new value,
        // because the onValueChange lambda below never writes valueState. When isWhole holds, the
        // integer part is shown; otherwise one decimal is shown in Locale.ROOT, so 7.34 becomes
        // "7.3" with a dot whatever the device locale.
        val valueState: MutableState<TextFieldValue> = remember(currentValue) {
            mutableStateOf(
                value = TextFieldValue(
                    text = if (currentValue.isWhole()) "${currentValue.toInt()}" else String.format(Locale.ROOT, "%.1f", currentValue),
                    selection = TextRange(index = "$currentValue".length),
                ),
            )
        }

        AppTextField(
            value = valueState.value,
            onValueChange = { input: TextFieldValue ->
                var dotIndex: Int? = null
                var lastChangedIndex: Int? = null
                var numDigits = 0

                val validInput: String = buildString {

                    // Only digits go into validInput. The first dot's position is recorded in
                    // dotIndex but the dot itself is not appended, and any other character,
                    // including a second dot, is dropped.
                    input.text.forEachIndexed { index: Int, c: Char ->
                        if (c.isDigit()) {
                            append(c)
                            numDigits++
                            lastChangedIndex = index
                        } else if (c == '.' && dotIndex == null) {
                            dotIndex = index
                            lastChangedIndex = index
                        }
                    }

                    // auto append decimal notation
                    if (numDigits > 2 && (input.toString().toFloatOrNull() ?: 0f) > maxValue && dotIndex == null) {
                        insert(lastChangedIndex!!, '.')
                    }
                }
                val floatedValue: Float? = validInput.toFloatOrNull()
                if (floatedValue != null) {
                    // shift the decimal point left until the value no longer exceeds the maximum
                    var closestValue = floatedValue
                    // With maxValue 50, the digits "125" parse to 125, which one division turns
                    // into 12.5, and that value is reported.
                    while (closestValue > maxValue) {
                        closestValue /= 10
                    }
                    // A value below the range, such as 3 with minValue 5, is replaced by minValue.
                    if (closestValue in minValue..maxValue) {
                        onValueChange(closestValue)
                    } else {
                        onValueChange(minValue)
                    }
                } else {
                    // Reached when validInput is empty, as happens when the field is cleared.
                    onValueChange(minValue)
                }
            },
            modifier = Modifier
                .weight(1f)
                .height(IntrinsicSize.Min),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            suffix = { AppText(text = suffix) },
            textStyle = MaterialTheme.typography.bodySmall.copy(
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            ),
        )

        // Disabled once currentValue reaches maxValue, with the same check repeated in the click
        // handler.
        AppButton(
            modifier = Modifier.size(gu(14)),
            icon = R.drawable.ic_plus,
            shape = CircleShape,
            enabled = currentValue < maxValue,
            onClick = { if (currentValue < maxValue) onPlusClick() },
        )
    }
}

@Preview
@Composable
fun IncrementDecrementInputFieldPreview() {
    // The theme wraps an empty body, so this preview renders no field.
    HDTheme(dealerTheme = "") {
    }
}
