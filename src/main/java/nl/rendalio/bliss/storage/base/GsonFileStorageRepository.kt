/*
 * Subclasses fix T and the file name. load takes the Type from the caller, so generic types keep
 * their arguments when read back. save replaces the whole file and runs under the instance's lock.
 */
package nl.rendalio.bliss.storage.base

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type

/**
 * Keeps one value of type T as JSON in a file of the app's private files directory. load throws
 * when the file is missing or cannot be read.
 */
abstract class GsonFileStorageRepository<T>(
    context: Context,
    private val gson: Gson,
    fileName: String
) {
    private val file = File(context.filesDir, fileName)

    fun <R> load(type: Type): R = file.reader().use { gson.fromJson(it, type) }

    @Synchronized
    fun save(value: T) = file.writeText(gson.toJson(value))
}
