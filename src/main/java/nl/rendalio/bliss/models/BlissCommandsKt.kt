/*
 * Builds commands by appending runtime values to the fixed prefixes in BlissCommands: password
 * bytes for login or password change, the current clock, or a timer index.
 */
@file:JvmName("BlissCommandsKt")

package nl.rendalio.bliss.models

import java.util.Calendar
import java.util.GregorianCalendar

fun BlissCommands.createPassword(pwd: String): ByteArray {
    var pwdBytes = pwd.toByteArray()
    // Passwords under five bytes are zero-padded to five, and longer ones pass unchanged; for
    // example, "abc" becomes a, b, c, 0, 0.
    if (pwdBytes.size < 6)
        pwdBytes = pwdBytes.copyOf(maxOf(pwdBytes.size, 5))

    return BlissCommands.newPwdPrefix + pwdBytes
}

fun BlissCommands.login(pwd: String): ByteArray {
    var pwdBytes = pwd.toByteArray()
    if (pwdBytes.size < 6)
        pwdBytes = pwdBytes.copyOf(maxOf(pwdBytes.size, 5))

    return BlissCommands.pwdPrefix + pwdBytes
}

fun BlissCommands.setInternalClock(): ByteArray {
    val now = GregorianCalendar.getInstance()
    // Calendar.MONTH is zero-based, hence the +1, and the year is sent as an offset from 2000, so
    // 2025 is sent as 25.
    val time = byteArrayOf(
        (now.get(Calendar.YEAR) - 2000).toByte(),
        (now.get(Calendar.MONTH) + 1).toByte(),
        now.get(Calendar.DAY_OF_MONTH).toByte(),
        now.get(Calendar.HOUR_OF_DAY).toByte(),
        now.get(Calendar.MINUTE).toByte(),
        now.get(Calendar.SECOND).toByte()
    )
    return BlissCommands.setTimePrefix + time
}

fun BlissCommands.deleteTimer(timerIndex: Int): ByteArray {
    // toByte keeps only the low eight bits of the index.
    return BlissCommands.deleteTimer + timerIndex.toByte()
}
