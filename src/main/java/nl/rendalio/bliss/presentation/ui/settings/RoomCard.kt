/*
 * Card view for one room, showing its name, blind count and scene count. It has buttons that open
 * the rename, blinds and scenes activities, and each passes the room under the extra
 * "RendaLioRoom". Every constructor inflates the binding into this FrameLayout before init copies
 * the child views into the public lateinit fields. The room setter depends on those fields.
 * Setting room fills the texts and rewires all three click listeners for that room.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.CardSettingsRoomBinding
import nl.rendalio.bliss.presentation.ui.scenes.SceneThemeActivity
import nl.rendalio.bliss.presentation.ui.settings.blinds.RoomBlindsActivity

class RoomCard : FrameLayout {
    private val binding: CardSettingsRoomBinding

    constructor(context: Context) : super(context) {
        binding = CardSettingsRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CardSettingsRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = CardSettingsRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * attrs is not read. The views are exposed as fields so that the room setter and outside
     * callers can reach them without the binding.
     */
    private fun init(attrs: AttributeSet?) {
        binding.apply {
            titleTv = roomTitleTv
            editNameBtn = roomEditNameBtn
            blindBtn = roomBlindsBtn
            blindCountTv = roomBlindsCountTv
            sceneBtn = roomScenesBtn
            sceneCountTv = roomScenesCountTv
        }

        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        requestLayout()
    }

    /**
     * For a non-null room, the listeners capture that room. For null, the card shows a placeholder
     * name and blank counts, and it keeps whatever listeners and scene-button look were set
     * before.
     */
    var room: Room? = null
        set(value) {
            field = value
            if (value != null) {
                titleTv.text = value.name
                blindCountTv.text = value.blinds.size.toString()
                sceneCountTv.text = value.scenes.size.toString()
                editNameBtn.setOnClickListener {
                    val intent = Intent(context, RenameRoomActivity::class.java)
                    // putExtra only takes Parcelable or Serializable objects here, so Room must
                    // implement one of them.
                    intent.putExtra("RendaLioRoom", value)
                    context.startActivity(intent)
                }
                blindBtn.setOnClickListener {
                    val intent = Intent(context, RoomBlindsActivity::class.java)
                    intent.putExtra("RendaLioRoom", value)
                    context.startActivity(intent)
                }
                sceneBtn.setOnClickListener {
                    // The choice is made when the button is clicked. A room with no scenes goes to
                    // SceneThemeActivity, and any other room goes to RoomScenesActivity.
                    val intent = if (value.scenes.isEmpty()) {
                        Intent(context, SceneThemeActivity::class.java)
                    } else {
                        Intent(context, RoomScenesActivity::class.java)
                    }
                    intent.putExtra("RendaLioRoom", value)
                    context.startActivity(intent)
                }

                // Only the empty case changes the button. It gets the plus icon and the add-scene
                // label, and the count is hidden. A room with scenes keeps the look defined in the
                // layout.
                if (value.scenes.isEmpty()) {
                    sceneBtn.setIconResource(R.drawable.ic_plusbox)
                    sceneBtn.text = context.getString(R.string.settings_addSceneButton)
                    sceneBtn.invalidate()
                    sceneCountTv.visibility = View.INVISIBLE
                }
            } else {
                titleTv.text = "No Name"
                blindCountTv.text = ""
                sceneCountTv.text = ""
            }

            invalidate()
        }

    /**
     * These are all assigned in init, which every constructor calls, so they are set before room
     * can be assigned.
     */
    lateinit var titleTv: TextView
    lateinit var editNameBtn: Button
    lateinit var blindBtn: Button
    lateinit var blindCountTv: TextView
    lateinit var sceneBtn: MaterialButton
    lateinit var sceneCountTv: TextView
}
