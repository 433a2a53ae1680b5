/*
 * Shows a titled card for adjusting one numeric value, passing the caller's bounds, current value,
 * suffix and three callbacks unchanged to IncrementDecrementInputField. It keeps no state: the
 * shown value changes only when the caller handles onValueChange, onMinusClick or onPlusClick and
 * passes in a new value.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Card with a bold title above an increment/decrement input field
 */
@Composable
fun PrecisePositionCard(
    modifier: Modifier = Modifier,
    title: String,
    minValue: Float,
    maxValue: Float,
    value: Float,
    onValueChange: (Float) -> Unit,
    onMinusClick: () -> Unit,
    onPlusClick: () -> Unit,
    suffix: String = ""
) {
    // The caller's modifier goes on the Card rather than the inner column, so outer size and
    // placement stay with the caller while the content padding stays fixed.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(gu(3)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppText(
                text = title,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(gu(2)))
            // The input field gets a fixed width instead of the column's full width, and the
            // column's center alignment keeps it centered under the title.
            IncrementDecrementInputField(
                modifier = Modifier.width(gu(52)),
                minValue = minValue,
                maxValue = maxValue,
                currentValue = value,
                onValueChange = onValueChange,
                onMinusClick = onMinusClick,
                onPlusClick = onPlusClick,
                suffix = suffix
            )
        }
    }
}
