/*
 * Initialises Crowdin with a brand-specific distribution and maps between stored language codes
 * and Java Locales. The chosen code is kept in PrefManager under
 * ITranslationManager.keys.LANGUAGE. setLanguage and updateTranslations read that code back
 * through getLastSavedLanguage and apply it as the JVM default Locale. getLangCodeFromLocale only
 * knows each brand's own languages, while getLocaleFromLangCode accepts the codes of all brands.
 * getLanguagesMap lists the manifest's languages with display names, and it is empty when Crowdin
 * has no manifest.
 */
package nl.rendalio.bliss.storage

import android.content.Context

import com.crowdin.platform.Crowdin
import com.crowdin.platform.CrowdinConfig

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject

import nl.rendalio.bliss.domain.managers.ITranslationManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.presentation.branding.Brand

import timber.log.Timber

class TranslationManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val prefManager: PrefManager
) : ITranslationManager {

    override fun init() {
        // Any brand other than BLISS and TUISS falls to the third hash.
        val distributionHash = when (Brand.currentBrand) {
            Brand.BLISS -> blissDistributionHash
            Brand.TUISS -> tuissDistributionHash
            else -> blind247DistributionHash
        }
        Crowdin.init(
            context,
            CrowdinConfig.Builder()
                .withDistributionHash(distributionHash)
                .build()
        )
        Timber.i("Distribution hash = $distributionHash , crowdin init = ${Crowdin.getManifest()}")
    }

    override fun updateTranslations() {
        // If the saved code has no Locale mapping, the default Locale is left unchanged.
        val locale = getLocaleFromLangCode(getLastSavedLanguage())
        if (locale != null) {
            Locale.setDefault(locale)
        }
    }

    override fun setLanguage(languageCode: String): Boolean {
        return try {
            // The code is saved before it is checked, so an unmapped code stays stored even when
            // false is returned.
            prefManager.setString(ITranslationManager.keys.LANGUAGE, languageCode)
            val locale = getLocaleFromLangCode(getLastSavedLanguage())
            if (locale != null) {
                Locale.setDefault(locale)
                true
            } else false
        } catch (e: Exception) {
            Timber.e("Can not set language")
            false
        }
    }

    override fun getLastSavedLanguage(): String {
        // When nothing is saved, the fallback is the device default Locale's code if this brand
        // maps it, else "en-GB". For example, BLISS on ("de","DE") gives "de", while BLISS on
        // ("ja","JP") gives "en-GB".
        val locale =
            if (getLangCodeFromLocale(Locale.getDefault()) != null)
                prefManager.getString(ITranslationManager.keys.LANGUAGE, getLangCodeFromLocale(Locale.getDefault()))!!
            else
                prefManager.getString(ITranslationManager.keys.LANGUAGE, "en-GB")!!
        return locale
    }

    fun getLangCodeFromLocale(locale: Locale): String? {
        return when (Brand.currentBrand) {
            Brand.BLISS -> {
                // Matching uses Locale equality, including the country, so ("fr","CA") gives null.
                // US English maps to "en-GB" because that is the only English code here.
                when (locale) {
                    Locale.UK -> "en-GB"
                    Locale.US -> "en-GB"
                    Locale.FRANCE -> "fr"
                    Locale("de", "DE") -> "de"
                    Locale("nl", "NL") -> "nl"
                    Locale("es", "ES") -> "es-ES"
                    Locale("da", "DK") -> "da"
                    Locale("pt", "PT") -> "pt-PT"
                    else -> null
                }
            }
            Brand.TUISS -> {
                when (locale) {
                    Locale.UK -> "en-GB"
                    Locale.US -> "en-GB"
                    Locale.FRANCE -> "fr"
                    Locale.ITALY -> "it"
                    Locale.JAPAN -> "ja"
                    Locale("nl", "NL") -> "nl"
                    Locale("es", "ES") -> "es-ES"
                    Locale("sv","SE") -> "sv-SE"
                    else -> null
                }
            }
            else -> when (locale) {
                // For other brands even Locale.UK gives null, which leads getLastSavedLanguage to
                // its "en-GB" fallback.
                Locale.US -> "en-GB"
                else -> null
            }
        }
    }

    override fun getLocaleFromLangCode(languageCode: String): Locale? {
        // Unknown codes give null, which callers treat as "do not change the default Locale".
        return when (languageCode) {
            "en-GB" -> Locale.UK
            "es-ES" -> Locale("es", "ES")
            "nl" -> Locale("nl", "NL")
            "fr" -> Locale.FRANCE
            "de" -> Locale("de", "DE")
            "da" -> Locale("da", "DK")
            "pt-PT" -> Locale("pt", "PT")
            "it" -> Locale.ITALY
            "ja" -> Locale.JAPAN
            "sv-SE" -> Locale("sv", "SE")
            else -> null
        }
    }

    override fun formatLanguageString(languageString: String): String {
        var languageName = ""
        val locale = getLocaleFromLangCode(languageString)
        if (locale != null) {
            // Names come out in the locale's own language, so "fr" becomes "français (France)" and
            // then "Français (France)" after the capitalisation below.
            languageName = locale.getDisplayLanguage(locale)
            val countryName = locale.getDisplayCountry(locale)

            if (languageName.isNotEmpty()) {
                // Only a lowercase first character is titlecased, and the rest of the name is kept
                // as is.
                languageName = StringBuilder().append(languageName[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }).append(languageName.substring(1))
                    .toString()
            }

            languageName = "$languageName ($countryName)"
        }

        // An unmapped code returns an empty string, which getLanguagesMap uses to drop it.
        return languageName
    }

    override fun getLanguagesMap(): Map<String, String> {
        // A linked map keeps the manifest's language order for display.
        val map = linkedMapOf<String, String>()

        Crowdin.getManifest()?.languages?.forEach { language ->
            if (formatLanguageString(language).isNotEmpty() && (language != "it" || Brand.currentBrand != Brand.BLISS)) {
                map[language] = formatLanguageString(language)
            }
        }

        return map
    }

    private val blissDistributionHash = "YOUR_BLISS_DISTRIBUTION_HASH"
    private val tuissDistributionHash = "YOUR_TUISS_DISTRIBUTION_HASH"
    private val blind247DistributionHash = "YOUR_BLIND247_DISTRIBUTION_HASH"
}
