package nl.rendalio.bliss.presentation.ui.designsystem.appdropdown

/**
 * One row of [AppDropdown]: a name, an optional line under it, and whether it is the chosen row
 * and may be chosen at all.
 */
data class AppDropdownItem(
    val name: String,
    val subtitle: String? = null,
    val selected: Boolean = false,
    val enabled: Boolean = true,
)
