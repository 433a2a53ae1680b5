/*
 * Describes UI text without needing a Context: DynamicString gives its value back, while
 * StringResource is resolved only when asString runs, in composition or through a Context.
 */
package nl.rendalio.bliss.presentation.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Text for the UI, either given as it is or as a string resource with its format arguments.
 */
sealed class UiText {
    data class DynamicString(val value: String) : UiText()

    /**
     * Not a data class, so two StringResource values with equal id and arguments are not equal.
     */
    class StringResource(@StringRes val resId: Int, vararg val args: Any) : UiText()

    @Composable
    fun asString(): String = when (this) {
        is DynamicString -> value
        is StringResource -> stringResource(resId, *args)
    }

    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(resId, *args)
    }
}
