package nl.rendalio.bliss.models

/**
 * App configuration data
 *
 * @property appVersion Application version name
 * @property type Type of message
 * @property title (Optional) Title of dialog
 * @property message (Optional) Text message of dialog
 *
 */
data class AppConfig(
    val appVersion: String? = null,
    val type: AppConfigType,
    val title: String? = null,
    val message: String? = null
)
