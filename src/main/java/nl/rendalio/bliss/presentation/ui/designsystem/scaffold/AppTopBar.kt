/*
 * Provides three design-system top app bars that wrap the Material3 small, center-aligned and
 * medium bars with a shared parameter shape. Each draws its title with AppText only when a title
 * is given and shows an AppIconButton tinted with the primary color only when navigationVisible is
 * true. The default colors paint the container with the theme background. A preview at the end
 * renders the plain bar in light and dark. The default scroll behavior reacts to scrolling only if
 * the caller also attaches its nested scroll connection to the scrolling content.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.scaffold

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppIconButton
import nl.rendalio.bliss.presentation.ui.designsystem.AppText
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

/**
 * Small start-aligned bar with a bold headlineMedium title. navigationVisible defaults to false,
 * so the default back drawable stays hidden until a caller opts in. The default colors set only
 * containerColor, so the scrolled container color keeps the Material default and can change once
 * content scrolls under the bar.
 */
@Composable
fun AppTopAppBar(
  modifier: Modifier = Modifier,
  scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
  title: String? = null,
  @DrawableRes navigationIcon: Int = R.drawable.ic_back_compose,
  navigationVisible: Boolean = false,
  onNavigationClick: () -> Unit = {},
  colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
    containerColor = MaterialTheme.colorScheme.background,
  ),
) {
  // Actions are always empty here; callers that need trailing buttons must use AppMediumTopAppBar.
  TopAppBar(
    title = {
      if (title != null) {
        AppText(
          text = title,
          style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.W700),
        )
      }
    },
    modifier = modifier,
    navigationIcon = {
      if (navigationVisible) {
        AppIconButton(
          icon = navigationIcon,
          onClick = onNavigationClick,
          tint = MaterialTheme.colorScheme.primary,
        )
      }
    },
    actions = {},
    colors = colors,
    scrollBehavior = scrollBehavior,
  )
}

/**
 * Centered bar using the smaller titleMedium style. Its default colors also set
 * scrolledContainerColor to the background, so the bar keeps one color while content scrolls
 * beneath it.
 */
@Composable
fun AppCenterAlignedTopAppBar(
  modifier: Modifier = Modifier,
  scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
  title: String? = null,
  @DrawableRes navigationIcon: Int = R.drawable.ic_back_compose,
  navigationVisible: Boolean = false,
  onNavigationClick: () -> Unit = {},
  colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
    containerColor = MaterialTheme.colorScheme.background,
    scrolledContainerColor = MaterialTheme.colorScheme.background,
  ),
) {
  // Like AppTopAppBar, it passes no actions and renders an empty title slot when title is null.
  CenterAlignedTopAppBar(
    title = {
      if (title != null) {
        AppText(
          text = title,
          style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.W700),
        )
      }
    },
    modifier = modifier,
    navigationIcon = {
      if (navigationVisible) {
        AppIconButton(
          icon = navigationIcon,
          onClick = onNavigationClick,
          tint = MaterialTheme.colorScheme.primary,
        )
      }
    },
    actions = {},
    colors = colors,
    scrollBehavior = scrollBehavior,
  )
}

/**
 * Medium bar and the only variant that forwards a caller-supplied actions row. Its title keeps the
 * bold headlineMedium style, and its colors match the centered bar's scrolled background.
 */
@Composable
fun AppMediumTopAppBar(
  modifier: Modifier = Modifier,
  scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(),
  title: String? = null,
  @DrawableRes navigationIcon: Int = R.drawable.ic_back_compose,
  navigationVisible: Boolean = false,
  onNavigationClick: () -> Unit = {},
  actions: @Composable RowScope.() -> Unit = {},
  colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
    containerColor = MaterialTheme.colorScheme.background,
    scrolledContainerColor = MaterialTheme.colorScheme.background,
  ),
) {
  // With enterAlwaysScrollBehavior as the default, the bar can collapse on scroll and reappear as
  // soon as the user scrolls back.
  MediumTopAppBar(
    title = {
      if (title != null) {
        AppText(
          text = title,
          style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.W700),
        )
      }
    },
    modifier = modifier,
    navigationIcon = {
      if (navigationVisible) {
        AppIconButton(
          icon = navigationIcon,
          onClick = onNavigationClick,
          tint = MaterialTheme.colorScheme.primary,
        )
      }
    },
    actions = actions,
    colors = colors,
    scrollBehavior = scrollBehavior,
  )
}

@PreviewLightDark
@Composable
fun AppTopBarPreview() {
  // Wrapping the bar in the app theme makes MaterialTheme colors and typography resolve as they do
  // at runtime, which the light and dark preview needs.
  HDTheme("") {
    Box(Modifier.fillMaxSize()) {
      Column {
        AppTopAppBar(
          title = "Title",
        )
      }
    }
  }
}
