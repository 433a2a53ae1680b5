/*
 * Holds four shared composable lambdas that take no arguments. Each has an empty body, so invoking
 * any of them emits no UI.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.scaffold

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppScaffoldKt {
    val lambda_1: @Composable () -> Unit =
        {
        }

    val lambda_2: @Composable () -> Unit =
        {
        }

    val lambda_3: @Composable () -> Unit =
        {
        }

    val lambda_4: @Composable () -> Unit =
        {
        }
}
