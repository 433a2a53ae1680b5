/*
 * Implements HomeRepository by forwarding each operation to the injected Api, with every call
 * wrapped in handleApiRequest so callers receive whatever that helper returns. Some methods pass
 * model objects straight through. Others build a HashMap request body from fields of Blind, Room
 * or Timer, so those body key names are fixed here. Only getHome reshapes the reply after the
 * request. The class keeps no state beyond the api reference, so its methods need no particular
 * call order.
 */
package nl.rendalio.bliss.network

import java.util.UUID
import javax.inject.Inject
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
import nl.rendalio.bliss.network.util.handleApiRequest
import nl.rendalio.bliss.network.util.map
import nl.rendalio.bliss.repositories.HomeRepository

class RestHomeRepository @Inject constructor(
    private val api: Api
) : HomeRepository {

    override suspend fun createRoom(room: Room) = handleApiRequest { api.createRoom(room) }

    override suspend fun deleteRoom(roomId: String) = handleApiRequest { api.deleteRoom(roomId) }

    override suspend fun getAllRooms() = handleApiRequest { api.getAllRooms() }

    override suspend fun getRoomSynchronizeData(roomId: String) =
        handleApiRequest { api.getRoomSynchronizeData(roomId) }

    override suspend fun synchronizeBlindTimer(blindSync: BlindSync) =
        handleApiRequest { api.synchronizeBlindTimer(blindSync) }

    /**
     * Adds a blind to an existing room, identified by room.id. The customPosition key carries
     * blind.tiltOpen, and userId is a new random UUID string on every call, so two calls for the
     * same blind send different userId values.
     */
    override suspend fun addBlind(room: Room, blind: Blind) =
        handleApiRequest {
            api.addBlind(
                hashMapOf(
                    "macAddress" to blind.mac,
                    "name" to blind.name,
                    "type" to blind.type.value,
                    "roomId" to room.id as Any,
                    "customPosition" to blind.tiltOpen as Any,
                    "appId" to blind.appId,
                    "productId" to blind.productId,
                    "motorFactoryId" to blind.motorFactoryId,
                    "customerId" to blind.customerId,
                    "userId" to UUID.randomUUID().toString(),
                    "motorType" to blind.motorType,
                    "favoritePositions" to blind.favoritePositions,
                    "speed" to blind.speed
                )
            )
        }

    /**
     * Builds the same body as addBlind, except that the room is sent by name under roomName
     * instead of by roomId. A change to the other keys here would leave the two requests shaped
     * differently.
     */
    override suspend fun addBlindAndRoom(room: Room, blind: Blind) = handleApiRequest {
        api.addBlindAndRoom(
            hashMapOf(
                "macAddress" to blind.mac,
                "name" to blind.name,
                "type" to blind.type.value,
                "roomName" to room.name as Any,
                "customPosition" to blind.tiltOpen as Any,
                "appId" to blind.appId,
                "productId" to blind.productId,
                "motorFactoryId" to blind.motorFactoryId,
                "customerId" to blind.customerId,
                "userId" to UUID.randomUUID().toString(),
                "motorType" to blind.motorType,
                "favoritePositions" to blind.favoritePositions,
                "speed" to blind.speed
            )
        )
    }

    /**
     * Sends the whole Blind object under blind.id. By contrast, patchBlind sends only the caller's
     * field map, which may include null values.
     */
    override suspend fun updateBlind(blind: Blind) = handleApiRequest {
        api.updateBlind(
            blind.id,
            blind
        )
    }

    override suspend fun patchBlind(id: String, fields: HashMap<String, Any?>) =
        handleApiRequest {
            api.patchBlind(id, fields)
        }

    override suspend fun deleteBlind(blindId: String) = handleApiRequest {
        api.deleteBlind(blindId)
    }

    override suspend fun getBlind(id: String) = handleApiRequest { api.getBlind(id) }

    override suspend fun getExistingBlind(macAddress: String) =
        handleApiRequest { api.getExistingBlind(macAddress) }

    /**
     * getHomeNew yields a list of homes, and only the first is kept. An empty list becomes
     * Home("", "", listOf()) rather than a failure, so a missing home still arrives as a normal
     * result.
     */
    override suspend fun getHome(): Result<Home> =
        handleApiRequest { api.getHomeNew() }
            .map { homes -> homes.firstOrNull() ?: Home("", "", listOf()) }

    /**
     * Only the room's name goes in the body, so no other Room field is changed by this call.
     */
    override suspend fun updateRoom(room: Room) = handleApiRequest {
        api.updateRoom(
            room.id,
            hashMapOf(
                "name" to room.name
            )
        )
    }

    override suspend fun createScene(scene: Scene) = handleApiRequest { api.createScene(scene) }

    /**
     * The scene's own id selects which scene to replace, and the full Scene is sent as the body.
     */
    override suspend fun updateScene(scene: Scene) = handleApiRequest { api.updateScene(scene.id, scene) }

    override suspend fun updateBlindBattery(blindBatteryStatus: List<BlindBattery>) =
        handleApiRequest { api.updateBatteryStatus(blindBatteryStatus) }

    override suspend fun getScene(sceneId: String) = handleApiRequest { api.getScene(sceneId) }

    override suspend fun deleteScene(sceneId: String) = handleApiRequest { api.deleteScene(sceneId) }


    override suspend fun getSceneImages() = handleApiRequest { api.getSceneImages() }

    /**
     * The days, time and sceneId values come from the timer. The blind indexes come from the
     * separate list argument, not from the Timer.
     */
    override suspend fun addTimer(timer: Timer, blindsIndexes: List<BlindIndex>) =
        handleApiRequest {
            api.addTimer(
                hashMapOf(
                    "days" to timer.days,
                    "time" to timer.time,
                    "sceneId" to timer.sceneId,
                    "blindIndexes" to blindsIndexes
                )
            )
        }

    /**
     * The timer is addressed in the path by its sceneId, and that value is sent again in the body.
     * deleteTimer below also identifies the timer by sceneId.
     */
    override suspend fun updateTimer(timer: Timer, blindsIndexes: List<BlindIndex>) =
        handleApiRequest {
            api.updateTimer(
                timer.sceneId, hashMapOf(
                    "days" to timer.days,
                    "time" to timer.time,
                    "sceneId" to timer.sceneId,
                    "blindIndexes" to blindsIndexes
                )
            )
        }

    override suspend fun deleteTimer(sceneId: String) = handleApiRequest {
        api.deleteTimer(sceneId)
    }

}
