/*
 * Defines the BLE service that the blind controller uses, and the two characteristics inside it
 * for sending commands and reading responses.
 */
package nl.rendalio.bliss.presentation.util

import java.util.UUID

import nl.rendalio.bluetooth.services.Characteristic
import nl.rendalio.bluetooth.services.Service

object BleCharacteristics {
    val blindService =
        Service(uuid = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910"))
    /**
     * Both characteristics are built from blindService.uuid, so they are always found under that
     * one service.
     */
    val command =
        Characteristic("Command", blindService.uuid, UUID.fromString("00010405-0405-0607-0809-0a0b0c0d1910"))
    val response =
        Characteristic("Response", blindService.uuid, UUID.fromString("00010304-0405-0607-0809-0a0b0c0d1910"))
}
