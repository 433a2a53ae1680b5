package nl.rendalio.bliss.repositories

import nl.rendalio.bliss.models.DealerInfo

interface DealerRepository {
  /**
   * Calling without a code requests the "rendalio" dealer.
   */
  suspend fun getDealer(code: String = "rendalio"): DealerInfo
}
