/*
 * Two public text field overloads and a shared private renderer wrap a Material 3
 * OutlinedTextField. One overload takes a TextFieldValue and the other a plain String. Both pick a
 * trailing icon, either an error marker or a clear button, and pass everything to BaseTextField.
 * BaseTextField draws an optional label above the field and picks colors based on focus, error
 * state and outline style. The String overload keeps its own TextFieldValue so that cursor and IME
 * state survive while the caller owns only the text. Previews render six variants under light and
 * dark themes.
 */
package nl.rendalio.bliss.presentation.ui.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.designsystem.theme.Dimens
import nl.rendalio.bliss.presentation.ui.designsystem.theme.HDTheme
import nl.rendalio.bliss.presentation.ui.designsystem.theme.gu

/**
 * Draws a clickable AppIconButton tinted with the primary color when a handler is given, and
 * otherwise a plain decorative icon.
 */
@Composable
fun AppTextFieldIcon(@DrawableRes icon: Int, onClick: (() -> Unit)? = null) {
    // A null handler gives a non-interactive icon, which BaseTextField uses for leading icons and
    // for the error marker.
    if (onClick != null) {
        AppIconButton(
            onClick = onClick,
            icon = icon,
            tint = MaterialTheme.colorScheme.primary,
        )
    } else {
        // A null contentDescription lets accessibility services skip the icon, so it must only
        // carry meaning that is shown elsewhere.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
    }
}

/**
 * The caller owns the full TextFieldValue, including selection and composition. onValueChange is
 * forwarded unfiltered, so cursor-only moves also reach the caller and must be stored back into
 * value.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    enabled: Boolean = true,
    placeHolder: String? = null,
    onTrailingIconClick: () -> Unit = {},
    suffix: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    showClearIcon: Boolean = true,
    singleLine: Boolean = true,
    isOutlined: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Yields a (drawable, click handler) pair or null. Error takes precedence: with isError true
    // and text "abc", the error icon shows with no handler. Empty text without an error gives
    // null, so the trailing slot is left out. The lambda is recomputed only when one of the three
    // keys changes, so the handler it holds comes from the last composition in which a key
    // changed.
    val trailingIcon = remember(value, isError, showClearIcon) {
        when {
            isError -> R.drawable.error to null
            // The clear icon does not erase text by itself. It only calls onTrailingIconClick,
            // which defaults to a no-op, so the caller has to empty the value.
            value.text.isNotEmpty() && showClearIcon -> {
                R.drawable.ic_clear to onTrailingIconClick
            }
            else -> null
        }
    }

    // This overload never supplies a leading icon.
    BaseTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        textStyle = textStyle,
        label = label,
        enabled = enabled,
        placeHolder = placeHolder,
        leadingIcon = null,
        trailingIcon = trailingIcon?.first,
        suffix = suffix,
        onTrailingIconClick = trailingIcon?.second,
        supportingText = supportingText,
        isError = isError,
        singleLine = singleLine,
        isOutlined = isOutlined,
        interactionSource = interactionSource,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/**
 * The caller keeps only the String. Selection and IME composition are held locally, and only real
 * text changes are reported.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle = LocalTextStyle.current,
    label: String? = null,
    enabled: Boolean = true,
    placeHolder: String? = null,
    onTrailingIconClick: () -> Unit = {},
    suffix: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    showClearIcon: Boolean = true,
    singleLine: Boolean = true,
    isOutlined: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Same icon choice as the TextFieldValue overload, tested on the raw string.
    val trailingIcon = remember(value, isError, showClearIcon) {
        when {
            isError -> R.drawable.error to null
            value.isNotEmpty() && showClearIcon -> {
                R.drawable.ic_clear to onTrailingIconClick
            }
            else -> null
        }
    }

    // Keeps selection and composition while the text itself comes from the caller.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(text = value)) }
    // Each recomposition takes the caller's text and keeps the last local selection and
    // composition. If the caller rejects or rewrites an edit, the field shows the caller's text.
    // TextFieldValue keeps the selection within the text bounds, so a stored cursor at 5 becomes 3
    // when the value shrinks to "abc".
    val textFieldValue = textFieldValueState.copy(text = value)
    // Runs after a successful composition and writes the adjusted selection or composition back
    // into local state. It only writes when they differ, so an unchanged frame causes no extra
    // state write.
    SideEffect {
        if (textFieldValue.selection != textFieldValueState.selection ||
            textFieldValue.composition != textFieldValueState.composition
        ) {
            textFieldValueState = textFieldValue
        }
    }
    // Keyed on value, so it restarts at the caller's current text whenever that text changes from
    // outside. This gives the callback filter an accurate baseline.
    var lastTextValue by remember(value) { mutableStateOf(value) }

    BaseTextField(
        modifier = modifier,
        value = textFieldValue,
        onValueChange = { newTextFieldValueState ->
            textFieldValueState = newTextFieldValueState

            val stringChangedSinceLastInvocation = lastTextValue != newTextFieldValueState.text
            lastTextValue = newTextFieldValueState.text

            if (stringChangedSinceLastInvocation) {
                // Fires only when the text differs from the last text seen. Typing "a" into ""
                // reports "a", but then moving the cursor inside "a" reports nothing.
                onValueChange(newTextFieldValueState.text)
            }
        },
        textStyle = textStyle,
        label = label,
        enabled = enabled,
        placeHolder = placeHolder,
        leadingIcon = null,
        trailingIcon = trailingIcon?.first,
        suffix = suffix,
        onTrailingIconClick = trailingIcon?.second,
        supportingText = supportingText,
        isError = isError,
        singleLine = singleLine,
        isOutlined = isOutlined,
        interactionSource = interactionSource,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}

/**
 * Shared renderer for both overloads. The label is drawn as a separate AppText above the box
 * instead of through OutlinedTextField's own label, so it never floats into the border.
 */
@Composable
private fun BaseTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textStyle: TextStyle,
    label: String?,
    enabled: Boolean,
    placeHolder: String?,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int?,
    suffix: @Composable (() -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)?,
    supportingText: String?,
    isError: Boolean,
    singleLine: Boolean,
    isOutlined: Boolean,
    interactionSource: MutableInteractionSource,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    // Focus is read from the same interactionSource handed to OutlinedTextField. Sharing that
    // source is what lets the external label follow the field's focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Error outranks focus, so a focused field in error still shows the error color on its label.
    val labelColor = when {
        isError -> MaterialTheme.colorScheme.error
        isFocused -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The outlined style keeps the default borders and uses the lowest surface container when
    // unfocused.
    val colors = if (isOutlined) {
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            errorContainerColor = MaterialTheme.colorScheme.errorContainer,
        )
    } else {
        // The non-outlined style makes every border state transparent, so only the container fill
        // marks the field, with a darker surfaceContainer when unfocused.
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            errorContainerColor = MaterialTheme.colorScheme.errorContainer,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            errorBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null label, neither the text nor its bottom padding is drawn, and the field
        // starts at the top of the Column.
        if (label != null) {
            AppText(
                text = label,
                modifier = Modifier.padding(start = Dimens.LabelStartPadding, bottom = gu()),
                style = appTextLabel.copy(
                    color = labelColor,
                ),
            )
        }
        // The field fills the Column's width regardless of the outer modifier, and it is always
        // editable with no prefix.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = false,
            textStyle = textStyle,
            label = null,
            placeholder = placeHolder?.let {
                {
                    // The placeholder uses the outline color at regular weight, so it reads
                    // lighter than entered text.
                    AppText(
                        text = it,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = MaterialTheme.colorScheme.outline,
                            fontWeight = FontWeight.W400,
                        ),
                    )
                }
            },
            leadingIcon = leadingIcon?.let {
                { AppTextFieldIcon(icon = it, onClick = null) }
            },
            trailingIcon = trailingIcon?.let {
                { AppTextFieldIcon(icon = it, onClick = onTrailingIconClick) }
            },
            prefix = null,
            suffix = suffix,
            supportingText = supportingText?.let {
                { AppText(text = it) }
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.large,
            colors = colors,
        )
    }
}

/**
 * Renders the shared preview content with the default theme settings.
 */
@Preview
@Composable
fun AppTextFieldPreview() {
    HDTheme("") {
        AppTextFieldPreviewContent()
    }
}

/**
 * Same content with isDarkMode on, for checking the dark color scheme.
 */
@Preview
@Composable
fun AppTextFieldDarkPreview() {
    HDTheme("", isDarkMode = true) {
        AppTextFieldPreviewContent()
    }
}

/**
 * Every sample is empty, so none shows a clear icon. The first three are non-outlined and the last
 * three outlined, and each group has one field without a label.
 */
@Preview(showBackground = true)
@Composable
fun AppTextFieldPreviewContent() {
    Surface(color = MaterialTheme.colorScheme.surface) {
        Box(modifier = Modifier.padding(gu())) {
            Column {
                AppTextField(
                    value = "",
                    onValueChange = {},
                    label = "Sample store",
                    placeHolder = "Add personal name for strore",
                    isOutlined = false,
                )
                Spacer(modifier = Modifier.height(gu()))
                AppTextField(
                    value = "",
                    onValueChange = {},
                    label = "12345678",
                    placeHolder = "Add identification id",
                    isOutlined = false,
                )
                Spacer(modifier = Modifier.height(gu()))
                AppTextField(
                    value = "",
                    onValueChange = {},
                    placeHolder = "Add identification id",
                    isOutlined = false,
                )
                Spacer(modifier = Modifier.height(gu()))
                AppTextField(
                    value = "",
                    onValueChange = {},
                    label = "Sample store",
                    placeHolder = "Add personal name for strore",
                )
                Spacer(modifier = Modifier.height(gu()))
                AppTextField(
                    value = "",
                    onValueChange = {},
                    label = "12345678",
                    placeHolder = "Add identification id",
                )
                Spacer(modifier = Modifier.height(gu()))
                AppTextField(
                    value = "",
                    onValueChange = {},
                    placeHolder = "Add identification id",
                )
            }
        }
    }
}
