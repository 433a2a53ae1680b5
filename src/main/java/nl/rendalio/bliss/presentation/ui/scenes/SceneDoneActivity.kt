/*
 * Shows the closing screen of scene creation: the scene's image and name from SceneViewModel's
 * view state, a timer button shown only when logged in, and exits back to HomeActivity. Room and
 * Scene arrive as serializable intent extras and are handed to the view model in onResume. The
 * timer button forwards the same extras to TimerNewActivity, and a RESULT_OK from that screen
 * leads home through finishScenes. The back key is swallowed, so the toolbar, the done button and
 * the timer result are the ways out.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.presentation.databinding.ActivitySceneDoneBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.settings.timers.TimerNewActivity
import nl.rendalio.bliss.presentation.util.thumbnail
import timber.log.Timber

class SceneDoneActivity : BaseActivity() {
    companion object {
        /**
         * Matched in onActivityResult to recognise the timer screen's result.
         */
        private const val SCENE_TIMER_REQUEST_CODE = 23948
    }

    lateinit var binding: ActivitySceneDoneBinding

    private val sceneViewModel: SceneViewModel by lifecycleAwareLazy(this) {
        viewModels<SceneViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySceneDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.sceneDoneTb.setNavigationOnClickListener { finishScenes() }

        // INVISIBLE rather than GONE keeps the button's layout space, so the screen does not shift
        // when login state changes.
        sceneViewModel.viewState.observe(this) { state ->
            binding.sceneDoneTimerBtn.visibility = when (state.loggedIn) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }

        binding.sceneDoneTimerBtn.setOnClickListener {
            val intent = Intent(this, TimerNewActivity::class.java)
            // Both extras are passed on unchanged under the same keys, so the timer screen
            // receives the same room and scene.
            intent.putExtra(
                "RendaLioRoom",
                this.intent.getSerializableExtra("RendaLioRoom")
            )
            intent.putExtra(
                "RendaLioScene",
                this.intent.getSerializableExtra("RendaLioScene")
            )
            startActivityForResult(intent, SCENE_TIMER_REQUEST_CODE)
        }

        binding.sceneDoneDoneBtn.setOnClickListener {
            // The creation is logged with the current blinds count before leaving the flow.
            sceneViewModel.logSceneCreated(sceneViewModel.getBlindsCount())
            val intent = Intent(this, HomeActivity::class.java)
            // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and every
            // screen above it is closed, removing the scene screens from the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }

        // The placeholder shows the scene's thumbnail while the image URL loads.
        sceneViewModel.viewState.observe(this, { state ->
            if (state != null) {
                Glide.with(this@SceneDoneActivity)
                    .load(state.scene.sceneImage?.url)
                    .placeholder(state.scene.thumbnail())
                    .fitCenter()
                    .into(binding.sceneDoneHeaderIv)

                binding.sceneDoneHeaderTv.text = state.scene.name
            }
        })
    }

    private fun finishScenes() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful timer result leaves the flow; a cancelled timer returns to this
        // screen.
        if (
            requestCode == SCENE_TIMER_REQUEST_CODE
            && resultCode == Activity.RESULT_OK
        ) {
            finishScenes()
        }
    }

    override fun onResume() {
        super.onResume()
        // Extras are reread and init is called on every resume, so the view model is initialised
        // again after returning from the timer screen.
        val room = this.intent.getSerializableExtra("RendaLioRoom") ?: finish()
        val scene = this.intent.getSerializableExtra("RendaLioScene")
        sceneViewModel.init(room as Room,
            scene as Scene)
    }

    /**
     * super is not called, so pressing back only logs a warning.
     */
    override fun onBackPressed() {
        Timber.w("There's no way back now")
    }
}
