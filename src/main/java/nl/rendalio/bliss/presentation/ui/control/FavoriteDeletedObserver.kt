/*
 * Reacts once to a "favorite deleted" event by showing a short snackbar, saving a copy of the
 * blind with no favorite positions, and, when the activity was started with the
 * "setFavoritePosition" action, returning that copy as the activity result and closing. The event
 * guard comes first, so a redelivered event changes nothing.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Lambda
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityRoomcontrolBinding
import nl.rendalio.bliss.presentation.util.SingleEvent

/**
 * Observer for the one-shot "favorite deleted" event: clears all favorite positions and saves the
 * blind.
 */
class FavoriteDeletedObserver(
    private val binding: ActivityRoomcontrolBinding,
    private val activity: RoomControlActivity,
    private val devCon: MultiConnectViewModel.DeviceConnection,

    ) : Lambda<Unit>(1), Function1<SingleEvent<Boolean>, Unit> {
    override fun invoke(it: SingleEvent<Boolean>) {
        // Consuming first ensures a redelivered event does not clear and finish a second time.
        if(!it.consumed && it.consume() == true) {

            // The snackbar is shown over the favorite button so it does not cover the bottom of
            // the screen.
            val snackbar = Snackbar.make(
                binding.roomFavoriteBtn,
                activity.getString(R.string.manual_favouritePositionDeletedSnackbar),
                Snackbar.LENGTH_SHORT
            )
            // The "X" action only dismisses the snackbar; the deletion is not undone.
            snackbar.setAction("X") {
                snackbar.dismiss()
            }
                .setAnchorView(binding.roomFavoriteBtn)
                .show()
            // An empty set represents "no favorite" for both bars.
            val device = devCon.blind.copy(
                favoritePositions = HashSet()
            )
            // The cleared copy is saved before the result is set, so the stored blind and the
            // returned blind are the same object.
            activity.multiViewModel.saveBlind(device)
            // Mirrors the save path so a caller waiting for a result also receives the cleared
            // blind.
            if (activity.intent.action == "setFavoritePosition") {
                // The blind goes under the "requestFavoritePositionBlind" extra of the activity's
                // own intent, which is then set as the result.
                activity.intent.putExtra("requestFavoritePositionBlind", device)
                activity.setResult(Activity.RESULT_OK, activity.intent)
                // Finishing here returns the caller to its screen straight after the deletion.
                activity.finish()

            }
        }
    }
}
