// A stand-in for a motorised blind (a BLE device), for tests and local runs under Robolectric: it keeps the blind's state and answers each frame the app writes.
package nl.rendalio.stubs.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.range

/** A timer slot: day mask, time of day and the position bytes as the app wrote them. */
class FakeTimer(val index: Int, val dayMask: Int, val hour: Int, val minute: Int, val second: Int, val positions: ByteArray)

/** A saved favourite, in motor units; bottom only for two-bar blinds, tilt only for blinds with a tilt angle. */
data class FakeFavourite(val top: Int, val bottom: Int?, val tilt: Int?)

/**
 * One blind. Positions are motor units 0..range (range 1000, or 100 for HD0100), as the app writes
 * and reads them: range is fully up (open), 0 fully down. Movements take [travelMs] per full range
 * of looper time and end with a D2 notification at their target.
 */
class FakeBlind(
    mac: String,
    val motorType: MotorType = MotorType.TS5000,
    /** The scan-record name; the app accepts only names starting with %HD or %TS. */
    val advertisedName: String = "%" + motorType.name,
    /** Reports a second (bottom) bar, as double-servo blinds do: 0x70 notifications, 9-byte timer records. */
    val hasBottomBar: Boolean = false,
) {
    val mac = mac.uppercase()
    val range = motorType.range
    /** Advertises and accepts connections only while true. */
    var inRange = true
    var password: String? = "xxxxxx"
    var loggedIn = false
        private set
    /** 0 normal, 1 low, 2 none (status flag bits 3-4). */
    var battery = 0
    var reverse = false
    var limitsSet = true
    var remotePaired = false
    /** Completes remote pairing by itself 1 s after the pair command; when false, call [pressRemote]. */
    var autoPairRemote = true
    var tilt = 0
    /** Speeds as BlindSpeedOptions ordinals: 0 slow, 1 comfort, 2 fast. */
    var manualSpeed = 1
    var timerSpeed = 1
    var favourite: FakeFavourite? = null
    /** The fabric-open (tilt-open) position in motor units, reported by DB when set. */
    var fabricOpen: Int? = null
    val timers = sortedMapOf<Int, FakeTimer>()
    /** Product, model, max limit, customer and app id, sent as bytes; the app reads each byte's hex text as decimal. */
    var ids = byteArrayOf(1, 0, 0, 1, 1)
    var firmware = "${motorType.name} 1.0.0"
    var firmwareVersion = byteArrayOf(1, 0, 0)
    var firmwareUpdateRequested = false
    /** Last clock set by the app: year-2000, month, day, hour, minute, second. */
    var clock: ByteArray? = null
    /** 0, or the limit mode entered: 0x0301 (limit setting), 0x0202..0x0205 (upper/lower limit of top/bottom bar). */
    var limitMode = 0
        private set
    var travelMs = 1000L
    /** Every frame the app wrote, in order. */
    val received = mutableListOf<ByteArray>()

    val device: BluetoothDevice get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.mac)
    val isConnected: Boolean get() = links.any { it.live }
    var position: Int
        get() = top.now
        set(value) = top.set(value)
    var bottomPosition: Int
        get() = bottom.now
        set(value) = bottom.set(value)
    val isMoving: Boolean get() = handler.hasCallbacks(finish)

    internal val links: MutableList<FakeLink> = CopyOnWriteArrayList()
    private val handler = Handler(Looper.getMainLooper())
    private val top = Bar(range)
    private val bottom = Bar(0)
    private val finish = Runnable { sendStatus(0xD2) }
    private var pairing = false
    private var limitStep = 0

    /** A remote's pairing button pressed while the blind is in pairing mode. */
    fun pressRemote() {
        if (!pairing) return
        pairing = false
        remotePaired = true
        reply(0x61, 0x02)
    }

    internal fun scanResult(): ScanResult {
        val name = advertisedName.toByteArray()
        val record = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name)
        return ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos())
    }

    internal fun linkDown() {
        if (isConnected) return
        loggedIn = false
        pairing = false
    }

    internal fun receive(frame: ByteArray) {
        received += frame
        val u = IntArray(frame.size) { frame[it].toInt() and 0xFF }
        if (u.size > 4 && u[1] == 0x78 && u[2] == 0xEA && u[3] == 0x41) motor(u) else session(u, frame)
    }

    // Session frames FF n n n n, the password ones followed by the password text.
    private fun session(u: IntArray, frame: ByteArray) {
        val text = String(frame.copyOfRange(minOf(5, frame.size), frame.size)).trimEnd('\u0000')
        when (u.getOrNull(1)) {
            2 -> {
                val ok = password == null || loggedIn
                if (ok) password = text
                reply(0xD3, 0, bit(ok))
            }
            3 -> {
                loggedIn = password != null && text == password
                reply(0xD4, 0, bit(loggedIn))
            }
            4 -> {
                factoryReset()
                reply(0xD5, 0, 1)
            }
            5 -> {
                limitMode = 0
                reply(0xD6, 0, 0)
            }
            6 -> if (loggedIn) notify(byteArrayOf(0xB0.toByte()) + firmware.toByteArray())
            7 -> if (loggedIn) notify(byteArrayOf(0xB1.toByte()) + firmwareVersion + byteArrayOf(0, 0))
            8 -> if (loggedIn) {
                firmwareUpdateRequested = true
                reply(0xB2, 0, 1)
            }
        } // 1: heartbeat, no answer
    }

    // Motor frames FF 78 EA 41 op ...
    private fun motor(u: IntArray) {
        // Positions are u16 little-endian motor steps, or one byte when the frame ends there.
        fun pos(i: Int) = if (u.size >= i + 2) u[i] or (u[i + 1] shl 8) else u.getOrElse(i) { 0 }
        val op = u[4]
        val sub = u.getOrElse(5) { -1 }
        when (op) {
            0x02 -> clock = ByteArray(u.size - 6) { u[it + 6].toByte() }
            0xD1 -> sendStatus(0xD1)
            0xDC -> notify(byteArrayOf(0xDC.toByte()) + ids)
            0xDA -> reply(0xDA, manualSpeed, timerSpeed, 0)
            0xDB -> favouriteStatus()
            0xCF -> move(range)
            0x1F -> move(0)
            0x5F, 0xFB -> stop()
            0x22, 0x23 -> {
                val step = maxOf(1, range / 100) * (if (op == 0x22) 1 else -1)
                if (sub == 4) move(null, bottomPosition + step) else move(position + step)
            }
            // A goto of one byte holds a percentage of the range (the console's "Movement 50%").
            0xBF, 0xB1 -> move(if (u.size == 7) u[6] * range / 100 else pos(6))
            0xF4 -> move(null, pos(6))
            0xFE -> move(pos(6), pos(8))
            0xE1 -> move(null, range)
            0x31 -> move(null, 0)
            0xFA -> move(range, range)
            0xFC -> move(0, 0)
            0xF9 -> {
                tilt = pos(8)
                move(pos(6), minMs = 300)
            }
            0x21 -> {
                limitMode = (sub shl 8) or u.getOrElse(6) { 0 }
                limitStep = 0
                if (limitMode == 0x0301) limitsSet = false
                reply(0xDE, 0x21)
            }
            0x41 -> saveLimit()
            0x81 -> {
                reverse = !reverse
                move(null, minMs = 300)
            }
            0xF2, 0xE5 -> if (sub in 0..2) {
                if (op == 0xF2) manualSpeed = sub else timerSpeed = sub
                reply(0xDE, op)
            } else move(null, minMs = 300)
            0xF0, 0xF1, 0xF3 -> move(null, minMs = 300) // speed jog, used to identify the blind
            0x91 -> {
                favourite = FakeFavourite(pos(5), if (u.size >= 9) pos(7) else null, if (u.size == 8) u[7] else null)
                reply(0xDE, 0x91)
            }
            0x92 -> {
                favourite = null
                reply(0xDE, 0x92)
            }
            0x93 -> favourite?.let {
                tilt = it.tilt ?: tilt
                move(it.top, it.bottom)
            }
            0x61 -> {
                move(null, minMs = 300)
                pairing = true
                if (autoPairRemote) handler.postDelayed({ pressRemote() }, 1000)
            }
            0xA1 -> {
                remotePaired = false
                reply(0xA1, 0, 1)
            }
            0x04 -> reply(0xD6, 0, (1..16).firstOrNull { it !in timers } ?: 0)
            0x05 -> notify(byteArrayOf(5, timers.size.toByte()) + timers.values.flatMap { record(it).asList() })
            0x03 -> {
                val i = u.getOrElse(6) { -1 }
                if (sub == 1) {
                    reply(0xD8, i, bit(timers.remove(i) != null))
                } else {
                    val ok = i in 0..16 && u.size >= 13
                    if (ok) timers[i] = FakeTimer(i, u[9], u[10], u[11], u[12], ByteArray(u.size - 13) { u[it + 13].toByte() })
                    reply(if (sub == 0) 0xD7 else 0xD9, i, bit(ok))
                }
            }
        }
    }

    private fun factoryReset() {
        stop(report = false)
        password = null
        loggedIn = false
        limitsSet = false
        reverse = false
        remotePaired = false
        favourite = null
        fabricOpen = null
        timers.clear()
        manualSpeed = 1
        timerSpeed = 1
        limitMode = 0
    }

    // Saving in limit mode makes the current position the limit; the bar then stands at that end.
    private fun saveLimit() {
        stop(report = false)
        when (limitMode) {
            0x0301 -> {
                if (limitStep++ == 0) top.set(0) else {
                    top.set(range)
                    limitsSet = true
                    limitMode = 0
                }
                sendStatus(0xD2)
            }
            in 0x0202..0x0205 -> {
                (if (limitMode >= 0x0204) bottom else top).set(if (limitMode % 2 == 0) range else 0)
                limitsSet = true
                limitMode = 0
                reply(0x41, 0, 1)
            }
            else -> sendStatus(0xD2)
        }
    }

    // DB: selector (bit0 favourite saved, bit1 fabric-open saved), favourite top %, favourite tilt,
    // 0, then the favourite bottom % (two-bar blinds) or the fabric-open %.
    private fun favouriteStatus() {
        val fav = favourite
        fun pct(v: Int?) = (v ?: 0) * 100 / range
        val sel = bit(fav != null) or (bit(fabricOpen != null) shl 1)
        reply(0xDB, sel, pct(fav?.top), fav?.tilt ?: 0, 0, if (hasBottomBar) pct(fav?.bottom) else pct(fabricOpen))
    }

    private fun record(t: FakeTimer) =
        byteArrayOf(t.index.toByte(), t.dayMask.toByte(), t.hour.toByte(), t.minute.toByte(), t.second.toByte()) +
            t.positions.copyOf(if (hasBottomBar) 4 else 2)

    private fun move(topTo: Int?, bottomTo: Int? = null, minMs: Long = 0) {
        handler.removeCallbacks(finish)
        val ms = maxOf(topTo?.let { top.go(it) } ?: 0, bottomTo?.let { bottom.go(it) } ?: 0, minMs)
        handler.postDelayed(finish, ms)
    }

    private fun stop(report: Boolean = true) {
        handler.removeCallbacks(finish)
        top.set(top.now)
        bottom.set(bottom.now)
        if (report) sendStatus(0xD2)
    }

    // D1 (status): op, flags, position %, position u16, bottom u16, tilt. D2 (movement done): op,
    // flags, position %, position u16, tilt. Flags: bit0 reverse, bit1 limits set, bit2 remote,
    // bits 3-4 battery. Two-bar blinds add 70: flags, bottom %, bottom u16.
    private fun sendStatus(op: Int) {
        val flags = (bit(reverse) or (bit(limitsSet) shl 1) or (bit(remotePaired) shl 2) or (battery shl 3)).toByte()
        val p = position
        val b = bottomPosition
        val head = byteArrayOf(op.toByte(), flags, (p * 100 / range).toByte()) + u16(p)
        notify(if (op == 0xD1) head + u16(b) + tilt.toByte() else head + tilt.toByte())
        if (hasBottomBar) notify(byteArrayOf(0x70, flags, (b * 100 / range).toByte()) + u16(b))
    }

    private fun reply(vararg payload: Int) = notify(ByteArray(payload.size) { payload[it].toByte() })

    private fun notify(payload: ByteArray) = links.filter { it.live }.forEach { it.notify(HEADER + payload) }

    private fun u16(v: Int) = byteArrayOf(v.toByte(), (v shr 8).toByte())

    private fun bit(b: Boolean) = if (b) 1 else 0

    private inner class Bar(private var to: Int) {
        private var from = to
        private var t0 = 0L
        private var dur = 0L
        val now: Int
            get() {
                val t = SystemClock.uptimeMillis() - t0
                return if (t >= dur) to else from + ((to - from) * t / dur).toInt()
            }

        fun set(v: Int) {
            from = v
            to = v
            dur = 0
        }

        fun go(target: Int): Long {
            from = now
            to = target.coerceIn(0, range)
            t0 = SystemClock.uptimeMillis()
            dur = abs(to - from) * travelMs / range
            return dur
        }
    }

    companion object {
        /** Every notification starts with this header; the app matches the ID reply as "[FF 01 02 03 DC". */
        val HEADER = byteArrayOf(0xFF.toByte(), 1, 2, 3)
    }
}
