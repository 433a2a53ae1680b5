/*
 * Declares a suspending download of a URL into a named file with an extension.
 */
package nl.rendalio.bliss.repositories

import java.io.File

import nl.rendalio.bliss.network.util.Result

interface FileManager {
  suspend fun downloadFile(url: String, fileName: String, fileExtension: String): Result<File>
}
