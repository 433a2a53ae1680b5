/*
 * Carries a blind with its top and bottom bar percentages and tilt percent.
 */
package nl.rendalio.bliss.presentation.ui.settings

import nl.rendalio.bliss.models.Blind

data class UpdateTimerWithBarPositions(
    val blind: Blind,
    val topPercent: Float,
    val bottomPercent: Float,
    val tiltAnglePercent: Int
)
