/*
 * Wraps the Material3 Scaffold so that every screen gets the theme background and empty defaults
 * for its bars, snackbar host and floating action button.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Material3 Scaffold on the theme background. The content is placed inside the padding the bars
 * leave, so callers do not handle the scaffold's padding themselves.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The background colour is set here so callers do not have to pass it for each screen.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) { content() }
    }
}
