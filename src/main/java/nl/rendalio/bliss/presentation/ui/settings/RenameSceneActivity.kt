/*
 * Lets the user rename one scene of a room through a single text field. onCreate inflates the
 * layout and wires the toolbar, observers and field listeners. It then reads the room and scene
 * from the intent and hands them to EditSceneViewModel.init. The editor's Done action checks the
 * trimmed name and either shows an error on the text input layout or asks the view model to
 * rename. View-state updates refill the field, drive the progress indicator and close the screen
 * once the rename event arrives.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsRoomnameBinding
import nl.rendalio.bliss.presentation.extensions.hideKeyboard
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.handleProgress

class RenameSceneActivity : BaseActivity() {
    /**
     * The view model comes from this activity's own ViewModelStore and default factory, so it is
     * scoped to the activity.
     */
    private val settingsViewModel: EditSceneViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            EditSceneViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }
    override fun progressBar(): View = binding.progressBar
    lateinit var binding: ActivitySettingsRoomnameBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsRoomnameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.roomNameTb.apply {
            title = getString(R.string.scenes_nameTitle)
            setNavigationOnClickListener {
                finish()
            }
        }
        setupViewModelObservers()
        setupEditFields()
        // If either the room or the scene extra is missing, the activity finishes before init is
        // called, even though the observers are already registered.
        val room = intent.getSerializableExtra("RendaLioRoom") ?: return finish()
        val scene = intent.getSerializableExtra("RendaLioScene") ?: return finish()
        settingsViewModel.init(room as Room, (scene as Scene).id)
    }
    private fun setupViewModelObservers() {
        settingsViewModel.viewState.observe(this) { viewState: SceneViewState? ->
            if (viewState != null) {
                // Each view-state emission replaces the field's text with the scene's current
                // name.
                binding.roomNameEt.setText(viewState.scene.name)
                // The screen closes only when the event is present and consume yields Unit; a null
                // event leaves it open.
                if (viewState.sceneNameChanged?.consume() == Unit)
                    finish()
                handleProgress(viewState.loading)
            }
        }
    }
    private fun setupEditFields() {
        // Returning false for actions other than Done leaves them to the default handling.
        binding.roomNameEt.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId != EditorInfo.IME_ACTION_DONE)
                return@setOnEditorActionListener false
            // The trimmed text is what gets checked and renamed, so "  Hall " becomes "Hall".
            val name = binding.roomNameEt.text.toString().trim()
            hideKeyboard()
            v.clearFocus()
            if (name.isBlank())
                binding.roomNameTil.error = getString(R.string.settings_roomnameInvalid)
            else if (settingsViewModel.isDuplicateSceneName(name))
                // The {sceneName} placeholder in the message is replaced with the rejected name.
                binding.roomNameTil.error = getString(R.string.error_sceneNameDuplicateError).replace("{sceneName}", name)
            else
                settingsViewModel.renameScene(name)
            // Returning true marks Done as handled whether or not the rename was started.
            true
        }
        binding.roomNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The error is cleared only once the text has non-whitespace content, so typing
                // only spaces keeps an earlier error visible.
                if (!s.toString().trim().isBlank())
                    binding.roomNameTil.error = null
            }
        })
        binding.roomNameTil.hint = getString(R.string.scenes_name)
        binding.roomNameTil.helperText = getString(R.string.scenes_nameHelper)
    }
}
