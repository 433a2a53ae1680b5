package nl.rendalio.bliss.models

/**
 * The receiver is nullable, so a null type yields false here and in isBottomUp.
 */
val BlindType?.hasBlindFabricOpen : Boolean
    get() = when (this) {
        BlindType.DoubleRoller -> true
        else -> false
    }

val BlindType?.isBottomUp : Boolean
    get() = when (this) {
        BlindType.PlisseBottomUp, BlindType.DuetteBottomUp -> true
        else -> false
    }

/**
 * The relation is not symmetric: Venetian accepts VerticalVenetian, but VerticalVenetian accepts
 * only itself. A null receiver or any unlisted type yields false.
 */
fun BlindType?.isControlCompatible(other: BlindType?): Boolean
    = when (this) {
        BlindType.DoubleRoller -> other == BlindType.DoubleRoller

        BlindType.Roller,
        BlindType.Plisse,
        BlindType.PlisseTopDown,
        BlindType.Duette,
        BlindType.DuetteTopDown,
        BlindType.Roman -> other in listOf(
            BlindType.Roller,
            BlindType.Plisse,
            BlindType.PlisseTopDown,
            BlindType.Duette,
            BlindType.DuetteTopDown,
            BlindType.Roman
        )

        BlindType.PlisseBottomUp, BlindType.DuetteBottomUp -> other == BlindType.PlisseBottomUp || other == BlindType.DuetteBottomUp

        BlindType.Venetian,
        BlindType.Wood50mm -> other == BlindType.Venetian || other == BlindType.VerticalVenetian

        BlindType.VerticalVenetian -> other == BlindType.VerticalVenetian

        BlindType.PlisseTDBU,
        BlindType.DuetteTDBU -> other == BlindType.PlisseTDBU || other == BlindType.DuetteTDBU

        BlindType.DuettePlisseTDBU,
        BlindType.PlisseDuetteTDBU -> other == BlindType.DuettePlisseTDBU || other == BlindType.PlisseDuetteTDBU

        BlindType.ShangriLa -> other == BlindType.ShangriLa

        else -> false
    }

/**
 * Types without tilt report 0.
 */
val BlindType.maxTiltAngle : Int
    get() = when (this) {
            BlindType.ShangriLa -> 90
            BlindType.Venetian, BlindType.VerticalVenetian -> 180
            else -> 0
        }
