/*
 * Shows a specific Blind as a checkable row with an icon, its name, and a subtitle naming its
 * blind type. On attach it inflates item_bliss_type, adds that row to the parent view, and
 * forwards row clicks to this view's own click listeners. The blind, displayType and showSubTitle
 * setters refresh the inflated texts through makeSubTitle, which has no visible effect until the
 * row exists. The enabled state is pushed down to the inflated children so their colour state
 * lists can react to it.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

class CheckedBlindView: ConstraintLayout, Checkable {
    private lateinit var icon: ImageView
    private lateinit var titleTv: TextView
    private var subTitleTv: TextView? = null
    private var checkBox: ImageView? = null
    private var root: View? = null
    private var checked = false
    var blind: Blind? = null
        set(value) {
            field = value
            // Only the title and subtitle follow later changes; the icon is taken from the blind
            // only during attach.
            root?.findViewById<TextView>(R.id.typeTitleTv)?.text = value?.name
            makeSubTitle()
        }
    /**
     * When set, its name replaces the blind's own type in the subtitle.
     */
    var displayType: BlindType? = null
        set(value) {
            field = value
            makeSubTitle()
        }
    var showSubTitle = true
        set(value) {
            field = value
            makeSubTitle()
        }
    /**
     * Style passed to ContextThemeWrapper to resolve the secondary and primary selectors for the
     * icon and checkbox. It must be set before attach to affect them.
     */
    @StyleRes var theme = R.style.RendaLioLight

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val parentView = parent as ViewGroup
        val inflator = parentView.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val blindView = inflator.inflate(R.layout.item_bliss_type, parentView, false)

        root = blindView.findViewById(R.id.typeRootCl)
        icon = blindView.findViewById(R.id.typeIv)
        titleTv = blindView.findViewById(R.id.typeTitleTv)
        subTitleTv = blindView.findViewById(R.id.typeSubTitleTv)
        checkBox = blindView.findViewById(R.id.typeCb)

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Dark mode is detected by comparing the style id stored under the "theme" key with
        // DarkTheme. A missing key yields 0, which selects the light text colours.
        val isDark = prefs.getInt("theme", 0) == R.style.DarkTheme

        blind?.let {
            icon.setImageResource(it.type.getIconForBlindType())
            titleTv.text = it.name
            icon.imageTintList = ContextThemeWrapper(context, theme)
                .getColorStateList(R.color.selector_secondary)
        }

        val colorStateList = context.getColorStateList(
            if (isDark) R.color.selector_text_dark else R.color.selector_text_light
        )
        titleTv.setTextColor(colorStateList)
        subTitleTv?.setTextColor(colorStateList)
        makeSubTitle()

        checkBox?.imageTintList = ContextThemeWrapper(context, theme)
            .getColorStateList(R.color.selector_primary)
        checkBox?.setImageResource(if (checked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)

        root?.isClickable = true
        root?.setOnClickListener { callOnClick() }

        parentView.addView(blindView)
    }

    private fun makeSubTitle() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var name = blind?.let {
            // The type name comes from shared preferences keyed by the type's value, falling back
            // to the built-in direction name.
            prefs.getString(it.type.value, it.type.defaultNameWithDirection(context))
        }
        displayType?.let {
            name = prefs.getString(it.value, it.defaultNameWithDirection(context))
        }
        // If neither blind nor displayType is set, the previous subtitle text is kept.
        name?.let {
            subTitleTv?.text = it
        }
        subTitleTv?.visibility = if (showSubTitle) View.VISIBLE else View.GONE
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        checkBox?.setImageResource(if (checked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    /**
     * Only valid after attach, because icon and titleTv are lateinit and assigned there, so an
     * earlier call throws. super.setEnabled is not called, so this view's own isEnabled stays
     * unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        root?.isEnabled = enabled
        icon.isEnabled = enabled
        titleTv.isEnabled = enabled
        subTitleTv?.isEnabled = enabled
        checkBox?.isEnabled = enabled
    }
}
