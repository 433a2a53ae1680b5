package nl.rendalio.bluetooth.services

import java.util.UUID

/**
 * A GATT service, known by its UUID; Characteristic names it as its serviceUuid.
 */
data class Service(
    val uuid: UUID
)
