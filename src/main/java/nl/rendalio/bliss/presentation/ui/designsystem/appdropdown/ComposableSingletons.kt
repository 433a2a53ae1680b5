/*
 * Holds reusable composable lambdas for the app dropdown: three icon contents and one column that
 * shows AppDropdown in four fixed states. Each lambda lives in a val of an object, so every access
 * returns the same instance.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.appdropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

internal object ComposableSingletonsAppDropdownKt {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // A null contentDescription makes accessibility services skip this arrow.
    Icon(
      painter = painterResource(R.drawable.ic_arrow_up),
      contentDescription = null,
    )
  }

  val `lambda-2`: @Composable () -> Unit = @Composable {
    // Size is applied before padding, so the gu(1) padding shrinks the drawn icon inside the gu(6)
    // box instead of enlarging it.
    Icon(
      painter = painterResource(R.drawable.ic_plus),
      contentDescription = null,
      modifier = Modifier.size(gu(6)).padding(gu(1)),
    )
  }

  val `lambda-3`: @Composable () -> Unit = @Composable {
    Icon(
      painter = painterResource(R.drawable.ic_arrow_down),
      contentDescription = null,
    )
  }

  val `lambda-4`: @Composable () -> Unit = @Composable {
    // Covers four cases: collapsed and empty, expanded and empty, expanded with one selected room,
    // and collapsed with two rooms where the second is selected.
    Column(verticalArrangement = Arrangement.spacedBy(gu(2))) {
      // The callbacks do nothing, and remember keeps each expanded flag across recompositions.
      AppDropdown(rooms = emptyList(), onSelectRoom = {}, onAddRoomClick = {}, expanded = remember { mutableStateOf(false) })
      AppDropdown(rooms = emptyList(), onSelectRoom = {}, onAddRoomClick = {}, expanded = remember { mutableStateOf(true) })
      AppDropdown(rooms = listOf(AppDropdownItem(name = "Room", selected = true)), onSelectRoom = {}, onAddRoomClick = {}, expanded = remember { mutableStateOf(true) })
      AppDropdown(
        rooms = listOf(
          AppDropdownItem(name = "room", selected = false),
          AppDropdownItem(name = "Selected Room", selected = true),
        ),
        onSelectRoom = {},
        onAddRoomClick = {},
        expanded = remember { mutableStateOf(false) },
      )
    }
  }
}
