/*
 * Turns a requested navigation-arguments class into a parsed instance, read either from a
 * SavedStateHandle or from a NavBackStackEntry. The reified extensions take the Class from the
 * type parameter and forward it to one of two overloads. Each overload compares that class with
 * the known argument types and calls the matching destination's argsFrom. Both overloads hold the
 * same table, so a new argument type needs a branch in both, or one container type will throw for
 * it.
 */
package nl.rendalio.bliss.presentation.ui

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import nl.rendalio.bliss.presentation.ui.destinations.BlindFirmwareUpdateScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindPreviewScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindSpeedScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeDirectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeSelectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.LimitAdjustmentScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.RemoteScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.SettingsBlindSpeedScreenDestination
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.LimitAdjustmentScreenNavArgs
import nl.rendalio.bliss.presentation.ui.settings.blinds.gen2.SettingsNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindNameAndRoomScreenNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindPreviewNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeDirectionGen1ScreenNavArgs
import nl.rendalio.bliss.presentation.ui.setup.gen2.BlindTypeSelectionGen1ScreenNavArgs

/**
 * Because T is reified, a caller can write handle.navArgs<BlindPreviewNavArgs>() without passing a
 * Class. The receiver type picks which overload runs.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)
/**
 * Matching uses Class equality, so a subclass or interface of a listed type falls through to the
 * exception. The unchecked cast to T applies to whatever the chosen argsFrom returns.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = @Suppress("UNCHECKED_CAST") when (argsClass) {
    // Some keys are NavArgs types nested in their destination and others are standalone screen
    // classes. Either kind works, since only the Class object is compared.
    BlindFirmwareUpdateScreenDestination.NavArgs::class.java -> BlindFirmwareUpdateScreenDestination.argsFrom(argsContainer)
    // SettingsNavArgs is read through RemoteScreenDestination's argsFrom, so that destination's
    // argument layout decides how the values are parsed.
    SettingsNavArgs::class.java -> RemoteScreenDestination.argsFrom(argsContainer)
    LimitAdjustmentScreenNavArgs::class.java -> LimitAdjustmentScreenDestination.argsFrom(argsContainer)
    SettingsBlindSpeedScreenDestination.NavArgs::class.java -> SettingsBlindSpeedScreenDestination.argsFrom(argsContainer)
    BlindNameAndRoomScreenNavArgs::class.java -> BlindNameAndRoomScreenDestination.argsFrom(argsContainer)
    BlindPreviewNavArgs::class.java -> BlindPreviewScreenDestination.argsFrom(argsContainer)
    BlindSpeedScreenDestination.NavArgs::class.java -> BlindSpeedScreenDestination.argsFrom(argsContainer)
    BlindTypeDirectionGen1ScreenNavArgs::class.java -> BlindTypeDirectionGen1ScreenDestination.argsFrom(argsContainer)
    BlindTypeSelectionGen1ScreenNavArgs::class.java -> BlindTypeSelectionGen1ScreenDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Mirrors the SavedStateHandle overload branch for branch. Keep the two in the same order and with
 * the same pairs when editing either one.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = @Suppress("UNCHECKED_CAST") when (argsClass) {
    BlindFirmwareUpdateScreenDestination.NavArgs::class.java -> BlindFirmwareUpdateScreenDestination.argsFrom(argsContainer)
    SettingsNavArgs::class.java -> RemoteScreenDestination.argsFrom(argsContainer)
    LimitAdjustmentScreenNavArgs::class.java -> LimitAdjustmentScreenDestination.argsFrom(argsContainer)
    SettingsBlindSpeedScreenDestination.NavArgs::class.java -> SettingsBlindSpeedScreenDestination.argsFrom(argsContainer)
    BlindNameAndRoomScreenNavArgs::class.java -> BlindNameAndRoomScreenDestination.argsFrom(argsContainer)
    BlindPreviewNavArgs::class.java -> BlindPreviewScreenDestination.argsFrom(argsContainer)
    BlindSpeedScreenDestination.NavArgs::class.java -> BlindSpeedScreenDestination.argsFrom(argsContainer)
    BlindTypeDirectionGen1ScreenNavArgs::class.java -> BlindTypeDirectionGen1ScreenDestination.argsFrom(argsContainer)
    BlindTypeSelectionGen1ScreenNavArgs::class.java -> BlindTypeSelectionGen1ScreenDestination.argsFrom(argsContainer)
    else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
} as T
