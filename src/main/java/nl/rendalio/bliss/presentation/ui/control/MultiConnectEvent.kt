/*
 * Defines the closed set of user actions on the multi-connect control screen, covering slider
 * drags, arrow, stop and favorite buttons, favorite and limits dialogs, precise position entry and
 * the fabric-open prompt, each as its own subtype so a handler can dispatch on the type.
 */
package nl.rendalio.bliss.presentation.ui.control

import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind

/**
 * Being sealed, a `when` over these subtypes can be exhaustive, so adding a subtype makes such
 * `when` expressions that omit it fail to compile.
 */
sealed class MultiConnectEvent {
    data class SliderMove(val position: Float) : MultiConnectEvent()
    data class SliderTiltMove(val tiltAngle: Int) : MultiConnectEvent()
    /**
     * Both positions travel in one event, so a handler receives them together.
     */
    data class SliderDualMove(val topPosition: Float, val bottomPosition: Float) : MultiConnectEvent()

    data class SliderBottomMove(val position: Float) : MultiConnectEvent()

    /**
     * The BarType value lets one subtype serve each bar, instead of one subtype per bar.
     */
    data class UpButtonClick(val barType: BarType) : MultiConnectEvent()
    data class UpButtonLongPress(val barType: BarType) : MultiConnectEvent()
    data class DownButtonClick(val barType: BarType) : MultiConnectEvent()
    data class DownButtonLongPress(val barType: BarType) : MultiConnectEvent()
    /**
     * Objects carry no data and each is a single instance, so two emissions compare equal, as do
     * data-class events with equal values.
     */
    object FavoriteButtonClick : MultiConnectEvent()
    object FavoriteButtonLongPress : MultiConnectEvent()

    object StopButtonClick : MultiConnectEvent()
    object ArrowGroupButtonClick : MultiConnectEvent()
    object DoneButtonClick : MultiConnectEvent()
    object FavoriteCloseButtonClick : MultiConnectEvent()
    object FavoriteSetButtonClick : MultiConnectEvent()
    object FavoriteCancelButtonClick : MultiConnectEvent()
    object FavoriteUpdateButtonClick : MultiConnectEvent()
    object FavoriteDeleteButtonClick : MultiConnectEvent()

    object LimitsCancelButtonClick : MultiConnectEvent()
    object LimitsSetButtonClick : MultiConnectEvent()

    object PreciseInputButtonClick : MultiConnectEvent()
    object PreciseInputCloseButtonClick : MultiConnectEvent()
    object PreciseInputFieldClick : MultiConnectEvent()
    object PreciseInputPlusButtonClick : MultiConnectEvent()
    object PreciseInputMinusButtonClick : MultiConnectEvent()
    /**
     * Carries the blind together with the precise position data, so the handler needs no separate
     * lookup.
     */
    data class PreciseInputConfirmButtonClick(
        val blind: Blind,
        val precisePositionEventData: PrecisePositionEventData,
    ) : MultiConnectEvent()

    data class FabricOpenButtonClick(val blindFabricOpen: Boolean) : MultiConnectEvent()
    object FabricOpenLaterButtonClick : MultiConnectEvent()
    object FabricOpenSetButtonClick : MultiConnectEvent()
}
