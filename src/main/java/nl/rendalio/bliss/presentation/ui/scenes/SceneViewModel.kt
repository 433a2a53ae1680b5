/*
 * Backs a screen for building a room scene out of blind positions. `init` loads the room, its
 * blinds and the scene into state, and keeps the room's scene names for duplicate checks.
 * `addBlindPosition` and `removeBlindPosition` change the state's scene in place and then publish
 * it again. `createNewScene` needs `init` to have run first, because it reads the room from state.
 * Results that are not `Success` are dropped without any state change.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.CreateSceneInteractor
import nl.rendalio.bliss.domain.interactors.GetSceneImagesInteractor
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import timber.log.Timber

class SceneViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val createSceneInteractor: CreateSceneInteractor,
    private val loginInteractor: LoginInteractor,
    private val getSceneImagesInteractor: GetSceneImagesInteractor
): BaseViewModel<SceneViewState>() {
    override val initState = SceneViewState()
    /**
     * Set only by `init`, so until then `isDuplicateSceneName` returns false for every name.
     */
    private var existingSceneNames: List<String> = listOf()

    fun initSceneThemes() {
        viewModelScope.launch {
            // Any result other than `Success` leaves state as it is, with no `errorMessage` set.
            when (val result = getSceneImagesInteractor()) {
                is Success -> {
                    setState(state.copy(dealerImages = result.data, loggedIn = loginInteractor.isLoggedIn()))
                }
                else -> {}
            }
        }
    }

    fun init(room: Room, scene: Scene) {
        viewModelScope.launch {
            existingSceneNames = room.scenes.map { scene -> scene.name }

            setState(state.copy(
                room = room,
                blinds = room.blinds,
                scene = scene,
                loggedIn = loginInteractor.isLoggedIn()
            ))
        }
    }

    fun logSceneCreated(blindsCount: Int) {
        trackingManager.logSceneCreated(blindsCount)
    }

    fun logSceneCreationFlow(step: String) {
        trackingManager.logSceneCreationFlow(step)
    }

    /**
     * Uses `String` equality, so the match is exact and case-sensitive: "Evening" and "evening"
     * are different names.
     */
    fun isDuplicateSceneName(text: String): Boolean {
        return existingSceneNames.contains(text)
    }

    fun addBlindPosition(blind: Blind, topPercent: Float, bottomPercent: Float, tiltAnglePercent: Int) {
        val scene = state.scene
        val sceneBlind = BlindScenes.create(blind, topPercent, bottomPercent, tiltAnglePercent)
        // Removing an equal entry before adding one replaces it instead of stacking a second copy;
        // `BlindScenes` equality decides which entry matches.
        scene.blindScenes.remove(sceneBlind)
        scene.blindScenes.add(sceneBlind)
        // `scene` is the same object already held in state; copying the state publishes a new
        // instance so observers are told of the in-place change.
        setState(state.copy(scene = scene))
    }

    fun removeBlindPosition(blind: Blind) {
        val scene = state.scene
        // Matches on MAC address, so every entry for this blind is removed.
        scene.blindScenes.removeIf { it.macAddress == blind.mac }
        setState(state.copy(scene = scene))
    }

    fun getBlindsCount(): Int {
        return state.blinds.size
    }

    fun createNewScene() {
        viewModelScope.launch {
            val scene = state.scene
            // The state's room is null until `init` has applied it, so nothing is sent before
            // then.
            val room = state.room ?: return@launch
            scene.roomId = room.id
            // The interactor reads its input from this property, so it must be set before the call
            // below.
            createSceneInteractor.scene = scene
            when (val result = createSceneInteractor()) {
                is Success -> {
                    Timber.i("@@@@ Sceen result data = " + result.data)
                    // Re-emit the current state unchanged before publishing the created scene
                    setState(state.copy())
                    // `SingleEvent` lets the screen act once on the creation.
                    setState(state.copy(scene = result.data, sceneCreated = SingleEvent(Unit)))
                }
                else -> {}
            }
        }
    }
}
