/*
 * Keeps the current dealer's info in memory and persists it as JSON through a
 * GsonFileStorageRepository, mirroring the dealer's custom blind names into PrefManager. The init
 * block loads the cache during construction, so getDealerInfo and putDealerInfo pass their
 * initialized check. If loading throws, the default dealer is used instead. Each change writes the
 * whole cache on an IO coroutine and cancels any save job still pending.
 */
package nl.rendalio.bliss.storage

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.storage.base.GsonFileStorageRepository

import timber.log.Timber

class DealerThemeManagerImpl @Inject constructor(
        @ApplicationContext val context: Context,
        private val gson: Gson,
        private val prefManager: PrefManager) : DealerThemeManager {

    /**
     * Mutable holder, so the dealer can be swapped in place and the whole cache saved as one
     * object.
     */
    class DealerCache(var dealer: DealerInfo)

    private lateinit var dealerCache: DealerCache
    private var initialized = false
    /**
     * Handle to the latest save, so that a newer save can cancel it.
     */
    private var saveDealerJob: Job? = null

    /**
     * Inner, so its superclass constructor can use the outer instance's context and gson.
     */
    inner class DealerRepository :
            GsonFileStorageRepository<DealerCache>(context, gson, "dealer.json")

    /**
     * Must stay above the init block, because property initializers and init blocks run in order
     * and initialize uses this repository.
     */
    private val dealerCacheRepository = DealerRepository()

    init {
        initialize {
            Timber.v("Loaded DealerTheme...")
            CoroutineScope(Dispatchers.IO).launch { Timber.v("Synchronized DealerTheme...") }
        }
    }

    override fun initialize(callback: (() -> Unit)?) {
        // An anonymous TypeToken subclass captures the generic DealerCache type for Gson.
        val storeType = object : TypeToken<DealerCache>() {}.type
        // Falls back to the default dealer when the stored cache can't be read
        dealerCache = try {
            dealerCacheRepository.load<DealerCache>(storeType)
        } catch (throwable: Throwable) {
            DealerCache(DealerInfo.default())
        }
        // Set only after dealerCache is assigned, so passing checkInit means the lateinit field is
        // ready.
        initialized = true
        callback?.invoke()
    }

    private fun checkInit() {
        if (!initialized) {
            throw IllegalStateException("DealerThemeManager NOT initialized")
        }
    }

    override fun save() {
        // Cancels an earlier save that is still pending, so that repeated changes do not queue up
        // several writes.
        saveDealerJob?.cancel()
        saveDealerJob = CoroutineScope(Dispatchers.IO).launch {
            dealerCacheRepository.save(dealerCache)
        }
    }

    override fun reset() {
        dealerCache.dealer = DealerInfo.default()
        prefManager.remove("dealertheme")
        // Passing null clears every custom blind name and writes none.
        updateCustomBlindNames(null)
        save()
    }

    override fun getDealerInfo(): DealerInfo {
        checkInit()
        return dealerCache.dealer
    }

    override fun putDealerInfo(dealerInfo: DealerInfo) {
        checkInit()
        dealerCache.dealer = dealerInfo
        updateCustomBlindNames(dealerInfo.customBlindNames)
        save()
    }

    private fun updateCustomBlindNames(names: HashMap<BlindType, String>?) {
        // Removes the entry for every BlindType first, so names missing from the new map do not
        // linger from an earlier dealer.
        BlindType.values().forEach {
            prefManager.remove(it.value)
        }
        // Each map key's value string becomes the preference key for that type's custom name.
        names?.forEach {
            prefManager.setString(it.key.value, it.value)
        }
    }

}
