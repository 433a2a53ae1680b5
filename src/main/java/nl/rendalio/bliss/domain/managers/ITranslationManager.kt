package nl.rendalio.bliss.domain.managers

import java.util.Locale

interface ITranslationManager {

    /**
     * Returns a formatted version of the given language string for display
     * */
    fun formatLanguageString(languageString: String): String

    /**
     * Returns the available languages, keyed by language code
     * */
    fun getLanguagesMap(): Map<String, String>

    /**
     * Gets the last language that was set to the app
     * */
    fun getLastSavedLanguage(): String

    /**
     * Returns a Locale for the given language code
     * */
    fun getLocaleFromLangCode(languageCode: String): Locale?

    /**
     * Called from AppInitializerImpl.init at application start, before the crash reporting tree is
     * planted.
     */
    fun init()

    /**
     * Sets the app language to the given language code
     * */
    fun setLanguage(languageCode: String): Boolean

    fun updateTranslations()

    object keys {
        // Preference key under which the chosen language is stored.
        val LANGUAGE = "language"
    }
}
