/*
 * Backs a screen for editing one scene of a room: it loads the scene, renames it, changes its
 * image, deletes it, and adds, replaces or removes the positions of single blinds, plus the timers
 * tied to them. Each interactor is configured by setting a property, then called with invoke, so
 * the property must be set right before each call. Most blind edits change the current scene's
 * list in place, save it, publish the same scene object in a new state on Success, and undo the
 * list change otherwise. Questions for the user go out as SingleEvent fields in the state.
 */
package nl.rendalio.bliss.presentation.ui.settings

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import nl.rendalio.bliss.domain.interactors.DeleteSceneInteractor
import nl.rendalio.bliss.domain.interactors.GetSceneInteractor
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.domain.interactors.SaveSceneInteractor
import nl.rendalio.bliss.domain.interactors.UpdateTimerInteractor
import nl.rendalio.bliss.domain.managers.TrackingManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.hasTimer
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.base.BaseViewModel
import nl.rendalio.bliss.presentation.util.SingleEvent
import nl.rendalio.bliss.presentation.util.UiText
import timber.log.Timber

/**
 * Every public action runs its interactor call in viewModelScope, so the result appears later as a
 * new state, not as a return value.
 */
class EditSceneViewModel @Inject constructor(
    private val trackingManager: TrackingManager,
    private val loginInteractor: LoginInteractor,
    private val saveSceneInteractor: SaveSceneInteractor,
    private val deleteSceneInteractor: DeleteSceneInteractor,
    private val getSceneInteractor: GetSceneInteractor,
    private val updateTimerInteractor: UpdateTimerInteractor
) : BaseViewModel<SceneViewState>() {

    override val initState: SceneViewState = SceneViewState()

    /**
     * Names of the room's other scenes, filled only after init loads the scene. Until then it is
     * empty and every name counts as unique.
     */
    var existingSceneNames: List<String> = emptyList()

    fun init(room: Room, sceneId: String) {

        viewModelScope.launch {
            // Loading is cleared after the block whatever the result, so a failed load ends with
            // loading false and the default scene still in state.
            state = state.copy(loading = true)

            getSceneInteractor.sceneId = sceneId
            val result = getSceneInteractor.invoke()
            if (result is Success) {
                // The edited scene's id is left out, so keeping its current name is not counted as
                // a duplicate.
                existingSceneNames = room.scenes.filter {
                    it.id != sceneId
                }.map {
                    it.name
                }
                val scene = result.data
                // Sets the room id on the loaded scene object, so later saves of state.scene carry
                // it.
                scene.roomId = room.id
                state = state.copy(
                    loggedIn = loginInteractor.isLoggedIn(),
                    room = room,
                    scene = scene
                )
            }
            state = state.copy(loading = false)
        }

        Timber.d("user is loggedIn = ${state.loggedIn}")
    }

    fun deleteScene() {
        viewModelScope.launch {
            deleteSceneInteractor.sceneId = state.scene.id
            val result = deleteSceneInteractor.invoke()
            if (result is Success) {
                state = state.copy(sceneDeleted = SingleEvent(Unit))
            }
        }
    }

    fun renameScene(newName: String) {
        // The name is written into the current scene object before saving. Only a Success result
        // sends sceneNameChanged, and only a thrown error shows the connection message.
        state.scene.name = newName
        viewModelScope.launch {
            try {
                saveSceneInteractor.scene = state.scene
                val result = saveSceneInteractor.invoke()
                if (result is Success) {
                    state = state.copy(sceneNameChanged = SingleEvent(Unit))
                }
            } catch (error: Throwable) {
                state = state.copy(
                    errorMessage = SingleEvent(UiText.StringResource(R.string.error_connectionError))
                )
            }
        }
    }

    fun changeTheme(sceneImage: SceneImage) {
        viewModelScope.launch {
            // Unlike the blind edits, this saves a copy, so state.scene stays as it was unless the
            // save succeeds.
            val scene = state.scene.copy(sceneImage = sceneImage)
            saveSceneInteractor.scene = scene
            val result = saveSceneInteractor.invoke()
            if (result is Success) {
                state = state.copy(scene = scene)
            }
        }
    }

    /**
     * Three cases. A blind with no position yet is added. A blind with a position but no timers is
     * replaced at once. A blind with timers only raises needTimerUpdate carrying the requested
     * values, and nothing is saved until timerUpdatedOnBlind is called with them.
     */
    fun addBlindPosition(blind: Blind, topPercent: Float, bottomPercent: Float, tiltAnglePercent: Int) {
        val scene = state.scene
        // When adding a blind position, override the position if the blind already has a position
        val existingBlindsScene = scene.blindScenes.firstOrNull { it.blindId == blind.id }
        if (existingBlindsScene != null) {
            // Check if there's a timer for this blind
            if (existingBlindsScene.timers.isNotEmpty()) {
                // ask what to do
                // 1. override start positions
                // 2. delete timers
                // 3. cancel
                state = state.copy(
                    needTimerUpdate =
                    SingleEvent(
                        UpdateTimerWithBarPositions(blind, topPercent, bottomPercent, tiltAnglePercent)
                    )
                )
            } else {
                updateBlindInScene(
                    blind = blind,
                    scene = scene,
                    existingBlindScene = existingBlindsScene,
                    top = topPercent,
                    bottom = bottomPercent,
                    tiltAnglePercent = tiltAnglePercent
                )
            }
        } else {
            addBlindInScene(blind, topPercent, bottomPercent, tiltAnglePercent, scene)
        }
    }

    private fun addBlindInScene(
        blind: Blind,
        top: Float,
        bottom: Float,
        tiltAnglePercent: Int,
        scene: Scene
    ) {
        // The entry is added before the save and removed again if the result is not Success. A
        // thrown error is not caught here.
        val blindScenes = BlindScenes.create(blind, top, bottom, tiltAnglePercent)
        scene.blindScenes.add(blindScenes)
        viewModelScope.launch {
            saveSceneInteractor.scene = scene
            val result = saveSceneInteractor.invoke()
            if (result is Success) {
                // Once a scene has a timer, a newly added blind triggers needTimerAdded, pairing
                // the new entry with that timer so it can be attached through timerAddedOnBlind.
                state = if (scene.hasTimer()) {
                    state.copy(
                        scene = scene,
                        needTimerAdded =
                        SingleEvent(Pair(blindScenes, scene.getTimer()!!))
                    )
                } else {
                    state.copy(
                        scene = scene
                    )
                }
            } else {
                scene.blindScenes.remove(blindScenes)
            }
        }
    }

    private fun updateBlindInScene(
        blind: Blind,
        scene: Scene,
        existingBlindScene: BlindScenes,
        top: Float,
        bottom: Float,
        tiltAnglePercent: Int
    ) {
        // This path is reached only when the old entry has no timers, so the new entry, built
        // without a timers list, loses nothing. On failure the old entry returns at the end of the
        // list, not at its former index.
        scene.blindScenes.remove(existingBlindScene)
        val blindScene =
            BlindScenes.create(blind, top, bottom, tiltAnglePercent)
        scene.blindScenes.add(blindScene)
        viewModelScope.launch {
            saveSceneInteractor.scene = scene
            val result = saveSceneInteractor.invoke()
            if (result is Success) {
                state = state.copy(
                    scene = scene
                )
            } else {
                scene.blindScenes.remove(blindScene)
                scene.blindScenes.add(existingBlindScene)
            }
        }
    }

    fun timerUpdatedOnBlind(updateTimerWithBarPositions: UpdateTimerWithBarPositions) {
        val scene = state.scene

        val blind = updateTimerWithBarPositions.blind

        val existingBlindScene = scene.blindScenes.firstOrNull{ it.blindId == blind.id }

        // The old entry's timers are passed to the new entry, so new bar positions keep the
        // blind's timers. If the blind has no entry, the new one starts with an empty list.
        val timers = existingBlindScene?.timers ?: arrayListOf()

        existingBlindScene?.let{
            scene.blindScenes.remove(it)
        }

        val blindScene =
            BlindScenes.create(blind, updateTimerWithBarPositions.topPercent,
                updateTimerWithBarPositions.bottomPercent, updateTimerWithBarPositions.tiltAnglePercent,
                timers)
        scene.blindScenes.add(blindScene)
        viewModelScope.launch {
            saveSceneInteractor.scene = scene
            val result = saveSceneInteractor.invoke()
            if (result is Success) {
                state = state.copy(
                    scene = scene
                )
            } else {
                scene.blindScenes.remove(blindScene)
                scene.blindScenes.add(existingBlindScene!!)
            }
        }
    }

    fun timerAddedOnBlind(timer: Timer, blindIndex: BlindIndex) {

        viewModelScope.launch {
            // Collects the blindIndex of every timer on every blind in the scene and appends the
            // new one. For example, two blinds with timers at indices 0 and 1, plus a new
            // blindIndex 2, send [0, 1, 2].
            val blindIndices = state.scene.blindScenes.flatMap { it.timers }.map { it.blindIndex }.toMutableList()
            blindIndices.add(blindIndex)
            updateTimerInteractor.timer = timer
            updateTimerInteractor.blindIndexes = blindIndices
            val result = updateTimerInteractor()
            if (result is Success) {
                // Reload the scene so it reflects the updated timer
                getSceneInteractor.sceneId = state.scene.id
                // The scene comes back from the interactor as a whole, replacing the local object,
                // rather than being patched in place.
                val result = getSceneInteractor.invoke()
                if (result is Success) {
                    state = state.copy(
                        scene = result.data
                    )
                }
            }
        }
    }

    fun timerRemovedOnBlind(mac: String) {
        val scene = state.scene

        // first throws NoSuchElementException if no blind entry has this MAC. The whole entry for
        // that blind is removed, positions and timers alike.
        val blindScene = scene.blindScenes.first { it.macAddress == mac }
        scene.blindScenes.remove(blindScene)

        viewModelScope.launch {
            saveSceneInteractor.scene = scene
            val result = saveSceneInteractor.invoke()
            if (result is Success) {
                state = state.copy(
                    scene = scene
                )
            } else {
                scene.blindScenes.add(blindScene)
            }
        }
    }

    fun removeBlindPosition(blind: Blind) {
        val scene = state.scene

        // The timer check finds the entry by blindId, while removal below finds it by macAddress.
        val blindScenes = scene.blindScenes.firstOrNull { it.blindId == blind.id }

        val isBlindTimer = blindScenes?.timers?.isNotEmpty() ?: false

        // The check looks only at the list size, so with exactly one entry it asks for scene
        // deletion even if that entry belongs to another blind.
        if (scene.blindScenes.size == 1) {
            // Removing the last blind asks to remove the whole scene instead
            state = state.copy(needSceneDelete = SingleEvent(Unit))
        } else {
            if (isBlindTimer) {
                // You can only show this message if the Blind has a Timer
                state = state.copy(scene = scene, needTimerRemove = SingleEvent(blind))
            } else {
                val blindScene = scene.blindScenes.firstOrNull { it.macAddress == blind.mac }

                // Directly delete the blind position from the scene
                if (blindScene != null) {
                    scene.blindScenes.remove(blindScene)
                }
                // Save the scene; put the blind position back if saving fails
                viewModelScope.launch {
                    saveSceneInteractor.scene = scene
                    val result = saveSceneInteractor.invoke()
                    if (result is Success) {
                        state = state.copy(
                            scene = scene
                        )
                    } else {
                        if (blindScene != null) {
                            scene.blindScenes.add(blindScene)
                        }
                    }
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against existingSceneNames.
     */
    fun isDuplicateSceneName(text: String): Boolean {
        return existingSceneNames.contains(text)
    }

}
