/*
 * Fetches the app configuration from the repository using fields the caller sets. All four
 * lateinit fields must be assigned before invoke, or the read throws. lastCheckedVersion may stay
 * null.
 */
package nl.rendalio.bliss.domain.interactors

import javax.inject.Inject

import nl.rendalio.bliss.repositories.AppConfigRepository

class GetAppConfigInteractor @Inject constructor(private val appConfigRepository: AppConfigRepository) :
    BaseAsyncInteractor<Any> {
    lateinit var currentVersion: String
    lateinit var platform: String
    lateinit var tenantCode: String
    lateinit var languageCode: String
    /**
     * Unlike the fields above, this is optional and is passed through as null when unset.
     */
    var lastCheckedVersion: String? = null

    override suspend fun invoke(): Any {
        return appConfigRepository.getAppConfig(
            currentVersion,
            platform,
            tenantCode,
            languageCode,
            lastCheckedVersion
        )
    }
}
