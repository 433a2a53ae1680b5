package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import nl.rendalio.bliss.models.Blind

/**
 * Arguments for the limit adjustment screen: the blind to adjust and the adjustment mode.
 */
data class LimitAdjustmentScreenNavArgs(
    val blind: Blind,
    val mode: AdjustLimitMode,
)
