/*
 * Hosts the room synchronization screen. A caller builds the launch Intent with newIntent, which
 * stores the Room under a string key. onCreate reads the Room back from that key and renders
 * SynchronizeRoomScreen inside HDTheme.
 */
package nl.rendalio.bliss.presentation.ui.timersynchronization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import java.io.Serializable
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme

class SynchronizeRoomActivityCompose : BaseActivity() {
    companion object {
        fun newIntent(context: Context, room: Room): Intent {
            val intent = Intent(context, SynchronizeRoomActivityCompose::class.java)
            // This key must match the one read in onCreate.
            intent.putExtra("RendaLioRoom", room)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or is not a Room, so this activity has to be
        // started through newIntent.
        val room = intent.getSerializableExtra("RendaLioRoom") as Room
        setContent {
            // The theme is read from stored preferences. Dark mode is used only when the saved
            // theme id equals DarkTheme, and the default of 0 never matches it.
            HDTheme(
                dealerTheme = prefMan.getString("dealertheme", null),
                isDarkMode = prefMan.getInt("theme", 0) == R.style.DarkTheme
            ) {
                // navigateBack ends this activity.
                SynchronizeRoomScreen(
                    room = room,
                    navigateBack = { finish() }
                )
            }
        }
    }
}
