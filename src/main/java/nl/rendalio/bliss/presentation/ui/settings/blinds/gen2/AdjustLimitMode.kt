/*
 * Lists the limit adjustment modes for roller, rail and top-down blind types.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

enum class AdjustLimitMode {
    SINGLE_ROLLER_OPEN,
    SINGLE_ROLLER_CLOSE,
    LOWER_RAIL_CLOSE,
    LOWER_RAIL_OPEN,
    UPPER_RAIL_CLOSE,
    TOP_DOWN_TYPE_3800_OPEN,
    TOP_DOWN_TYPE_3800_CLOSE
}
