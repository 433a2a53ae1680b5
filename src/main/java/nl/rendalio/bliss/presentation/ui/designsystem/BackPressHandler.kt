/*
 * Intercepts back presses while this composable is in composition and forwards each one to the
 * newest onBackPressed lambda. One callback is registered with the dispatcher and removed on
 * disposal.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Helper function to handle activity back presses
 */
@Composable
fun BackPressHandler(
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit
) {
    // Lets the one remembered callback call the latest lambda without being recreated on
    // recomposition.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    val backCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }

    DisposableEffect(dispatcher) {
        // A null dispatcher registers nothing, so back presses are not handled here.
        dispatcher?.addCallback(backCallback)

        onDispose {
            // Also runs before re-adding when the dispatcher changes, so the old dispatcher does
            // not keep the callback.
            backCallback.remove()
        }
    }
}
