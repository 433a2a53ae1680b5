package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

@Composable
fun AppTextSwitcher(
    timeDelayMillis: Long = 3000L,
    visible: Boolean,
    texts: List<Int>,
    onTextChange: (Int) -> Unit
) {
    var currentIndex by remember { mutableIntStateOf(0) }

    // Keyed on visible and texts, so the loop is restarted when either changes;
    // the checks below read the values captured when this launch began.
    LaunchedEffect(visible, texts) {
        if (!visible) return@LaunchedEffect
        delay(timeDelayMillis)
        while (true) {
            // Wraps to the first entry, e.g. with 3 texts the index runs 1, 2, 0, 1. An empty list
            // makes the modulo throw.
            currentIndex = (currentIndex + 1) % texts.size
            onTextChange(texts[currentIndex])
            if (!visible) break
            delay(timeDelayMillis)
        }
    }
}
