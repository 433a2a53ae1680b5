/*
 * Wraps Material3 Text for plain and annotated strings, both defaulting to the ambient
 * LocalTextStyle, and adds two label styles derived from the theme. The style getters are
 * composable because they read MaterialTheme, so they work only inside composition.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalTextStyle.current
) {
    Text(
        text = text,
        modifier = modifier,
        style = style
    )
}

@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    style: TextStyle = LocalTextStyle.current
) {
    Text(
        text = text,
        modifier = modifier,
        style = style
    )
}

/**
 * Weight 700 variant of titleMedium, rebuilt from the current theme on each read.
 */
val appTextLabel: TextStyle
    @Composable
    get() = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.W700)

val appTextSubLabel: TextStyle
    @Composable
    get() = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal)
