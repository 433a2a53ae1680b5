/*
 * Implements PrefManager as a thin typed wrapper over the app's default SharedPreferences. Each
 * getter returns the stored value, or the supplied default when the key is absent. Each setter and
 * remove opens an editor, applies one change and commits it synchronously, so the write has
 * finished before the call returns.
 */
package nl.rendalio.bliss.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import nl.rendalio.bliss.domain.managers.PrefManager

class PrefManagerImpl @Inject constructor(
    @ApplicationContext context: Context
) : PrefManager {
    /**
     * Every key from every caller lives in this one default preferences file, so key names must
     * not collide.
     */
    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getInt(key: String, defaultValue: Int): Int {
        // Reading a key that was stored with a different type throws ClassCastException.
        return sharedPrefs.getInt(key, defaultValue)
    }

    override fun setInt(key: String, value: Int) {
        sharedPrefs.edit().apply {
            putInt(key, value)
            // commit() writes on the calling thread, and its success flag is not returned to the
            // caller.
            commit()
        }
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return sharedPrefs.getLong(key, defaultValue)
    }

    override fun setLong(key: String, value: Long) {
        sharedPrefs.edit().apply {
            putLong(key, value)
            commit()
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, defaultValue)
    }

    override fun setBoolean(key: String, value: Boolean) {
        sharedPrefs.edit().apply {
            putBoolean(key, value)
            commit()
        }
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return sharedPrefs.getFloat(key, defaultValue)
    }

    override fun setFloat(key: String, value: Float) {
        sharedPrefs.edit().apply {
            putFloat(key, value)
            commit()
        }
    }

    override fun getString(key: String, defaultValue: String?): String? {
        // A null default is passed through, so a missing key returns null.
        return sharedPrefs.getString(key, defaultValue)
    }

    override fun setString(key: String, value: String) {
        sharedPrefs.edit().apply {
            putString(key, value)
            commit()
        }
    }

    override fun remove(key: String) {
        sharedPrefs.edit().apply {
            remove(key)
            commit()
        }
    }
}
