/*
 * Lets the user move one blind, passed in the intent, to another room or to a newly typed room.
 * Each view-state update rebuilds a radio group of rooms and preselects the blind's current room.
 * A user selection passes through validate() before RoomViewModel.moveBlind is called. loadRooms
 * runs last, after the observer and listeners are attached.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.lifecycle.ViewModelLazy

import com.google.android.material.radiobutton.MaterialRadioButton

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsMoveBlindBinding
import nl.rendalio.bliss.presentation.extensions.hideKeyboard
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel

class MoveBlindActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsMoveBlindBinding
    /**
     * The view model is created lazily from this activity's own ViewModelStore and default
     * factory.
     */
    internal val viewModel: RoomViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            RoomViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsMoveBlindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, the activity finishes and onCreate returns before any listeners
        // or observers are set.
        val blind: Blind = (intent.getSerializableExtra("RendaLioBlind") ?: run { finish(); return }) as Blind

        binding.roomNameTb.title = getString(R.string.settings_blindRoom)
        binding.configNameRoomTil.hint = resources.getString(R.string.configure_addRoom)
        binding.roomNameTb.setNavigationOnClickListener { finish() }

        viewModel.viewState.observe(this) { state ->
            binding.configRoomRg.setOnCheckedChangeListener(null)
            binding.configRoomRg.removeAllViews()
            // The new-room field is enabled below 8 rooms: with 7 rooms it is enabled, with 8 it
            // is disabled.
            binding.configRoomEt.isEnabled = state.rooms.size < 8

            state.rooms.forEach { room ->
                val radioButton = LayoutInflater.from(binding.configRoomRg.context).inflate(R.layout.item_radio, binding.configRoomRg, false) as MaterialRadioButton
                radioButton.text = room.name
                radioButton.tag = room
                // A room holding 5 or more blinds is shown but cannot be selected.
                if (room.blinds.size >= 5)
                    radioButton.isEnabled = false
                binding.configRoomRg.addView(radioButton)
                if (room.id == blind.roomId)
                    // Preselects the room the blind is currently in.
                    radioButton.isChecked = true
            }
            binding.configRoomRg.requestLayout()
            // The listener is reattached after the rebuild, so only later check changes can move
            // the blind.
            binding.configRoomRg.setOnCheckedChangeListener { _, _ ->
                validate()?.let { viewModel.moveBlind(it, blind) }
            }

            // The toast appears only when consume() yields a non-null value.
            state.blindMoved?.consume()?.let { Toast.makeText(this, getString(R.string.settings_removingEmptyRoomsInfo), Toast.LENGTH_SHORT).show() }
        }

        binding.configRoomEt.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Add room to tempRooms
                viewModel.addTempRoom(view.text.toString().trim())
                hideKeyboard()
                // Clears the input after the name is passed to the view model.
                view.text = null
                view.clearFocus()
                true
            } else false
        }

        // Rooms load after the observer is registered, so the result gets rendered.
        viewModel.loadRooms()
    }

    internal fun validate(): Room? {
        val room = try {
            // If no button is checked or the lookup fails, the catch turns the exception into
            // null.
            findViewById<MaterialRadioButton>(binding.configRoomRg.checkedRadioButtonId).tag as? Room
        } catch (_: Throwable) { null }
        // A null room counts as 0 blinds and is returned as null without a dialog. A room with 5
        // blinds shows the full-room dialog and returns null.
        if ((room?.blinds?.size ?: 0) >= 5) {
            DotDialog(this)
                .setTitle(getString(R.string.configure_roomFullTitle))
                .setMessage(getString(R.string.configure_roomFullMessage))
                .setPositiveButton(getString(R.string.default_ok)) { it.dismiss() }
                .show()
            return null
        }
        return room
    }
}
