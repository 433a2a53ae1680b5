/*
 * Connects MultiConnectViewModel.DeviceConnection to a fake blind and checks the values it decodes
 * from the blind's replies: position, battery state, whether limits are set, and the remote link.
 * Position is reported as the fraction of the range that is closed, so a fake at 250 of 1000 reads
 * 1 − 0.25 = 0.75, and MotorType.HD0100, whose range is 100, at 40 reads 0.6.
 */
package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.interactors.SetBlindNotSyncronizedInteractor
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bluetooth.Device
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MultiConnectViewModel.DeviceConnection reads the blind's status replies (the login, clock and status it sends on connect). */
@RunWith(RobolectricTestRunner::class)
class StatusDecodingTest : AppTest() {

    /**
     * Builds a connection from the app's connection manager and a Device that wraps the fake's
     * Bluetooth device, then starts connecting. The blind's id comes from its MAC, so each fake
     * has its own id. Values arrive later, so callers wait for them.
     */
    private fun connect(fake: FakeBlind): MultiConnectViewModel.DeviceConnection {
        FakeBlinds.add(fake)
        val blind = Blind(id = "b-${fake.mac}", mac = fake.mac, motorType = fake.motorType)
        // The interactor that marks a blind as not synchronised is built from the home repository,
        // the preferences and the app's Gson, and handed to the connection.
        val interactor = SetBlindNotSyncronizedInteractor(appSingleton("bindHomeRepositoryProvider"),
            appSingleton("bindPrefManagerProvider"), appSingleton("provideGsonProvider"))
        return MultiConnectViewModel.DeviceConnection(appSingleton("provideConnectionManagerProvider"), Device(fake.device), blind, interactor)
            .also { it.connectDevice() }
    }

    @Test
    fun statusGivesPositionBatteryLimitsAndRemote() {
        val fake = FakeBlind("C0:00:00:00:00:11", MotorType.TS5000).apply {
            position = 250; battery = 1; limitsSet = true; remotePaired = true
        }
        val connection = connect(fake)
        // Position and battery arrive asynchronously, so both are awaited before anything is
        // asserted.
        assertTrue(settleUntil { connection.position.value != null && connection.battery.value != null })

        assertEquals(0.75f, connection.position.value!!, 0.001f)
        assertEquals(1, connection.battery.value!!.status)
        assertEquals(true, connection.hasLimits.value)
        // The remote link is checked in the text form of the connection's response.
        assertTrue(connection.response.value!!.contains("remoteLink: true"))
    }

    @Test
    fun rangeHundredMotorReadsOneBytePosition() {
        // A motor with a range of 100 reports its position in a single byte.
        val connection = connect(FakeBlind("C0:00:00:00:00:12", MotorType.HD0100).apply { position = 40; battery = 2 })
        assertTrue(settleUntil { connection.position.value != null && connection.battery.value != null })

        assertEquals(0.6f, connection.position.value!!, 0.001f)
        assertEquals(2, connection.battery.value!!.status)
    }
}
