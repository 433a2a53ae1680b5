/*
 * First step of scene creation: logs the start, asks SceneViewModel to load scene themes and, each
 * time its view state emits, builds a new image list adapter from the dealer images. Tapping an
 * image either starts SceneNameActivity with a new Scene for that image and passes on the room
 * extra, or, when this activity was started for a result, returns the image to the caller and
 * finishes.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySceneThemeBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity

/**
 * Theme `Activity` of the scene creation flow.
 */
class SceneThemeActivity : BaseActivity() {
    lateinit var binding: ActivitySceneThemeBinding
    private val sceneViewModel: SceneViewModel by lifecycleAwareLazy(this) { viewModels<SceneViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logSceneCreationFlow("Scene setup started")
        binding = ActivitySceneThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.addSceneTb.title = getString(R.string.scenes_themeTitle)
        binding.addSceneTb.setNavigationOnClickListener { finish() }
        // Each non-null state replaces the adapter outright. Null states are ignored. The observer
        // is registered before initSceneThemes so the loaded themes reach it.
        sceneViewModel.viewState.observe(this) { state ->
            state?.let { initSceneImagesRecyclerView(it.dealerImages) }
        }
        sceneViewModel.initSceneThemes()
    }

    /**
     * Initialize the [RecyclerView] and its [RecyclerView.Adapter], when available.
     */
    private fun initSceneImagesRecyclerView(dealerImages: List<SceneImage>) {
        // The adapter gets the application context, not this activity.
        val adapter = SceneImagesAdapter(applicationContext, dealerImages)
        adapter.setOnClickListener(object : SceneImagesAdapter.OnClickListener {
            override fun onClick(sceneImage: SceneImage) = chooseScene(sceneImage)
        })
        binding.sceneImagesRv.adapter = adapter
    }

    /**
     * Starts the scene name activity with a new [Scene] for the [SceneImage],
     * or returns the [SceneImage] as result if this [Activity] was started for a result.
     *
     * @param sceneImage the selected [SceneImage] / theme
     */
    private fun chooseScene(sceneImage: SceneImage) {
        // Check if activity was started for a result
        logSceneCreationFlow("Theme selection ${sceneImage.id} , calling activity $callingActivity")
        // callingActivity is non-null only when this activity was started for a result, so null
        // means the normal creation flow continues.
        when (callingActivity) {
            null -> {
                logSceneCreationFlow("Scene Name")
                val intent = Intent(this, SceneNameActivity::class.java).apply {
                    // SceneNameActivity later overwrites this name with the typed or default name
                    // before the Scene moves on.
                    putExtra(
                        Scene.KEY,
                        Scene(
                            name = "noname",
                            sceneImage = sceneImage
                        )
                    )
                    putExtra(
                        "RendaLioRoom",
                        this@SceneThemeActivity.intent.getSerializableExtra("RendaLioRoom")
                    )
                }
                startActivity(intent)
            }
            else -> {
                // The image is added to this activity's own intent, which is returned as the
                // result, so the caller gets the original extras plus SCENE_IMAGE_KEY.
                intent.putExtra(SCENE_IMAGE_KEY, sceneImage)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun logSceneCreationFlow(sceneCreationFlow: String) {
        sceneViewModel.logSceneCreationFlow(sceneCreationFlow)
    }

    companion object {
        /**
         * Extra key under which the chosen SceneImage is returned to a calling activity.
         */
        const val SCENE_IMAGE_KEY = "sceneImage"
    }
}
