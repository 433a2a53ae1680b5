/*
 * Wires a collapsing medium top bar to the scaffold. One scroll behaviour is created per call; its
 * nested scroll connection goes on the scaffold, and AppMediumTopAppBar gets the same behaviour,
 * so scrolling inside the body collapses the title. The bottom bar and the body each get a column:
 * the bottom one has gu(4) padding on all sides, the body only at its sides.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.scaffold.AppMediumTopAppBar
import nl.rendalio.bliss.presentation.ui.designsystem.scaffold.AppScaffold
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Screen frame of the setup and settings flows: a medium top bar with a large title, the content
 * as a column (so children may take a weight of the height left), and buttons pinned at the bottom.
 */
@Composable
fun AppScaffoldMediumTopAppBar(
    title: String,
    @DrawableRes navigationIcon: Int = R.drawable.ic_back_compose,
    showBackButton: Boolean = true,
    onNavigationClick: () -> Unit = {},
    topBarActions: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // With exitUntilCollapsed, scrolling up shrinks the bar to its collapsed height, and it
    // expands again only when the content is scrolled back to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    AppScaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppMediumTopAppBar(
                scrollBehavior = scrollBehavior,
                title = title,
                navigationIcon = navigationIcon,
                navigationVisible = showBackButton,
                onNavigationClick = onNavigationClick,
                actions = topBarActions,
            )
        },
        bottomBar = {
            Column(modifier = Modifier.padding(gu(4)), content = bottomBar)
        },
    ) {
        // The column does not scroll by itself. Content taller than the space needs its own
        // scrolling modifier, which then also drives the bar's collapse through the nested scroll
        // connection.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = gu(4)),
            content = content,
        )
    }
}
