/*
 * Downloads a URL over HTTP into the app's cache directory and reports the outcome as a Result
 * instead of throwing. The single suspend method moves to the IO dispatcher and opens a connection
 * wrapped by Firebase Performance instrumentation. It then checks the status code and streams the
 * response body into a file named from the given name and extension.
 */
package nl.rendalio.bliss.storage

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.rendalio.bliss.network.util.Result
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.repositories.FileManager

class FileManagerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : FileManager {
    override suspend fun downloadFile(url: String, fileName: String, fileExtension: String): Result<File> = withContext(Dispatchers.IO) {
        try {
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connect()

            // Only 200 counts as success, so a 204 or 206 response also yields an error carrying
            // the code.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return@withContext nl.rendalio.bliss.network.util.Exception(
                    Exception("Failed to download file. Response code: ${connection.responseCode}")
                )
            }

            // An existing cache file with the same name and extension is overwritten.
            val outputFile = File(context.cacheDir, "$fileName.$fileExtension")

            // This only schedules deletion for when the runtime exits normally, so the returned
            // file stays readable until then.
            outputFile.deleteOnExit()

            // Both use blocks close their streams even when copying throws.
            outputFile.outputStream().use { fileOutputStream ->
                connection.inputStream.use {
                    it.copyTo(fileOutputStream)
                }
            }

            connection.disconnect()

            Success(outputFile)
        } catch (e: Exception) {
            e.printStackTrace()

            nl.rendalio.bliss.network.util.Exception(e)
        }
    }

}
