/*
 * Shows a home-screen card for a room together with a row of tappable scene tiles. Setting room
 * fills the header, blind count and sync badge, wires the manual and add-scene buttons, and then
 * calls refresh. refresh clears the row, builds one SquareSceneView per scene and wires the all-up
 * and all-down buttons. refresh also runs each time the card is attached to a window, which is why
 * it removes the old tiles first. Scene taps, up/down taps and unsynced warnings go out through
 * the two listener fields, and a tap is dropped when its listener is null.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ItemHomeRoomWithscenesBinding
import nl.rendalio.bliss.presentation.ui.control.PreselectControlTypeActivity
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.scenes.SceneThemeActivity
import nl.rendalio.bliss.presentation.ui.widgets.SquareSceneView
import nl.rendalio.bliss.presentation.util.thumbnail

class RoomCardWithScenes : FrameLayout {
    private val binding: ItemHomeRoomWithscenesBinding
    var applySceneListener: ApplySceneListener? = null
    var roomNotSyncedListener: RoomNotSyncedListener? = null

    /**
     * Setting null only puts the fallback title in place, but the refresh call still clears every
     * scene tile.
     */
    var room: Room? = null
        set(value) {
            field = value
            value?.let { room ->
                val synced = (room.isSynchronized() || !BuildConfig.TIMER_SYNC)
                binding.roomNotSynchronizedBtn.visibility = if (synced) View.GONE else View.VISIBLE
                binding.roomNotSynchronizedBtn.setOnClickListener {
                    roomNotSyncedListener?.showRoomNotSyncedDialog(room)
                }

                binding.roomWSTitleTv.text = room.name

                // The plural text is used only above one blind, while the scene subtitle in
                // refresh tests for exactly one, so zero blinds reads singular here but shows the
                // plural text with a count of 0 on a tile.
                binding.roomWSCountTv.text = if (room.blinds.size > 1) {
                    context.getString(R.string.home_blindsMultiple).replace("{count}", room.blinds.size.toString())
                } else {
                    context.getString(R.string.home_blindsSingular)
                }

                binding.roomWSManualBtn.setOnClickListener {
                    // Exactly one blind opens direct control; any other count opens
                    // PreselectControlTypeActivity with the room under the "RendaLioRoom" extra.
                    if (room.blinds.size == 1) {
                        context.startActivity(RoomControlActivity.newIntentMultiBlinds(room.blinds, context))
                    } else {
                        val config = Intent(it.context, PreselectControlTypeActivity::class.java)
                        config.putExtra("RendaLioRoom", room)
                        it.context.startActivity(config)
                    }
                }
                binding.roomWSAddBtn.setOnClickListener {
                    if (synced) {
                        val i = Intent(context, SceneThemeActivity::class.java)
                        i.putExtra("RendaLioRoom", room)
                        context.startActivity(i)
                    } else {
                        roomNotSyncedListener?.showRoomNotSyncedDialog(room)
                    }
                }
            } ?: run {
                binding.roomWSTitleTv.text = "No Name"
            }
            refresh()
        }

    constructor(context: Context) : super(context) {
        binding = ItemHomeRoomWithscenesBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ItemHomeRoomWithscenesBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ItemHomeRoomWithscenesBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * Rebuilds the tile row from scratch, so the setter call and the attach call never leave two
     * copies of a tile.
     */
    private fun refresh() {
        binding.roomWSScenesLl.removeAllViews()
        room?.let { room ->
            val synced = (room.isSynchronized() || !BuildConfig.TIMER_SYNC)
            // Tiles are added in the scenes list order; an empty list leaves the row empty.
            room.scenes.forEach { scene ->
                val sv = SquareSceneView(context)
                sv.title = scene.name
                // For example, 2 blind scenes put "2" in place of {count}, and 0 blind scenes give
                // the plural text with "0".
                sv.subTitle = if (scene.blindScenes.size == 1) {
                    context.getString(R.string.home_blindsSingular)
                } else {
                    context.getString(R.string.home_blindsMultiple).replace("{count}", scene.blindScenes.size.toString())
                }

                // Glide.with(this) ties the load to this view, and the scene's thumbnail is shown
                // until the image at the URL arrives.
                Glide.with(this)
                    .load(scene.sceneImage?.url)
                    .placeholder(scene.thumbnail())
                    .fitCenter()
                    .into(sv.imageView)
                // The scene is applied only if the room was synced when the tiles were built;
                // otherwise the dialog is requested.
                sv.setOnClickListener {
                    if (synced) {
                        applySceneListener?.applyScene(scene)
                    } else {
                        roomNotSyncedListener?.showRoomNotSyncedDialog(room)
                    }
                }
                sv.constrainVertical = true
                binding.roomWSScenesLl.addView(sv)
            }
            binding.roomWSUpBtn.setOnClickListener {
                applySceneListener?.openBlinds(room.blinds)
            }
            binding.roomWSDownBtn.setOnClickListener {
                applySceneListener?.closeBlinds(room.blinds)
            }
        }
        // Adding and removing tiles changes the card's content, so a new layout pass is requested.
        requestLayout()
    }

    /**
     * Here the add-scene label is set on the button itself.
     */
    private fun init(attrs: AttributeSet?) {
        binding.roomWSUpTv.text = context.getString(R.string.home_allUp)
        binding.roomWSDownTv.text = context.getString(R.string.home_allDown)
        binding.roomWSAddBtn.text = context.getString(R.string.home_addScene)
    }

    /**
     * Rebuilding on attach makes the tiles match the current room's scenes whenever the card
     * enters a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }
}
