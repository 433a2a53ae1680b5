/*
 * Button clicks on the limit dialog and the open-fabric dialog, which
 * BlindPreviewViewModel.onEvent turns into visibility changes.
 */
package nl.rendalio.bliss.presentation.ui.setup.gen2

sealed class BlindPreviewEvent {
    object OnLimitDialogNegativeButtonClick : BlindPreviewEvent()
    object OnLimitDialogPositiveButtonClick : BlindPreviewEvent()
    object OnOpenFabricDialogNegativeButtonClick : BlindPreviewEvent()
    object OnOpenFabricDialogPositiveButtonClick : BlindPreviewEvent()
}
