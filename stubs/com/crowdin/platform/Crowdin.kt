// Stand-in for the unserved Crowdin SDK: no servers; the manifest lists the languages the device's locales offer.
package com.crowdin.platform

import android.content.Context
import java.util.Locale

class CrowdinConfig private constructor(val distributionHash: String) {
    class Builder {
        private var distributionHash = ""

        fun withDistributionHash(distributionHash: String) = apply { this.distributionHash = distributionHash }

        fun build() = CrowdinConfig(distributionHash)
    }
}

/** Languages of a distribution, as Crowdin codes ("nl", "en-GB"). */
data class ManifestData(val languages: List<String>)

object Crowdin {
    private var manifest: ManifestData? = null

    /** Loads the manifest: each locale the device knows, by language and by language-country. */
    fun init(context: Context, config: CrowdinConfig) {
        manifest = ManifestData(
            Locale.getAvailableLocales()
                .flatMap { listOf(it.language, if (it.country.isEmpty()) it.language else "${it.language}-${it.country}") }
                .filter { it.isNotEmpty() }
                .distinct()
                .sorted()
        )
    }

    /** Null until init has run. */
    fun getManifest(): ManifestData? = manifest

    /** Nothing to download here, so the translations are current at once and onFinished runs. */
    fun forceUpdate(context: Context, onFinished: () -> Unit) {
        onFinished()
    }
}
