/*
 * Enumerates the blind types, each carrying a lower-camel-case string value and Gson names, so
 * JSON can use the canonical name or several other spellings. Nullable extension members classify
 * a type. They report whether its fabric opens and whether it is bottom-up, and they give its
 * maximum tilt angle. A matching function decides which pairs of types count as
 * control-compatible. BlindScenes.create reads maxTiltAngle to limit the tilt setting it accepts.
 */
package nl.rendalio.bliss.models

import com.google.gson.annotations.SerializedName

enum class BlindType(val value: String) {
    /**
     * Gson writes the value name and also accepts each alternate when reading; name matching is
     * case-sensitive, so each spelling has to be listed.
     */
    @SerializedName(alternate = ["Roller", "ROLLER"], value = "roller")
    Roller("roller"),

    @SerializedName(alternate = ["doubleroller", "DoubleRoller", "DOUBLEROLLER"], value = "doubleRoller")
    DoubleRoller("doubleRoller"),

    @SerializedName(alternate = ["Plisse", "PLISSE"], value = "plisse")
    Plisse("plisse"),

    @SerializedName(alternate = ["PlisseTopDown", "plissetopdown", "PLISSETOPDOWN"], value = "plisseTopDown")
    PlisseTopDown("plisseTopDown"),

    @SerializedName(alternate = ["PlisseBottomUp", "plissebottomup", "PLISSEBOTTOMUP"], value = "plisseBottomUp")
    PlisseBottomUp("plisseBottomUp"),

    @SerializedName(alternate = ["Duette", "DUETTE"], value = "duette")
    Duette("duette"),

    @SerializedName(alternate = ["DuetteTopDown", "duettetopdown", "DUETTETOPDOWN"], value = "duetteTopDown")
    DuetteTopDown("duetteTopDown"),

    @SerializedName(alternate = ["DuetteBottomUp", "duettebottomup", "DUETTEBOTTOMUP"], value = "duetteBottomUp")
    DuetteBottomUp("duetteBottomUp"),

    @SerializedName(alternate = ["Venetian", "venetianBlind", "VENETIAN"], value = "venetian")
    Venetian("venetian"),

    @SerializedName(
        alternate = ["VerticalVenetian", "VERTICALVENETIAN", "verticalvenetian"],
        value = "verticalVenetian"
    )
    VerticalVenetian("verticalVenetian"),

    @SerializedName(alternate = ["Roman", "ROMAN"], value = "roman")
    Roman("roman"),

    @SerializedName(alternate = ["Wood50mm", "WOOD50MM"], value = "wood50mm")
    Wood50mm("wood50mm"),

    @SerializedName(alternate = ["ShangriLa", "SHANGRILA", "shangrila"], value = "shangriLa")
    ShangriLa("shangriLa"),

    @SerializedName(alternate = ["DuetteTDBU", "DUETTETDBU", "duettetdbu"], value = "duetteTDBU")
    DuetteTDBU("duetteTDBU"),

    @SerializedName(alternate = ["PlisseTDBU", "PLISSETDBU", "plissetdbu"], value = "plisseTDBU")
    PlisseTDBU("plisseTDBU"),

    @SerializedName(alternate = ["PlisseDuetteTDBU", "PLISSEDUETTETDBU", "plisseduettetdbu"], value = "plisseDuetteTDBU")
    PlisseDuetteTDBU("plisseDuetteTDBU"),

    @SerializedName(alternate = ["DuettePlisseTDBU", "DUETTEPLISSETDBU", "duetteplissetdbu"], value = "duettePlisseTDBU")
    DuettePlisseTDBU("duettePlisseTDBU");

    companion object {
        const val KEY = "RendaLioBlindType"
    }
}

/**
 * True only for DoubleRoller; any other type or a null receiver yields false.
 */
val BlindType?.hasBlindFabricOpen : Boolean
    get() = when (this) {
        BlindType.DoubleRoller -> true
        else -> false
    }

/**
 * Only the two bottom-up types qualify; the TDBU types and a null receiver yield false.
 */
val BlindType?.isBottomUp : Boolean
    get() = when (this) {
        BlindType.PlisseBottomUp, BlindType.DuetteBottomUp -> true
        else -> false
    }

/**
 * Every enum value has a named branch, so the else arm catches only a null receiver, and a null
 * other is false in every branch. The relation is one-sided in one case: Venetian and Wood50mm
 * accept VerticalVenetian, but VerticalVenetian accepts only itself.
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
        BlindType.Wood50mm -> other == BlindType.Venetian || other == BlindType.VerticalVenetian || other == BlindType.Wood50mm

        BlindType.VerticalVenetian -> other == BlindType.VerticalVenetian

        BlindType.PlisseTDBU,
        BlindType.DuetteTDBU -> other == BlindType.PlisseTDBU || other == BlindType.DuetteTDBU

        BlindType.DuettePlisseTDBU,
        BlindType.PlisseDuetteTDBU -> other == BlindType.DuettePlisseTDBU || other == BlindType.PlisseDuetteTDBU

        BlindType.ShangriLa -> other == BlindType.ShangriLa

        else -> false
    }

/**
 * BlindScenes.create checks tilt against 0..maxTiltAngle, so Venetian and VerticalVenetian accept
 * 0 to 180, ShangriLa accepts 0 to 90, and every other type accepts only 0.
 */
val BlindType.maxTiltAngle : Int
    get() = when (this) {
            BlindType.ShangriLa -> 90
            BlindType.Venetian, BlindType.VerticalVenetian -> 180
            else -> 0
        }
