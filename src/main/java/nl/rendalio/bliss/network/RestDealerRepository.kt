/*
 * Looks up a dealer by code through Api and returns the response body, or throws
 * RepositoryException carrying the HTTP code and error body.
 */
package nl.rendalio.bliss.network

import javax.inject.Inject
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.repositories.DealerRepository
import nl.rendalio.bliss.repositories.RepositoryException

class RestDealerRepository @Inject constructor(private val api: Api) :
    DealerRepository {
    @Throws(RepositoryException::class)
    override suspend fun getDealer(code: String): DealerInfo {
        val response = api.getDealer(code)
        val isSuccessful = response.isSuccessful
        if (!isSuccessful) {
            throw RepositoryException(response.code(), response.errorBody()?.string(), "No dealer found")
        }

        // A successful response with an empty body also throws, with the HTTP status message
        // instead of the fixed text.
        return response.body() ?: throw RepositoryException(response.code(), response.errorBody()?.string(), response.message())
    }
}
