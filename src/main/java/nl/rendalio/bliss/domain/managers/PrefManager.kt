/*
 * Declares a typed key-value store with setters and getters for strings, ints, longs, floats and
 * booleans, plus removal by key. The companion gathers the key names used with it.
 */
package nl.rendalio.bliss.domain.managers

interface PrefManager {

    fun setString(key: String, value: String)

    fun setInt(key: String, value: Int)

    fun setLong(key: String, value: Long)

    fun setFloat(key: String, value: Float)

    fun setBoolean(key: String, value: Boolean)

    /**
     * defaultValue is null unless given, so the result is nullable and callers must handle null.
     */
    fun getString(key: String, defaultValue: String? = null): String?

    fun getInt(key: String, defaultValue: Int = 0): Int

    fun getLong(key: String, defaultValue: Long = 0): Long

    /**
     * The float default is -1f, unlike the zero defaults for int and long, so a caller relying on
     * it gets -1f.
     */
    fun getFloat(key: String, defaultValue: Float = -1f): Float

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    fun remove(key: String)

    companion object {
        const val pendingBlindsForUnsyncing = "pendingBlindsForUnsyncing"

        const val dealerCode = "dealer"
        const val user = "user"
        const val locale = "locale"
        const val latestUpdate = "lastupdated"
        const val offlineKey = "offline"
        const val dealerCodeRequired = "dealerCodeRequired"
        const val homeId = "homeId"
        const val roomSortIndexes = "roomSortIndexes"
        const val theme = "theme"
        const val dealerColorTheme = "dealertheme"
        const val dealerCustomBlinds = "dealercustomBlindNames"
        const val voiceEnabled = "voice"
        const val lastLoggedInEmail = "lastLoggedInEmail"

        // Eight keys, one per scene image slot; index i holds the key for scene i+1.
        val sceneImages = listOf(
            "scene1image",
            "scene2image",
            "scene3image",
            "scene4image",
            "scene5image",
            "scene6image",
            "scene7image",
            "scene8image"
        )


    }


}
