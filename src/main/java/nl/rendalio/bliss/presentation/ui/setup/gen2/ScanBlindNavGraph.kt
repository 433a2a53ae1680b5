/*
 * Declares the scan-blind navigation graph as the starting graph nested inside the blind setup
 * graph.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import com.ramcosta.composedestinations.annotation.NavGraph

@NavGraph
@Retention(AnnotationRetention.RUNTIME)
@BlindSetupNavGraph(start = true)
annotation class ScanBlindNavGraph(
    val start: Boolean = false,
)
