/*
 * Declares the suspending operations on the user's home: reading the home, rooms, blinds, scenes,
 * scene images and timers, and creating, updating, patching and deleting them. Every method wraps
 * its outcome in a Result, so success and failure come back as values and not as thrown
 * exceptions. Blind sync data comes either per room or per MAC address.
 */
package nl.rendalio.bliss.repositories

import java.util.HashMap

import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindBattery
import nl.rendalio.bliss.models.BlindIndex
import nl.rendalio.bliss.models.BlindSync
import nl.rendalio.bliss.models.Home
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.Timer
import nl.rendalio.bliss.network.util.Result

interface HomeRepository {
  suspend fun getHome(): Result<Home>

  suspend fun getRoomSynchronizeData(roomId: String): Result<List<BlindSync>>

  suspend fun synchronizeBlindTimer(blindSync: BlindSync): Result<Unit>

  suspend fun updateBlind(blind: Blind): Result<Blind>

  suspend fun getSceneImages(): Result<List<SceneImage>>

  suspend fun createScene(scene: Scene): Result<Scene>

  suspend fun deleteScene(sceneId: String): Result<Unit>

  suspend fun getScene(sceneId: String): Result<Scene>

  suspend fun updateScene(scene: Scene): Result<Scene>

  suspend fun updateBlindBattery(blindBatteryStatus: List<BlindBattery>): Result<Unit>

  suspend fun getBlind(id: String): Result<Blind>

  /**
   * Takes a timer together with a list of blind indexes; the success value is typed Any, so
   * callers get no specific payload type.
   */
  suspend fun addTimer(timer: Timer, blindsIndexes: List<BlindIndex>): Result<Any>

  /**
   * Looks blinds up by MAC address and, like getRoomSynchronizeData, yields a list of BlindSync.
   */
  suspend fun getExistingBlind(macAddress: String): Result<List<BlindSync>>

  suspend fun createRoom(room: Room): Result<Room>

  suspend fun updateRoom(room: Room): Result<Room>

  suspend fun deleteRoom(roomId: String): Result<Unit>

  suspend fun getAllRooms(): Result<List<Room>>

  /**
   * Takes the same Room and Blind arguments as addBlind and also returns the resulting Blind.
   */
  suspend fun addBlindAndRoom(room: Room, blind: Blind): Result<Blind>

  suspend fun addBlind(room: Room, blind: Blind): Result<Blind>

  suspend fun deleteBlind(blindId: String): Result<Unit>

  suspend fun deleteTimer(sceneId: String): Result<Unit>

  suspend fun updateTimer(timer: Timer, blindsIndexes: List<BlindIndex>): Result<Any>

  /**
   * Takes a map of field names to nullable values instead of a whole Blind, and returns the
   * resulting Blind.
   */
  suspend fun patchBlind(id: String, fields: HashMap<String, Any?>): Result<Blind>
}
