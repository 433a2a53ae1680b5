/*
 * Annotation that groups the blind setup destinations into a graph, marked as the root graph's
 * start.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootNavGraph

@NavGraph
@RootNavGraph(start = true)
annotation class BlindSetupNavGraph(val start: Boolean = false)
