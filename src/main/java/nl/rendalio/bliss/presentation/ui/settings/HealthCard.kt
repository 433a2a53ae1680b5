/*
 * Card view for one room that shows the room's name, a blind count, a connect button and one row
 * per blind with a battery icon and text. Three properties set from outside drive it: room fills
 * the header and button, blinds rebuilds the rows, and connect installs the button listener. Every
 * constructor binds the view references in init, so they exist before any setter runs. A blind
 * whose data isOutdated(30) reports an unknown battery whatever its stored status.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.CardHealthRoomBinding
import nl.rendalio.bliss.presentation.util.isOutdated
import timber.log.Timber

class HealthCard : FrameLayout {

    private val binding: CardHealthRoomBinding
    lateinit var titleTv: TextView
    lateinit var connectBtn: Button
    lateinit var blindCountTv: TextView
    lateinit var blindsLl: LinearLayout

    /**
     * A non-null room rebuilds the rows from the blinds property, not from room.blinds, so rows
     * appear only once blinds is set. Null clears the header and the rows.
     */
    var room: Room? = null
        set(value) {
            field = value
            value?.also {
                titleTv.text = it.name
                // Counts of 0 and 1 both use the singular text; with 3 blinds, 3 replaces {count}.
                if (it.blinds.size > 1) {
                    blindCountTv.text = context.getString(R.string.home_blindsMultiple)
                        .replace("{count}", it.blinds.size.toString())
                } else {
                    blindCountTv.text = context.getString(R.string.home_blindsSingular)
                }
                connectBtn.setOnClickListener(connect)
                makeBlindViews()
            } ?: run {
                titleTv.text = "No Name"
                blindCountTv.text = ""
                blindsLl.removeAllViews()
            }
            invalidate()
        }

    var blinds: List<Blind>? = null
        set(value) {
            field = value
            makeBlindViews()
        }

    /**
     * Reassigning replaces the button listener at once, and the room setter applies the current
     * value again as well.
     */
    var connect: OnClickListener? = null
        set(value) {
            field = value
            connectBtn.setOnClickListener(connect)
        }

    constructor(context: Context) : super(context) {
        binding = CardHealthRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        binding = CardHealthRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        binding = CardHealthRoomBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * attrs is not read. This only copies the binding's views into the public fields that the
     * setters use.
     */
    private fun init(attrs: AttributeSet?) {
        titleTv = binding.healthTitleTv
        connectBtn = binding.healthConnectBtn
        blindCountTv = binding.healthCountTv
        blindsLl = binding.healthBlindsLl
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestLayout()
    }

    // Battery status codes: 0 = full, 1 = low, 2 = empty
    private fun batteryIcon(blind: Blind): Int {
        return if (blind.isOutdated(
                30
            )) {
            R.drawable.ic_warning_yellow
        } else {
            val battery = blind.batteryStatus
            Timber.d("The blind we want to check battery on: $blind has $battery battery left: Icon")
            when (battery) {
                Blind.BATTERY_FULL -> R.drawable.ic_bat_full
                Blind.BATTERY_LOW -> R.drawable.ic_bat_charge
                Blind.BATTERY_EMPTY -> R.drawable.ic_bat_empty
                else -> R.drawable.ic_warning_yellow
            }
        }
    }

    /**
     * Follows the same rules as batteryIcon, but matches literal codes 0, 1 and 2 and returns
     * text.
     */
    private fun batteryText(blind: Blind): String {
        return if (blind.isOutdated(
                30
            )) {
            context.getString(R.string.status_batteryUnknown)
        } else {
            val battery = blind.batteryStatus
            Timber.d("The blind we want to check battery on: $blind has $battery battery left: text")
            when (battery) {
                0 -> context.getString(R.string.status_batteryFull)
                1 -> context.getString(R.string.status_batteryLow)
                2 -> context.getString(R.string.status_batteryEmpty)
                else -> context.getString(R.string.status_batteryUnknown)
            }
        }
    }

    /**
     * Clears the rows first, so repeated calls from either setter never stack duplicates; null
     * blinds leaves the list empty.
     */
    private fun makeBlindViews() {
        blindsLl.removeAllViews()
        blinds?.forEach { blind ->
            val blindView = LayoutInflater.from(context).inflate(R.layout.item_health_device, blindsLl, false).apply {
                findViewById<ImageView>(R.id.healthBlindIv).apply {
                    setImageResource(batteryIcon(blind))
                }
                findViewById<TextView>(R.id.healthBlindNameTv).apply {
                    text = blind.name
                }
                findViewById<TextView>(R.id.healthBlindBatTv).apply {
                    text = batteryText(blind)
                }
            }
            blindsLl.addView(blindView)
        }
        blindsLl.requestLayout()
    }
}
