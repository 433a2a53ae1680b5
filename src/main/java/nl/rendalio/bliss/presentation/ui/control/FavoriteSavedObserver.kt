/*
 * Reacts once to a "favorite saved" event by showing a short snackbar, turning the connection's
 * current top and bottom positions into a fresh set of favorite positions, and saving a copy of
 * the blind that holds that set. When the activity was started with the "setFavoritePosition"
 * action, the copy is also returned as the result and the activity finishes. The top position is
 * converted differently for ShangriLa blinds, which use the tilt angle or an absolute mapping.
 * Other blind types store the plain inverted value. The positions are read from the connection's
 * live values at the moment the event arrives.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Lambda
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.FavoritePosition
import nl.rendalio.bliss.models.mapRelativeShangrilaPositionToAbsolutePosition
import nl.rendalio.bliss.models.mapShangrilaTiltAngleToPosition
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityRoomcontrolBinding
import nl.rendalio.bliss.presentation.util.SingleEvent

/**
 * Observer for a one-shot "favorite saved" event: builds the blind's favorite positions from the
 * current bar positions, saves the blind, and returns it to the caller when started for that
 * purpose.
 */
class FavoriteSavedObserver(
    private val binding: ActivityRoomcontrolBinding,
    private val activity: RoomControlActivity,
    private val devCon: MultiConnectViewModel.DeviceConnection,
) : Lambda<Unit>(1), Function1<SingleEvent<Boolean>, Unit> {
    override fun invoke(it: SingleEvent<Boolean>) {
        // The consumed check and consume() together ensure a redelivered event, e.g. after a
        // configuration change, does not save or finish twice.
        if(!it.consumed && it.consume() == true) {
            // The snackbar is anchored on the favorite button so it appears above it.
            val snackbar = Snackbar.make(binding.roomFavoriteBtn, activity.getString(R.string.manual_favouriteSnackbar), Snackbar.LENGTH_SHORT)
            // The "X" action only hides the snackbar; it does not undo the save.
            snackbar.setAction("X") {
                snackbar.dismiss()
            }
                .setAnchorView(binding.roomFavoriteBtn)
                .show()

            // favorite positions are stored inverted relative to the current bar positions
            val favoritePositions = HashSet<FavoritePosition>()
            (devCon.position.value)?.let {
                // Non-ShangriLa blinds take the else branch and store 1 - position, so a top bar
                // at 0.4 is stored as 0.6.
                if (devCon.blind.type == BlindType.ShangriLa) {
                    var newPosition = it
                    // For ShangriLa a top position of exactly 1f is stored as a position derived
                    // from the tilt angle, defaulting to tilt 0 when no angle is known.
                    if (it == 1f)
                        // The tilt angle is read at save time, and the mapped result is stored as
                        // is, without inverting it.
                        newPosition = devCon.blind.mapShangrilaTiltAngleToPosition(
                            devCon.tiltAngle.value ?: 0
                        )
                    else {
                        // Otherwise the inverted relative position is mapped to an absolute one,
                        // e.g. a bar at 0.25 becomes mapRelative...(blind, 0.75).
                        newPosition = devCon.blind.mapRelativeShangrilaPositionToAbsolutePosition(
                            1f - newPosition
                        )
                    }
                    // The set is new for each event, so it holds at most one TOP entry, whichever
                    // branch produced it.
                    favoritePositions.add(
                        FavoritePosition(
                            BarType.TOP, newPosition
                        )
                    )
                } else
                    favoritePositions.add(
                        FavoritePosition(
                            BarType.TOP, 1f - it
                        )
                    )
            }

            (devCon.bottomBarPosition.value)?.let {
                // Only added when a bottom bar value exists, so single-bar blinds end up with just
                // a TOP entry. A bottom bar at 0.3 is stored as 0.7.
                favoritePositions.add(
                    FavoritePosition(
                        BarType.BOTTOM, 1f - it
                    )
                )
            }
            // The saved set replaces any previous favorites; if both values are null the blind is
            // saved with an empty set.
            val clonedDevice = devCon.blind.copy(favoritePositions = favoritePositions)
            // Only the copy is saved; devCon.blind itself keeps its old favorite positions.
            activity.multiViewModel.saveBlind(clonedDevice)
            // Only when opened with this action is the updated blind handed back and the activity
            // closed; otherwise the user stays on the screen.
            if (activity.intent.action == "setFavoritePosition") {
                // The updated blind is returned under the "requestFavoritePositionBlind" extra of
                // the activity's own intent.
                activity.intent.putExtra("requestFavoritePositionBlind", clonedDevice)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                // Finishing here closes the screen right after the save.
                activity.finish()
            }
        }
    }
}
