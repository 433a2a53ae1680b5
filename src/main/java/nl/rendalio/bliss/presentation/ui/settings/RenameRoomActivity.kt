/*
 * Lets the user rename one room, passed in as a serialized Room under the "RendaLioRoom" intent
 * extra. onCreate inflates the layout, observes the view model's state, then hands the room id to
 * the view model. Each state emission refills the text field from editRoom, updates the progress
 * indicator and closes the screen once a rename-changed event is consumed. Input is checked only
 * when the keyboard's Done action fires, and typing non-blank text clears any shown error.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import kotlin.text.isBlank
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsRoomnameBinding
import nl.rendalio.bliss.presentation.extensions.hideKeyboard
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.handleProgress

class RenameRoomActivity : BaseActivity() {

    lateinit var binding: ActivitySettingsRoomnameBinding

    private val settingsViewModel: RoomViewModel by lifecycleAwareLazy(this) {
        viewModels<RoomViewModel>().value
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsRoomnameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.roomNameTb.title = getString(R.string.settings_blindRoom)
        binding.roomNameTil.hint = resources.getString(R.string.settings_roomnameTitle)

        binding.roomNameTb.setNavigationOnClickListener {
            finish()
        }

        settingsViewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let {
                // Every emission overwrites the field with editRoom's name. A null editRoom sets
                // null text.
                binding.roomNameEt.setText(it.editRoom?.name)

                // Finishes only when consume() returns non-null, so one rename event closes the
                // screen once.
                if (it.roomNameChanged?.consume() != null) {
                    finish()
                }
                handleProgress(it.loading)
            }
        })

        binding.roomNameEt.setOnEditorActionListener { v, keyCode, _ ->
            when (keyCode) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    v.clearFocus()
                    // Trimming means "  Kitchen " is checked and saved as "Kitchen".
                    val value = binding.roomNameEt.text.toString().trim()
                    when {
                        // The duplicate check runs before the blank check. If the view model
                        // reports a blank value as a duplicate, the duplicate error is shown.
                        settingsViewModel.isDuplicateRoomName(value) -> binding.roomNameTil.error = getString(R.string.error_roomNamingDuplicateError)
                        value.isBlank() -> binding.roomNameTil.error = getString(R.string.settings_roomnameInvalid)
                        else -> settingsViewModel.renameRoom(value)
                    }
                }
                else -> return@setOnEditorActionListener false
            }
            // Returning true marks Done as handled. Other actions return false, so the default
            // editor behaviour still runs.
            return@setOnEditorActionListener true
        }

        binding.roomNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                when {
                    // Only clears the error, never sets one. Errors come from the Done handler
                    // alone.
                    s.toString().trim().isNotBlank() -> binding.roomNameTil.error = null
                }
            }
        })

        (intent.getSerializableExtra("RendaLioRoom") ?: run { finish(); return }).also {
            // Reached only when the "RendaLioRoom" extra is present. Without it the activity
            // finishes and onCreate returns before the view model is initialised.
            settingsViewModel.initRenameRoom((it as Room).id)
        }
    }

    /**
     * Reads binding, so it must not be called before onCreate has inflated it.
     */
    override fun progressBar(): View {
        return binding.progressBar
    }
}
