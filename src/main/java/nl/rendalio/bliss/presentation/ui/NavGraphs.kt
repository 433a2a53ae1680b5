/*
 * Builds the app's graph tree. root starts in blindSetup, and blindSetup starts in its nested
 * scanBlind graph. blindSettings is declared here but nested under no other graph in this object.
 * The object initialises its vals top to bottom, so any graph that nests another must be declared
 * after it.
 */
package nl.rendalio.bliss.presentation.ui

import nl.rendalio.bliss.presentation.ui.destinations.AdvancedSettingsScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindFirmwareUpdateScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameAndRoomScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindNameSettingsScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindPreviewScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindSettingsScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindSetupScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindSpeedScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeDirectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.BlindTypeSelectionGen1ScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.LimitAdjustmentScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.RemoteScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.ScanBlindScreenDestination
import nl.rendalio.bliss.presentation.ui.destinations.SettingsBlindSpeedScreenDestination

object NavGraphs {
    /**
     * Through root and blindSetup, BlindSetupScreenDestination is the first screen shown when the
     * graph tree is entered.
     */
    val scanBlind = NavGraph(
        route = "scan_blind",
        startRoute = BlindSetupScreenDestination,
        destinations = listOf(
            BlindSetupScreenDestination,
            ScanBlindScreenDestination,
        ),
    )

    /**
     * The start route is the nested scanBlind graph itself, not a screen. The destinations listed
     * here are reached only by navigating on from the scan flow.
     */
    val blindSetup = NavGraph(
        route = "blind_setup",
        startRoute = scanBlind,
        nestedNavGraphs = listOf(
            scanBlind,
        ),
        destinations = listOf(
            BlindNameAndRoomScreenDestination,
            BlindPreviewScreenDestination,
            BlindSpeedScreenDestination,
            BlindTypeDirectionGen1ScreenDestination,
            BlindTypeSelectionGen1ScreenDestination,
        ),
    )

    /**
     * This graph starts at BlindSettingsScreenDestination. It is not listed in root's
     * nestedNavGraphs, so reaching it from root depends on how it is registered elsewhere.
     */
    val blindSettings = NavGraph(
        route = "blind_settings",
        startRoute = BlindSettingsScreenDestination,
        destinations = listOf(
            BlindFirmwareUpdateScreenDestination,
            AdvancedSettingsScreenDestination,
            BlindNameSettingsScreenDestination,
            BlindSettingsScreenDestination,
            LimitAdjustmentScreenDestination,
            RemoteScreenDestination,
            SettingsBlindSpeedScreenDestination
        )
    )

    /**
     * root has no destinations of its own. Every screen it reaches comes through blindSetup and
     * the graphs nested inside it.
     */
    val root = NavGraph(
        route = "root",
        startRoute = blindSetup,
        nestedNavGraphs = listOf(
            blindSetup
        ),
        destinations = emptyList()
    )
}
