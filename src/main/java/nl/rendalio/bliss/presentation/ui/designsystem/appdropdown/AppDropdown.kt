/*
 * A room picker that switches between a collapsed single row and an expanded list, based on a
 * caller-owned MutableState<Boolean>. In both states, tapping the header or the collapsed row
 * flips that flag. The collapsed row is either the first selected room as a checked row or a
 * "choose room" card with a down caret. When expanded, a header card with an up caret sits above a
 * divider and a scrollable BaseList. In that list, index 0 is an "Add room" card and each later
 * index maps to a room shifted by one. Room taps go upward by name only, so selected flags return
 * to this composable through rooms.
 */
package nl.rendalio.bliss.presentation.ui.designsystem.appdropdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.PreviewLightDark
import java.util.UUID
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.AppCheckbox
import nl.rendalio.bliss.presentation.ui.designsystem.BaseList
import nl.rendalio.bliss.presentation.ui.designsystem.clickablecard.AppCard
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * expanded is shared with the caller, so either side can open or close the dropdown. The modifier
 * reaches only the scrolling list in the expanded state, not the header or the collapsed rows.
 */
@Composable
fun AppDropdown(
    modifier: Modifier = Modifier,
    rooms: List<AppDropdownItem>,
    onAddRoomClick: () -> Unit,
    onSelectRoom: (roomName: String) -> Unit,
    error: Boolean = false,
    addNewRoomEnabled: Boolean = false,
    expanded: MutableState<Boolean>,
) {
    if (expanded.value) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val roomName = stringResource(id = R.string.configure_chooseRoom)
            // Squares off the bottom corners of the large theme shape so the header sits flush
            // above the divider and list below it.
            val chooseRoomShape = MaterialTheme.shapes.large.copy(
                bottomStart = CornerSize(0),
                bottomEnd = CornerSize(0),
            )

            AppCard(
                title = roomName,
                shape = chooseRoomShape,
                trailingContent = COMPOSABLE_ARROW_UP_TRAILING,
                onClick = remember(expanded) {
                    {
                        // The lambda is remembered with the state object as its key, so the same
                        // instance is reused across recompositions while expanded is unchanged.
                        expanded.value = !expanded.value
                    }
                }
            )
            HorizontalDivider()

            // room names, preceded by a unique key for the "Add room" row
            val listData: MutableList<Any> = remember(rooms.count()) {
                // The keys are rebuilt only when the room count changes. A random UUID at index 0
                // gives the "Add room" row a key of a different type from the room-name strings.
                // For rooms Kitchen and Bathroom, the result is [uuid, "Kitchen", "Bathroom"]:
                // three keys for the three items passed below.
                rooms.mapTo(mutableListOf<Any>()) { it.name }.apply { add(0, UUID.randomUUID()) }
            }

            // With four rooms, items is 5: index 0 is the "Add room" card and indices 1 to 4 are
            // rooms. The add card ignores the shape BaseList supplies and uses square corners
            // instead. It shows the max-rooms subtitle only while addNewRoomEnabled is false,
            // which is also when it is disabled.
            BaseList(
                modifier = modifier.verticalScroll(rememberScrollState()),
                items = rooms.count() + 1, // add 1 for the "Add room" button at index 0
                keys = listData,
            ) { shape, index ->
                if (index == 0) {
                    // add room button
                    AppCard(
                        title = stringResource(id = R.string.configure_addRoom),
                        subtitle = if (!addNewRoomEnabled) AnnotatedString(stringResource(R.string.configure_maxRoomsMessage)) else null,
                        trailingContent = { AddRoomButton() },
                        shape = CutCornerShape(0),
                        onClick = onAddRoomClick,
                        enabled = addNewRoomEnabled,
                    )
                } else {
                    // normal room rows
                    val room = rooms[index - 1]
                    // index - 1 undoes the offset from the add row, so index 1 draws rooms[0] and
                    // index 4 draws rooms[3]. Here the row takes the shape BaseList supplies.
                    AppCheckbox(
                        shape = shape,
                        title = room.name,
                        subtitle = room.subtitle?.let { AnnotatedString(it) },
                        isChecked = room.selected,
                        enabled = room.enabled,
                        onClick = remember(onSelectRoom, room) {
                            {
                                // Only the name is reported. The dropdown stays expanded and
                                // changes no flags itself, so rows sharing a name report the same
                                // value.
                                onSelectRoom(room.name)
                            }
                        },
                    )
                }
            }
        }
    } else {
        // Only the first selected room in list order is shown, even if several are marked
        // selected. The row is always drawn checked, and tapping it expands the list.
        if (rooms.any { it.selected }) {
            // if a room is selected, show the room name
            AppCheckbox(
                title = rooms.first { it.selected }.name,
                isChecked = true,
                onClick = remember(expanded) {
                    {
                        expanded.value = !expanded.value
                    }
                },
            )
        } else {
            // if no room is selected, show the choose room message and caret
            val roomName = stringResource(id = R.string.configure_chooseRoom)
            // The error flag is applied only on this card. It has no visible effect while the list
            // is expanded or once any room is selected.
            AppCard(
                title = roomName,
                trailingContent = COMPOSABLE_ARROW_DOWN_TRAILING,
                onClick = remember(expanded) {
                    {
                        expanded.value = !expanded.value
                    }
                },
                error = error,
            )
        }
    }
}

@PreviewLightDark
@Composable
fun AppDropdownPreview() {
    HDTheme("") {
        Column {
            // Expanded with Kitchen selected among four rooms, showing the add row plus four room
            // rows.
            AppDropdown(
                rooms = listOf(
                    AppDropdownItem(
                        name = "Living room",
                        selected = false,
                    ),
                    AppDropdownItem(
                        name = "Kitchen",
                        selected = true,
                    ),
                    AppDropdownItem(
                        name = "Bathroom",
                        selected = false,
                    ),
                    AppDropdownItem(
                        name = "Kids bedroom 1",
                        selected = false,
                    ),
                ),
                onAddRoomClick = { },
                onSelectRoom = { },
                expanded = mutableStateOf(true),
            )

            // Collapsed with a selection, so Kitchen appears as a checked row.
            AppDropdown(
                rooms = listOf(
                    AppDropdownItem(
                        name = "Kitchen",
                        selected = true,
                    ),
                ),
                onAddRoomClick = { },
                onSelectRoom = { },
                expanded = mutableStateOf(false),
            )

            // Collapsed with no rooms, so the "choose room" card with the down caret appears.
            AppDropdown(
                rooms = emptyList(),
                onAddRoomClick = { },
                onSelectRoom = { },
                expanded = mutableStateOf(false),
            )
        }
    }
}

/**
 * Trailing caret of the expanded dropdown's header.
 */
val COMPOSABLE_ARROW_UP_TRAILING: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_up),
        contentDescription = null,
    )
}

/**
 * Trailing caret of the collapsed dropdown.
 */
val COMPOSABLE_ARROW_DOWN_TRAILING: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_down),
        contentDescription = null,
    )
}

/**
 * Round plus sign in the primary colour, at the end of the "Add room" row.
 */
@Composable
fun AddRoomButton() {
    // The circle is filled with the primary colour and the icon tinted with onPrimary.
    Surface(
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primary,
        contentColor = MaterialTheme.colorScheme.onPrimary,
    ) {
        // Padding follows size in the modifier chain, so the plus draws inside the fixed gu(6)
        // box, inset by gu(1) on every side.
        Icon(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = null,
            modifier = Modifier.size(gu(6)).padding(gu(1)),
        )
    }
}
