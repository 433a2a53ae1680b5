package nl.rendalio.bliss.models

/**
 * Every frame starts with 0xFF. -1 and 0xFF.toByte() are the same byte, so both spellings occur
 * below.
 */
object BlissCommands {
    /** Expected to be sent every >=5 seconds upon successful connection to avoid latency */
    val heartbeat = byteArrayOf(0xFF.toByte(), 1, 1, 1, 1, 1, 1)

    /** Password prefix for changing password */
    internal val newPwdPrefix = byteArrayOf(0xFF.toByte(), 2, 2, 2, 2)

    /** Password prefix for logging in. Must be set and generated prior to login in both internal and external modes */
    internal val pwdPrefix = byteArrayOf(0xFF.toByte(), 3, 3, 3, 3)

    /** Restores all user-defined settings and configuration options back to the factory default. Use with extreme caution. */
    val factoryReset = byteArrayOf(0xFF.toByte(), 4, 4, 4, 4)

    /**
     * This keeps the 0xFF n n n n shape of the session commands, not the 0x78 0xEA 0x41 header
     * used below.
     */
    val exitLimit = byteArrayOf(0xFF.toByte(), 5, 5, 5, 5)

    /** Read firmware. Requires successful login first */
    val readFirmware = byteArrayOf(0xFF.toByte(), 6, 6, 6, 6)

    /** Read firmware version. Requires successful login first */
    val readFirmwareVersion = byteArrayOf(0xFF.toByte(), 7, 7, 7, 7)

    /** Activate firmware update. Requires successful login first */
    val activateFirmwareUpdate = byteArrayOf(0xFF.toByte(), 8, 8, 8, 8)

    /**
     * From here on, frames carry 0x78 0xEA 0x41 after 0xFF, then an opcode byte.
     */
    val readLocation = byteArrayOf(0xFF.toByte(), 0x78, 0xEA.toByte(), 0x41, 0xB0.toByte(), 0x03, 0x22)

    val rollerDown = byteArrayOf(0xFF.toByte(), 0x78, 0xEA.toByte(), 0x41, 0x1F, 0x03, 0x01)
    
    val rollerStop = byteArrayOf(0xFF.toByte(), 0x78, 0xEA.toByte(), 0x41, 0x5F, 0x03, 0x01)
    
    val rollerUp = byteArrayOf(0xFF.toByte(), 0x78, 0xEA.toByte(), 0x41, 0xCF.toByte(), 0x03, 0x01)

    /** Must be followed by a height or fabric top or bottom as BlindHeight or 2 concatenated BlindHeights respectively */
    val moveBothBars = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xFE.toByte(), 0x03)

    /**
     * The frame stops after 0x03, so a target position must be appended before sending.
     */
    val gotoPrefix = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xBF.toByte(), 0x03)

    /**
     * These five share opcode 0x21 and differ only in their last two bytes, so keep those bytes
     * paired.
     */
    val startLimitMode = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x21, 0x03, 0x01)

    val enterUpperLimitAdjustmentMode = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x21, 0x02, 0x02)

    val enterLowerLimitAdjustmentMode = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x21, 0x02, 0x03)

    val bottomBarUpperLimitAdjustmentMode = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x21, 0x02, 0x04)

    val bottomBarLowerLimitAdjustmentMode = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x21, 0x02, 0x05)

    val rollerFineDown = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x23, 0x03, 0x01)

    val rollerFineUp = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x22, 0x03, 0x01)

    val saveSettings = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x41, 0x03, 0x01)

    /**
     * Like gotoPrefix, this and bottomToPosition need a position appended.
     */
    val topToPosition = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xB1.toByte(), 0x03)

    val bottomBarDown = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x31, 0x03, 0x01)

    val bottomBarUp = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xE1.toByte(), 0x03, 0x01)

    val bottomToPosition = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF4.toByte(), 0x03)

    /**
     * These use the same opcodes as rollerFineUp and rollerFineDown. Only the sixth byte, 0x04
     * instead of 0x03, differs.
     */
    val bottomBarFineUp = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x22, 0x04, 0x01)

    val bottomBarFineDown = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x23, 0x04, 0x01)

    val bothUp = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xFA.toByte(), 0x03, 0x01)

    val bothDown = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xFC.toByte(), 0x03, 0x01)

    val bothStop = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xFB.toByte(), 0x03, 0x01)

    val reverse = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x81.toByte(), 0x03, 0x01)

    val speed100 = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF0.toByte(), 0x03, 0x01)

    val speed75 = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF1.toByte(), 0x03, 0x01)

    val speed50 = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF2.toByte(), 0x03, 0x01)

    val speed25 = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF3.toByte(), 0x03, 0x01)

    /** Returns either 0 (slow), 1 (comfort) or 2 (normal). */
    val gen2SpeedStatus = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xDA.toByte())

    /**
     * This shares opcode 0xF2 with speed50. The next byte, 0x00 to 0x02, sets these apart from the
     * 0x03 0x01 tail of speed50.
     */
    val gen2SlowSpeedManual = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF2.toByte(), 0x00)

    val gen2ComfortSpeedManual = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF2.toByte(), 0x01)

    val gen2NormalSpeedManual = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF2.toByte(), 0x02)

    /**
     * The timer variants use opcode 0xE5 with the same 0x00 to 0x02 speed bytes.
     */
    val gen2SlowSpeedTimer = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xE5.toByte(), 0x00)

    val gen2ComfortSpeedTimer = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xE5.toByte(), 0x01)

    val gen2NormalSpeedTimer = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xE5.toByte(), 0x02)

    /** Sets position functionality. Numbers 0-3 correspond to the 4 available saved positions. */
    val gen2SetFavoritePosition = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x91.toByte())

    /** Deletes position functionality. Numbers 0-3 correspond to the 4 available saved positions. */
    val gen2DeleteFavoritePosition = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x92.toByte())

    /** Brings shade to position functionality. Numbers 0-3 correspond to the 4 available saved positions. */
    val gen2ActivateFavoritePosition = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x93.toByte())

    /**
     * Returns 1 byte representing whether a position is saved or not.
     * Bits 0-3 are the four saved positions, with 0 = Not Saved, 1 = Saved.
     * */
    val gen2FavoritePositionStatus = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xDB.toByte())

    val pairRemote = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x61, 0x03, 0x01)

    val deleteRemote = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xA1.toByte(), 0x03, 0x01)

    val readStatus = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xD1.toByte(), 0x03, 0x01)

    /**
     * setInternalClock appends six time bytes to this.
     */
    internal val setTimePrefix = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x2, 0x00)

    /** The whole message must be set as TimerIndex + TimerData + 1 after setting the internal clock */
    val timerIndex = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x4)

    /** The whole message must be set as TimerIndex + TimerData + 1 after setting the internal clock */
    val timerData = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x5, 0x03, 0x01)

    /** TimerIndex is the index of timer where 0 = first event, up to 15 = last possible timer event */
    internal val deleteTimer = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0x3, 0x01)

    /**
     * This is a five-byte query with no argument, like gen2SpeedStatus.
     */
    val idStatus = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xDC.toByte())

    /**
     * An angle byte must be appended before sending.
     */
    val tiltToAngle = byteArrayOf(-1, 0x78, 0xEA.toByte(), 0x41, 0xF9.toByte(), 0x06)
}
