package nl.rendalio.bliss.models

/**
 * Ordered from the most to the least urgent action expected of the user.
 */
enum class AppConfigType
{

    /**
     * User should update the app
     */
    ForcedUpdate,

    /**
     * User should update the app, possible to cancel
     */
    Update,

    /**
     * Just show a message, possible to cancel
     */
    Message,

    /**
     * No action or message required
     */
    NoUpdate
}
