/*
 * Holds shared composable lambdas: three empty RowScope blocks, a column of top bars all titled
 * "Title", and a wrapper that shows that column on the theme background.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.scaffold

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

internal object ComposableSingletonsAppTopBarKt {
    /**
     * This has an empty body, so running it inside a row adds no children.
     */
    val lambda_1: @Composable RowScope.() -> Unit =
        {
        }

    val lambda_2: @Composable RowScope.() -> Unit =
        {
        }

    val lambda_3: @Composable RowScope.() -> Unit =
        {
        }

    // Shows every top bar variant stacked in a column.
    val lambda_4: @Composable () -> Unit =
        {
            Column {
                AppCenterAlignedTopAppBar(title = "Title", navigationVisible = true)
                // The Spacer has no size of its own, so its height is its vertical padding counted
                // twice, once above and once below.
                Spacer(Modifier.padding(vertical = gu(4)))
                AppTopAppBar(title = "Title", navigationVisible = true)
                Spacer(Modifier.padding(vertical = gu(4)))
                // This bar uses the close drawable as its navigation icon. No Spacer follows it,
                // so the medium bar sits directly below.
                AppTopAppBar(
                    title = "Title",
                    navigationIcon = R.drawable.ic_close_compose,
                    navigationVisible = true,
                )
                AppMediumTopAppBar(title = "Title", navigationVisible = true)
            }
        }

    val lambda_5: @Composable () -> Unit =
        {
            Surface(
                color = MaterialTheme.colorScheme.background,
                content = lambda_4,
            )
        }
}
