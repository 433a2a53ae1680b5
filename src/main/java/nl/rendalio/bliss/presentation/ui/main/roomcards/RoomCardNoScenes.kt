/*
 * Shows one home-screen card for a room that has no scenes, with its title, blind count and sync
 * badge, and wires its buttons either to activities or to the two listener fields. The
 * constructors inflate the layout and set the fixed labels, so binding is ready before any room is
 * assigned. Each assignment to room runs refresh, which redraws the card and rebinds every click
 * handler. When a listener field is null, taps routed to it do nothing.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ItemHomeRoomBinding
import nl.rendalio.bliss.presentation.ui.control.PreselectControlTypeActivity
import nl.rendalio.bliss.presentation.ui.control.RoomControlActivity
import nl.rendalio.bliss.presentation.ui.scenes.SceneThemeActivity

class RoomCardNoScenes : FrameLayout {
    private val binding: ItemHomeRoomBinding
    var applySceneListener: ApplySceneListener? = null
    var roomNotSyncedListener: RoomNotSyncedListener? = null

    /**
     * Every assignment, including null, redraws the card at once through refresh.
     */
    var room: Room? = null
        set(value) {
            field = value
            this.refresh()
        }

    /**
     * Each constructor inflates with attachToRoot true, so the layout becomes this FrameLayout's
     * child, and then sets the static labels.
     */
    constructor(context: Context) : super(context) {
        binding = ItemHomeRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ItemHomeRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ItemHomeRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * Sets only text that never depends on the room; room text comes from refresh.
     */
    private fun init(attrs: AttributeSet?) {
        binding.roomNSUpBtn.text = context.getString(R.string.home_allUp)
        binding.roomNSDownBtn.text = context.getString(R.string.home_allDown)
        binding.roomNSAddTv.text = context.getString(R.string.home_addScene)
    }

    private fun refresh() {
        room?.let { room ->
            val synced = (room.isSynchronized() || !BuildConfig.TIMER_SYNC)
            binding.roomNotSynchronizedBtn.visibility = if (synced) View.GONE else View.VISIBLE
            binding.roomNotSynchronizedBtn.setOnClickListener {
                roomNotSyncedListener?.showRoomNotSyncedDialog(room)
            }
            binding.roomNSTitleTv.text = room.name


            // Only more than one blind uses the plural text: 3 blinds put "3" in place of {count},
            // while 0 or 1 blind get the singular text.
            binding.roomNSCountTv.text = if (room.blinds.size > 1) {
                context.getString(R.string.home_blindsMultiple).replace("{count}", room.blinds.size.toString())
            } else {
                context.getString(R.string.home_blindsSingular)
            }
            binding.roomNSManualBtn.setOnClickListener {
                // Exactly one blind opens direct control; any other count, zero included, opens
                // PreselectControlTypeActivity with the room under the "RendaLioRoom" extra.
                if (room.blinds.size == 1) {
                    context.startActivity(RoomControlActivity.newIntentMultiBlinds(room.blinds, context))
                } else {
                    val config = Intent(it.context, PreselectControlTypeActivity::class.java)
                    config.putExtra("RendaLioRoom", room)
                    it.context.startActivity(config)
                }
            }
            // An unsynced room shows the dialog through the listener instead of opening scene
            // creation.
            binding.roomNSAddTv.setOnClickListener {
                if (synced) {
                    val i = Intent(context, SceneThemeActivity::class.java)
                    i.putExtra("RendaLioRoom", room)
                    context.startActivity(i)
                } else {
                    roomNotSyncedListener?.showRoomNotSyncedDialog(room)
                }
            }
            binding.roomNSUpBtn.setOnClickListener {
                applySceneListener?.openBlinds(room.blinds)
            }
            binding.roomNSDownBtn.setOnClickListener {
                applySceneListener?.closeBlinds(room.blinds)
            }
        } ?: run {
            binding.roomNSTitleTv.text = "No Name"
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestLayout()
    }
}
