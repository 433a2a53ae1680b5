/*
 * Extension helpers that turn the blind, scene, motor and speed models into what the UI shows:
 * string labels, drawable resource ids, onboarding items and formatted percentages or degrees.
 * Most are stateless lookups over an enum with no required call order. validBlindTypes also reads
 * the global Brand.currentBrand, so its result changes with the active brand. blindPositionsText
 * is the one composite path: it collects scene settings per bar, picks a layout from the blind's
 * servo and tilt capabilities, and formats the values through toPercent and toDegree. Timestamp
 * parsing, an app-settings intent and a Compose press/release modifier complete the set.
 */
package nl.rendalio.bliss.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.core.content.ContextCompat

import java.text.NumberFormat

import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindSpeedOptions
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.models.hasTilt
import nl.rendalio.bliss.models.mapPositionToRelativeShangrilaPosition
import nl.rendalio.bliss.models.mapPositionToShangrilaTiltAngle
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.ui.control.RoomControlBoardingItem

/**
 * Parses with a fixed pattern that has no zone field, so the text is read in the device's default
 * time zone. A null parse result becomes 0L, which callers then treat as the epoch.
 */
fun getMillisecondsFromTimestamp(timestamp: String): Long {
    val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"
    return SimpleDateFormat(pattern).parse(timestamp)?.time ?: 0L
}

/**
 * A null lastChecked counts as outdated. The day count uses integer division and is truncated, so
 * 3.9 days gives 3; with days = 3 that returns false, and only from 4 whole days on does it return
 * true. A timestamp that parses to 0L makes the elapsed time span back to the epoch, so the blind
 * is always reported outdated.
 */
fun Blind.isOutdated(days: Int): Boolean {
    this.lastChecked?.let {
        val millsSinceLastChecked = System.currentTimeMillis() - getMillisecondsFromTimestamp(it)
        // 86,400,000 fits in an Int. Dividing the Long difference by it keeps the result a Long.
        val millsPerDay = 24 * 60 * 60 * 1000
        val daysSinceLastChecked = millsSinceLastChecked / millsPerDay
        return daysSinceLastChecked > days
    }

    return true
}

/**
 * The scene is not read; every scene gets the same spinner drawable.
 */
@DrawableRes
fun Scene.thumbnail(): Int {
    return R.drawable.ic_spinner
}

/**
 * Same as thumbnail: a constant drawable for every scene.
 */
@DrawableRes
fun Scene.drawable(): Int {
    return R.drawable.ic_spinner
}

/**
 * Image codes 0 to 7 select default names 1 to 8 (code 3 gives scene4DefaultName). A missing
 * image, a null code or any other code falls back to the first name.
 */
fun Scene.defaultName(context: Context): String =
    when (this.sceneImage?.code) {
        0 -> context.getString(R.string.scenes_scene1DefaultName)
        1 -> context.getString(R.string.scenes_scene2DefaultName)
        2 -> context.getString(R.string.scenes_scene3DefaultName)
        3 -> context.getString(R.string.scenes_scene4DefaultName)
        4 -> context.getString(R.string.scenes_scene5DefaultName)
        5 -> context.getString(R.string.scenes_scene6DefaultName)
        6 -> context.getString(R.string.scenes_scene7DefaultName)
        7 -> context.getString(R.string.scenes_scene8DefaultName)
        else -> context.getString(R.string.scenes_scene1DefaultName)
    }

/**
 * First-generation motors short-circuit to the Roman icon whatever the blind type is. Otherwise
 * each type maps to its rounded icon: Duette shares the top-down icon, Plisse shares the plisse
 * top-down icon, and Wood50mm reuses the roller icon.
 */
@DrawableRes
fun BlindType.getRoundedDrawable(generation: MotorTypeGeneration): Int {
    if (generation == MotorTypeGeneration.FIRST) return R.drawable.ic_blind_roman_rounded
    return when (this) {
        BlindType.Roller -> R.drawable.ic_blind_roller_rounded
        BlindType.Roman -> R.drawable.ic_blind_roman_rounded
        BlindType.DoubleRoller -> R.drawable.ic_blind_doubleroller_rounded
        BlindType.Duette -> R.drawable.ic_blind_duette_td_rounded
        BlindType.DuetteTopDown -> R.drawable.ic_blind_duette_td_rounded
        BlindType.DuetteBottomUp -> R.drawable.ic_blind_duette_bu_rounded
        BlindType.DuetteTDBU -> R.drawable.ic_blind_duette_tdbu_rounded
        BlindType.PlisseTDBU -> R.drawable.ic_blind_plisse_tdbu_rounded
        BlindType.PlisseDuetteTDBU -> R.drawable.ic_blind_plisse_duette_tdbu_rounded
        BlindType.DuettePlisseTDBU -> R.drawable.ic_blind_duette_plisse_tdbu_rounded
        BlindType.Plisse -> R.drawable.ic_blind_plisse_td_rounded
        BlindType.PlisseTopDown -> R.drawable.ic_blind_plisse_td_rounded
        BlindType.PlisseBottomUp -> R.drawable.ic_blind_plisse_bu_rounded
        BlindType.Venetian -> R.drawable.ic_blind_venetian_rounded
        BlindType.VerticalVenetian -> R.drawable.ic_blind_venetian_vertical_rounded
        BlindType.ShangriLa -> R.drawable.ic_blind_shangri_la_rounded
        BlindType.Wood50mm -> R.drawable.ic_blind_roller_rounded
    }
}

/**
 * The when has no else branch, so a new BlindType value will not compile until it is mapped here.
 * Wood50mm reuses the roller icon.
 */
@DrawableRes
fun BlindType.getIconForBlindType(): Int = when (this) {
    BlindType.Roller -> R.drawable.ic_blind_roller
    BlindType.Roman -> R.drawable.ic_blind_roman
    BlindType.DoubleRoller -> R.drawable.ic_blind_doubleroller
    BlindType.Duette -> R.drawable.ic_blind_duette
    BlindType.DuetteTopDown -> R.drawable.ic_blind_duette_td
    BlindType.DuetteBottomUp -> R.drawable.ic_blind_duette_bu
    BlindType.DuetteTDBU -> R.drawable.ic_blind_duette_tdbu
    BlindType.PlisseTDBU -> R.drawable.ic_blind_plisse_tdbu
    BlindType.PlisseDuetteTDBU -> R.drawable.ic_blind_plisse_duette_tdbu
    BlindType.DuettePlisseTDBU -> R.drawable.ic_blind_duette_plisse_tdbu
    BlindType.Plisse -> R.drawable.ic_blind_plisse
    BlindType.PlisseTopDown -> R.drawable.ic_blind_plisse_td
    BlindType.PlisseBottomUp -> R.drawable.ic_blind_plisse_bu
    BlindType.Venetian -> R.drawable.ic_blind_venetian
    BlindType.VerticalVenetian -> R.drawable.ic_blind_venetian_vertical
    BlindType.ShangriLa -> R.drawable.ic_blind_shangri_la
    BlindType.Wood50mm -> R.drawable.ic_blind_roller
}

/**
 * Mirrors getIconForBlindType one for one, using the inactive drawable variants. It must be kept
 * in step with that function when types are added.
 */
@DrawableRes
fun BlindType.getInactiveIconForBlindType(): Int = when (this) {
    BlindType.Roller -> R.drawable.ic_blind_roller_inactive
    BlindType.Roman -> R.drawable.ic_blind_roman_inactive
    BlindType.DoubleRoller -> R.drawable.ic_blind_doubleroller_inactive
    BlindType.Duette -> R.drawable.ic_blind_duette_inactive
    BlindType.DuetteTopDown -> R.drawable.ic_blind_duette_td_inactive
    BlindType.DuetteBottomUp -> R.drawable.ic_blind_duette_bu_inactive
    BlindType.DuetteTDBU -> R.drawable.ic_blind_duette_tdbu_inactive
    BlindType.PlisseTDBU -> R.drawable.ic_blind_plisse_tdbu_inactive
    BlindType.PlisseDuetteTDBU -> R.drawable.ic_blind_plisse_duette_tdbu_inactive
    BlindType.DuettePlisseTDBU -> R.drawable.ic_blind_duette_plisse_tdbu_inactive
    BlindType.Plisse -> R.drawable.ic_blind_plisse_inactive
    BlindType.PlisseTopDown -> R.drawable.ic_blind_plisse_td_inactive
    BlindType.PlisseBottomUp -> R.drawable.ic_blind_plisse_bu_inactive
    BlindType.Venetian -> R.drawable.ic_blind_venetian_inactive
    BlindType.VerticalVenetian -> R.drawable.ic_blind_venetian_vertical_inactive
    BlindType.ShangriLa -> R.drawable.ic_blind_shangri_la_inactive
    BlindType.Wood50mm -> R.drawable.ic_blind_roller_inactive
}

/**
 * All direction variants collapse to their family name. VerticalVenetian and Wood50mm have no case
 * and fall into else, which returns an empty string.
 */
fun BlindType.defaultName(context: Context): String = when (this) {
    BlindType.Roller -> context.getString(R.string.blindTypes_rollerBlind)
    BlindType.Roman -> context.getString(R.string.blindTypes_romanBlind)
    BlindType.DoubleRoller -> context.getString(R.string.blindTypes_doubleRollerBlind)
    BlindType.Duette,
    BlindType.DuetteTopDown,
    BlindType.DuetteBottomUp,
    BlindType.DuetteTDBU -> context.getString(R.string.blindTypes_duetteShadeBlind)

    BlindType.PlisseTDBU,
    BlindType.Plisse,
    BlindType.PlisseTopDown,
    BlindType.PlisseBottomUp -> context.getString(R.string.blindTypes_plisseShadeBlind)

    BlindType.PlisseDuetteTDBU -> context.getString(R.string.blindTypes_plisseDuetteShadeBlind)
    BlindType.DuettePlisseTDBU -> context.getString(R.string.blindTypes_duettePlisseShadeBlind)
    BlindType.Venetian -> context.getString(R.string.blindTypes_venetianBlind)
    BlindType.ShangriLa -> context.getString(R.string.blindTypes_shangrilaBlind)
    else -> ""
}

/**
 * Only directional Duette and Plisse types get a label. Plain, roller, venetian and other types
 * return an empty string.
 */
fun BlindType.defaultDirection(context: Context): String = when (this) {
    BlindType.DuetteTopDown,
    BlindType.PlisseTopDown -> context.getString(R.string.configure_directionTopDown)

    BlindType.DuetteBottomUp,
    BlindType.PlisseBottomUp -> context.getString(R.string.configure_directionBottomUp)

    BlindType.DuetteTDBU,
    BlindType.PlisseTDBU,
    BlindType.PlisseDuetteTDBU,
    BlindType.DuettePlisseTDBU -> context.getString(R.string.configure_directionTopDownBottomUp)
    else -> ""
}

/**
 * Types without a direction delegate to defaultName, so VerticalVenetian and Wood50mm still come
 * out empty. Directional types append the direction in parentheses; PlisseTopDown gives the plisse
 * name followed by a space and the top-down label in brackets. There is no else, so every
 * BlindType must be listed.
 */
fun BlindType.defaultNameWithDirection(context: Context) = when (this) {
    BlindType.Roller,
    BlindType.Roman,
    BlindType.DoubleRoller,
    BlindType.Duette,
    BlindType.Plisse,
    BlindType.Venetian,
    BlindType.VerticalVenetian,
    BlindType.ShangriLa,
    BlindType.Wood50mm -> defaultName(context)
    // The family name is read directly here, not through defaultName, and the parentheses are
    // built around defaultDirection's result.
    BlindType.DuetteTopDown,
    BlindType.DuetteBottomUp,
    BlindType.DuetteTDBU -> "${context.getString(R.string.blindTypes_duetteShadeBlind)} (${
        defaultDirection(
            context
        )
    })"
    BlindType.PlisseTDBU,
    BlindType.PlisseTopDown,
    BlindType.PlisseBottomUp -> "${context.getString(R.string.blindTypes_plisseShadeBlind)} (${
        defaultDirection(
            context
        )
    })"
    BlindType.PlisseDuetteTDBU -> "${context.getString(R.string.blindTypes_plisseDuetteShadeBlind)} (${
        defaultDirection(
            context
        )
    })"
    BlindType.DuettePlisseTDBU -> "${context.getString(R.string.blindTypes_duettePlisseShadeBlind)} (${
        defaultDirection(
            context
        )
    })"
}

/**
 * Builds the per-button onboarding pages for manual control. The roller group, which also covers
 * Duette and its single-direction variants, and the plisse and venetian groups each get three
 * items; DoubleRoller gets four. Every other type, including the TDBU, ShangriLa, VerticalVenetian
 * and Wood50mm types, gets an empty list.
 */
fun BlindType.getRoomControlBoardingItem(context: Context) = when (this) {
    BlindType.Roller,
    BlindType.Roman,
    BlindType.Duette,
    BlindType.DuetteTopDown,
    BlindType.DuetteBottomUp,
    -> listOf(
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_rollerBlindBtn1Header),
            message = context.getString(R.string.manualControlOnboarding_rollerBlindBtn1Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_rollerBlindBtn2Header),
            message = context.getString(R.string.manualControlOnboarding_rollerBlindBtn2Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_rollerBlindBtn3Header),
            message = context.getString(R.string.manualControlOnboarding_rollerBlindBtn3Msg)
        ),
    )
    // This is the only group with a fourth item.
    BlindType.DoubleRoller,
    -> listOf(
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn1Header),
            message = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn1Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn2Header),
            message = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn2Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn3Header),
            message = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn3Header)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn4Header),
            message = context.getString(R.string.manualControlOnboarding_doubleRollerBlindBtn4Header)
        ),
    )
    BlindType.Plisse,
    BlindType.PlisseTopDown,
    BlindType.PlisseBottomUp,
    -> listOf(
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_plisseBlindBtn1Header),
            message = context.getString(R.string.manualControlOnboarding_plisseBlindBtn1Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_plisseBlindBtn2Header),
            message = context.getString(R.string.manualControlOnboarding_plisseBlindBtn2Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_plisseBlindBtn3Header),
            message = context.getString(R.string.manualControlOnboarding_plisseBlindBtn3Msg)
        ),
    )
    BlindType.Venetian,
    -> listOf(
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_venetianBlindBtn1Header),
            message = context.getString(R.string.manualControlOnboarding_venetianBlindBtn1Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_venetianBlindBtn2Header),
            message = context.getString(R.string.manualControlOnboarding_venetianBlindBtn2Msg)
        ),
        RoomControlBoardingItem(
            title = context.getString(R.string.manualControlOnboarding_venetianBlindBtn3Header),
            message = context.getString(R.string.manualControlOnboarding_venetianBlindBtn3Msg)
        ),
    )
    else -> listOf()
}

/**
 * Defined on a nullable receiver: null, and any motor not listed, yields an empty list. The
 * per-motor list order is kept through the brand filter.
 */
val MotorType?.validBlindTypes: List<BlindType>
    get() {
        val list = when (this) {
            MotorType.HD0100 -> listOf(BlindType.Roller)
            MotorType.HD0101,
            MotorType.HD0200,
            MotorType.HD0300,
            MotorType.HD0800,
            -> listOf(BlindType.Roller, BlindType.DoubleRoller)
            MotorType.HD0400,
            MotorType.HD0401,
            MotorType.HD0500,
            MotorType.HD0501,
            -> listOf(BlindType.Roller, BlindType.DoubleRoller, BlindType.ShangriLa)
            MotorType.HD1000 -> listOf(BlindType.Roller)
            MotorType.HD1200 -> listOf(BlindType.Plisse, BlindType.Duette, BlindType.Venetian)
            MotorType.HD3800 -> listOf(
                BlindType.DuetteTDBU,
                BlindType.PlisseTDBU,
                BlindType.PlisseDuetteTDBU,
                BlindType.DuettePlisseTDBU
            )
            MotorType.TS2600,
            MotorType.TS2900,
            -> listOf(BlindType.Roller, BlindType.DoubleRoller)
            MotorType.TS3000 -> listOf(BlindType.Roman)
            else -> listOf()
        }

        // Under the TUISS brand only Roller, Roman and DoubleRoller survive. HD0400 then gives
        // Roller and DoubleRoller, and HD1200 or HD3800 give an empty list.
        if (Brand.currentBrand == Brand.TUISS) {
            return list.filter {
                it == BlindType.Roller ||
                        it == BlindType.Roman ||
                        it == BlindType.DoubleRoller
            }
        }
        return list
    }

/**
 * Resolves the theme attribute with reference resolution on, then reads only value.resourceId. The
 * attribute must therefore point to a colour resource, not hold an inline colour value.
 */
@ColorInt
fun Context.getThemeColor(@AttrRes id: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(id, value, true)
    return ContextCompat.getColor(this, value.resourceId)
}

/**
 * Expects a 0..1 fraction. It is multiplied by 100 and formatted with the default locale, using at
 * most `decimals` fraction digits and then a space and a percent sign. For 0.256f with decimals 1
 * that gives 25.6 in an English locale and 25,6 in a Dutch one.
 */
fun Float.toPercent(decimals: Int): String {
    val numberFormat = NumberFormat.getInstance()
    numberFormat.maximumFractionDigits = decimals
    val value = this * 100f
    return "${numberFormat.format(value)} %"
}

/**
 * Uses locale-aware formatting with a space before the degree sign. With the default of 0 decimals
 * the value is rounded to a whole number, so 12.6f shows as 13.
 */
fun Float.toDegree(decimals: Int = 0): String {
    val numberFormat = NumberFormat.getInstance()
    numberFormat.maximumFractionDigits = decimals
    return "${numberFormat.format(this)} " + '\u00B0'
}

/**
 * No NumberFormat here, so the raw integer is printed without grouping or locale handling.
 */
fun Int.toDegree(): String = "$this " + '\u00B0'

/**
 * Opens this app's system details page by building a package-scheme URI from the activity's own
 * package name.
 */
fun Activity.openAppSettings() {
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts(
            "package",
            this.packageName,
            null
        )
    ).also(this::startActivity)
}

/**
 * Builds a position label from a blind's scene settings. Stored percentages are fractions that the
 * label inverts (1 - value), so a stored 0.25 shows as 75 %. Any branch with a missing required
 * bar returns an empty string.
 */
fun Activity.blindPositionsText(
    blind: Blind,
    settings: List<SceneSettings>,
    decimals: Int
): String {
    // If several settings share a bar, associate keeps the last one.
    val blindPositionText = settings.associate { it.bar to it.percentage }
        .let { positions ->
            var string = ""
            // Double-servo blinds need both TOP and BOTTOM. If either is missing, nothing is
            // shown, not a partial label.
            if (blind.isDoubleServo()) {
                val topPosition = positions[BarType.TOP]
                val bottomPosition = positions[BarType.BOTTOM]
                if (topPosition != null && bottomPosition != null) {
                    string = getString(
                        R.string.blindPosition_doubleServo,
                        ((1 - topPosition).toPercent(decimals)),
                        ((1 - bottomPosition).toPercent(decimals))
                    )
                }
            } else if (blind.hasTilt) {
                // Builds the format arguments for the venetian string: an inverted percentage
                // first, then a degree text.
                val positionText = when (blind.type) {
                    // ShangriLa derives both values from the single TOP entry, through the
                    // relative-position and tilt-angle mappings, and formats the angle with
                    // toDegree's defaults.
                    BlindType.ShangriLa -> {
                        val position = positions[BarType.TOP]
                        if (position != null) arrayOf(
                            (1 - (blind.mapPositionToRelativeShangrilaPosition(position)))
                                .toPercent(decimals),
                            blind.mapPositionToShangrilaTiltAngle(
                                position
                            )
                                .toDegree()
                        ) else emptyArray()
                    }
                    else -> {
                        // Other tilting blinds take the angle from a separate TILT entry, which is
                        // not inverted and is shown with 0 decimals. A missing TILT still produces
                        // the label, with an empty angle argument.
                        val positionTop = positions[BarType.TOP]
                        if (positionTop != null) arrayOf(
                            (1 - positionTop).toPercent(decimals),
                            positions[BarType.TILT]?.toDegree() ?: ""
                        ) else emptyArray()
                    }
                }
                // When TOP is missing, the array is empty and the text stays empty.
                if (positionText.isNotEmpty()) string = getString(R.string.blindPosition_venetian, *positionText)
            } else {
                // Blinds with neither double servo nor tilt show just the inverted TOP percentage,
                // with no surrounding string resource.
                val position = positions[BarType.TOP]
                if (position != null) string = (1 - position).toPercent(decimals)
            }
            string
        }
    return blindPositionText
}

/**
 * The when is exhaustive over the three speed options, so a new option must be added here and in
 * icon.
 */
fun BlindSpeedOptions.name(context: Context): String = when (this) {
    BlindSpeedOptions.SLOW -> context.getString(R.string.setSpeed_slow)
    BlindSpeedOptions.COMFORT -> context.getString(R.string.setSpeed_comfort)
    BlindSpeedOptions.FAST -> context.getString(R.string.setSpeed_fast)
}

/**
 * isDark picks the dark drawable variant for each speed.
 */
@DrawableRes
fun BlindSpeedOptions.icon(isDark: Boolean): Int = when (this) {
    BlindSpeedOptions.SLOW -> if (isDark) R.drawable.ic_speed_slow_dark else R.drawable.ic_speed_slow
    BlindSpeedOptions.COMFORT -> if (isDark) R.drawable.ic_speed_comfort_dark else R.drawable.ic_speed_comfort
    BlindSpeedOptions.FAST -> if (isDark) R.drawable.ic_speed_fast_dark else R.drawable.ic_speed_fast
}

/**
 * Keyed on Unit, the pointer-input block is not restarted on recomposition, so it keeps calling
 * the onPress and onRelease captured when it first started.
 */
fun Modifier.onTouchEvent(
    onPress: () -> Unit,
    onRelease: () -> Unit
) = this.pointerInput(Unit) {
    awaitPointerEventScope {
        // Loops until the pointer-input coroutine is cancelled when the modifier leaves
        // composition. Events are not consumed, so other gesture handlers on the same node still
        // receive them.
        while (true) {
            // Only Press and Release trigger callbacks; move, enter, exit and other event types
            // are ignored.
            when (awaitPointerEvent().type) {
                PointerEventType.Release -> onRelease()
                PointerEventType.Press -> onPress()
            }
        }
    }
}
