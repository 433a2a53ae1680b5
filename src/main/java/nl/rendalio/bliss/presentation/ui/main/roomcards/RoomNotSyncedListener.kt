/*
 * Callback a room card uses to request the not-synchronized dialog.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import nl.rendalio.bliss.models.Room

interface RoomNotSyncedListener {
    fun showRoomNotSyncedDialog(room: Room)
}
