/*
 * Pairs a name with a characteristic UUID and its service's UUID.
 */
package nl.rendalio.bluetooth.services

import java.util.UUID

/**
 * Equality and hashing cover all three fields, name included.
 */
data class Characteristic(
    val name: String,
    val serviceUuid: UUID,
    val uuid: UUID
)
