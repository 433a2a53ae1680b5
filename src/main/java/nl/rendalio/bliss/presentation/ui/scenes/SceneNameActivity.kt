/*
 * Second step of scene creation: reads the Scene and the room from the intent, lets the user type
 * a name, and passes the named Scene and the room on to SceneBlindsActivity. Whenever the field is
 * blank, the Scene's defaultName is used: it is shown as the hint and used for validation and
 * creation. validate runs again on focus change, text change and resume, so the next button's
 * enabled state follows the current input. Duplicate checks go through SceneViewModel, which gets
 * the room and scene at the end of onCreate.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySceneNameBinding
import nl.rendalio.bliss.presentation.extensions.hideKeyboard
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.util.defaultName

/**
 * Scene name `Activity` of the scene creation flow.
 */
class SceneNameActivity : BaseActivity() {
    lateinit var binding: ActivitySceneNameBinding
    private val sceneViewModel: SceneViewModel by lifecycleAwareLazy(this) { viewModels<SceneViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sceneNameTb.title = getString(R.string.scenes_createTitle)
        binding.sceneNameTb.setNavigationOnClickListener { finish() }
        binding.sceneNameTil.helperText = getString(R.string.scenes_nameHelper)
        binding.sceneNameNextBtn.setOnClickListener {
            if (validate()) create()
        }
        // Without a Scene extra the activity finishes here, so the focus, editor and text
        // listeners and the view model init below are never set up.
        val scene = intent.getSerializableExtra(Scene.KEY) as Scene? ?: return finish()
        val defaultName = scene.defaultName(this)
        binding.sceneNameTil.hint = defaultName
        // With focus the hint shows the caption. Losing focus with blank text restores the default
        // name, and losing it with text keeps the caption.
        binding.sceneNameEt.setOnFocusChangeListener { _, hasFocus ->
            when {
                hasFocus ->
                    binding.sceneNameTil.hint = getString(R.string.configure_nameCaption)
                binding.sceneNameEt.text.toString().trim().isBlank() ->
                    binding.sceneNameTil.hint = defaultName
            }
            validate()
        }
        binding.sceneNameEt.setOnEditorActionListener { view, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    val sceneName = view.text.toString().trim()
                    hideKeyboard()
                    view.clearFocus()
                    when {
                        // The duplicate check runs before the blank check and, unlike validate,
                        // uses no default name. A blank entry therefore does nothing. Example: "
                        // Evening " is trimmed to "Evening", and if that name is taken it replaces
                        // {sceneName} in the error.
                        sceneViewModel.isDuplicateSceneName(sceneName) ->
                            binding.sceneNameTil.error =
                                getString(R.string.error_sceneNameDuplicateError).replace(
                                    "{sceneName}",
                                    sceneName
                                )
                        sceneName.isBlank() -> {}
                        else -> create()
                    }
                    // Returning true consumes the next action. Any other action returns false so
                    // the default handling applies.
                    return@setOnEditorActionListener true
                }
                else -> false
            }
        }
        binding.sceneNameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears an error shown by the editor action before validation runs
                // again.
                binding.sceneNameTil.error = null
                validate()
            }
        })
        // The room extra is cast without a null check, unlike the Scene extra above.
        val room = intent.getSerializableExtra("RendaLioRoom") as Room
        sceneViewModel.init(room, scene)
    }

    override fun onResume() {
        super.onResume()
        validate()
    }

    /**
     * Validates name. Enable / disable next button.
     *
     * @return the validation result
     */
    internal fun validate(): Boolean {
        // The Scene is read from the intent again on every call. A blank field counts as the
        // default name, so an empty field is valid as long as that default name is not blank and
        // not already used.
        val scene = intent.getSerializableExtra(Scene.KEY) as Scene
        val name = binding.sceneNameEt.text.toString().trim()
            .let { if (it.isBlank()) scene.defaultName(this) else it }
        val isValid = !name.isBlank() && !sceneViewModel.isDuplicateSceneName(name)
        binding.sceneNameNextBtn.isEnabled = isValid
        return isValid
    }

    /**
     * Creates a new [Scene] and starts the positions setting flow.
     */
    private fun create() {
        // The Scene's name is overwritten with the trimmed input, or with the default name when
        // blank. The Scene and the unchanged room extra are then forwarded.
        sceneCreationFlow("Blind position")
        val sceneName = binding.sceneNameEt.text.toString().trim()
        val scene = intent.getSerializableExtra(Scene.KEY) as Scene
        scene.name =
            if (sceneName.isBlank()) scene.defaultName(this) else sceneName
        val intent =
            Intent(this, SceneBlindsActivity::class.java).apply {
                putExtra(Scene.KEY, scene)
                putExtra("RendaLioRoom", this@SceneNameActivity.intent.getSerializableExtra("RendaLioRoom"))
            }
        startActivity(intent)
    }

    /**
     * Sends a step label to the view model's scene creation log.
     */
    private fun sceneCreationFlow(sceneCreationFlow: String) {
        sceneViewModel.logSceneCreationFlow(sceneCreationFlow)
    }
}
