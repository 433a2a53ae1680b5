package nl.rendalio.bliss.presentation.ui.control

/**
 * One page of the manual control onboarding: a heading and its explanation.
 */
data class RoomControlBoardingItem(val title: String, val message: String)
