package nl.rendalio.bliss.presentation.ui.settings.blinds.gen2

import com.ramcosta.composedestinations.annotation.NavGraph

/**
 * Marks destinations of the blind settings navigation graph; start flags the graph's entry
 * destination.
 */
@NavGraph
annotation class BlindSettingsNavGraph(val start: Boolean = false)
