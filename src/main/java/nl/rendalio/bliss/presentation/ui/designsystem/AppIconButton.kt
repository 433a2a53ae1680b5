/*
 * Wraps a drawable resource icon in a Material icon button and forwards the click and the
 * modifier. The icon is tinted with the surrounding content colour unless a tint is given.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    tint: Color = LocalContentColor.current
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // With a null contentDescription, the icon supplies no accessibility label for the button.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint
        )
    }
}
