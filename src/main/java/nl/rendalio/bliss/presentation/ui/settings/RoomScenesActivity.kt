/*
 * Shows the scenes of one room as a list of item rows, rebuilt from RoomViewModel's view state
 * each time it changes. The room arrives as a serialized intent extra. onResume asks the view
 * model to load that room by id, and the observer registered in onCreate redraws the list and
 * wires the add button. Tapping a row opens EditSceneActivity with that scene and the room; the
 * add button opens SceneThemeActivity with the room. Each row's subtitle comes from
 * makeCountsText, whose output depends on current connectivity.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsRoomscenesBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.scenes.SceneThemeActivity
import nl.rendalio.bliss.presentation.util.thumbnail
import java.util.Locale

class RoomScenesActivity : BaseActivity() {

    /**
     * Wraps the standard activity-scoped viewModels delegate inside lifecycleAwareLazy.
     */
    private val settingsViewModel: RoomViewModel by lifecycleAwareLazy(this) { viewModels<RoomViewModel>().value }
    lateinit var binding: ActivitySettingsRoomscenesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsRoomscenesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            roomScenesTb.apply {
                title = getString(R.string.scenes_roomTitle)
                setNavigationOnClickListener { finish() }
            }
            // Stays hidden until the first non-null state reaches the observer, which then wires
            // its click and shows it.
            roomScenesAddFab.hide()

            settingsViewModel.viewState.observe(this@RoomScenesActivity) { startState ->
                startState?.let { state ->
                    roomScenesLl.removeAllViews()
                    // Only an empty list finishes the screen; a null room or null scene list
                    // leaves an empty list open. finish() does not return, so the code below still
                    // runs over the empty list.
                    if (state.editRoom?.scenes?.isEmpty() == true) {
                        // once all scenes are deleted, then return to the previous screen
                        finish()
                    }

                    state.editRoom?.scenes?.forEach { scene ->

                        val sceneView = LayoutInflater.from(this@RoomScenesActivity).inflate(R.layout.item_scene, roomScenesLl, false).apply {
                            // The local thumbnail is the placeholder until the remote image at
                            // sceneImage's url loads.
                            Glide.with(this@RoomScenesActivity).load(scene.sceneImage?.url).placeholder(scene.thumbnail()).fitCenter().into(findViewById<ImageView>(R.id.sceneIv))
                            findViewById<TextView>(R.id.sceneNameTv).text = scene.name
                            findViewById<TextView>(R.id.sceneBlindCountTv).text = makeCountsText(scene)

                            setOnClickListener {
                                val intent = Intent(this@RoomScenesActivity, EditSceneActivity::class.java).apply {
                                    putExtra("RendaLioScene", scene)
                                    // The state captured for this emission is passed, not any
                                    // later one.
                                    putExtra("RendaLioRoom", state.editRoom!!)
                                }
                                startActivity(intent)
                            }
                        }
                        roomScenesLl.addView(sceneView)
                    }
                    roomScenesAddFab.apply {
                        setOnClickListener {
                            val room = state.editRoom ?: return@setOnClickListener
                            Intent(this@RoomScenesActivity, SceneThemeActivity::class.java).apply {
                                // The add button is wired and shown even when editRoom is null,
                                // so a tap without a room does nothing.
                                putExtra("RendaLioRoom", room)
                                startActivity(this)
                            }
                        }
                        show()
                    }
                }
            }
        }
    }

    /**
     * Returns false when there is no active network.
     */
    private fun doesUserHaveInternetConnection(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * Runs on every return to the foreground, so the view model is asked to load the room again
     * each time. A missing or null extra closes the screen.
     */
    override fun onResume() {
        super.onResume()

        (intent.getSerializableExtra("RendaLioRoom") as Room?)?.let { room ->
            settingsViewModel.editRoom(room.id)

            // The title uses the name carried in the intent, not the view model's state.
            binding.roomScenesTitle.text = room.name

        } ?: finish()
    }

    /**
     * Fills the subtitle template. Example: 3 blind scenes with a timer while online gives
     * blindcount 3 and timercount 1. Offline gives timercount 0, and the lowercased timers word is
     * stripped from the text. timercount is never above 1.
     */
    private fun makeCountsText(scene: Scene) : String {
        // Queried once per row, each time the list is rebuilt.
        val hasInternet = doesUserHaveInternetConnection()

        return getString(R.string.scenes_subHeading)
            .replace("{blindcount}", scene.blindScenes.size.toString())
            .replace(
                "{timercount}",
                if (hasInternet && scene.blindScenes.isNotEmpty() && scene.hasTimer()) {
                    "1"
                } else {
                    "0"
                }
            )
            .replace(getString(R.string.scenes_timers).lowercase(
                Locale.ROOT), if (hasInternet) {
                getString(R.string.scenes_timers).lowercase(
                    Locale.ROOT)
            } else ""
            )
    }
}
