/*
 * Shows one blind type as a checkable row. On attach it inflates the item_bliss_type layout, fills
 * in the icon, title and checkbox, and adds that row to this view's parent rather than to itself.
 * Clicks on the row are passed through callOnClick to whatever listener is set on this view, such
 * as a CheckGroup. blindType and the no-checkbox flag are read only when the row is built. The
 * checked state lives in a field and is copied to the row's checkbox image whenever that image
 * exists.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.util.defaultNameWithDirection
import nl.rendalio.bliss.presentation.util.getIconForBlindType

class BlindTypeView : ConstraintLayout, Checkable {
    /**
     * Read only in onAttachedToWindow, so changing it afterwards does not update the row already
     * shown.
     */
    var blindType: BlindType = BlindType.Roller
    private var root: View? = null
    private var checkBox: ImageView? = null
    /**
     * Kept here so that setChecked called before attach still takes effect, because the checkbox
     * image is chosen from this field when the row is inflated.
     */
    private var checked = false
    private var noCheckbox = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val parentView = parent as ViewGroup
        val inflator = parentView.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val blindView = inflator.inflate(R.layout.item_bliss_type, parentView, false)

        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.tint_secondary, typedValue, true)
        // Resolves the theme's tint_secondary attribute to a resource id and then to a colour. The
        // colour tints the checkbox, and the icon only for the BLISS brand.
        val color = resources.getColor(typedValue.resourceId)

        blindView.findViewById<ImageView>(R.id.typeIv).setImageResource(blindType.getIconForBlindType())
        if (Brand.currentBrand == Brand.BLISS)
            blindView.findViewById<ImageView>(R.id.typeIv).setColorFilter(color)

        blindView.findViewById<TextView>(R.id.typeSubTitleTv).visibility = View.GONE

        val titleTv = blindView.findViewById<TextView>(R.id.typeTitleTv)
        // A name stored in the default shared preferences under the type's value key overrides the
        // built-in direction name.
        titleTv.text = sharedPrefs.getString(blindType.value, blindType.defaultNameWithDirection(context))
        titleTv.setTextColor(resources.getColor(R.color.textPrimary))

        val chevron = blindView.findViewById<View>(R.id.typeChevron)
        // Without a checkbox the row shows a chevron instead, so the two are visible in opposite
        // cases.
        chevron?.visibility = if (noCheckbox) View.VISIBLE else View.GONE

        checkBox = blindView.findViewById(R.id.typeCb)
        checkBox?.setColorFilter(color)
        checkBox?.visibility = if (noCheckbox) View.GONE else View.VISIBLE
        checkBox?.setImageResource(if (checked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)

        root = blindView.findViewById(R.id.typeRootCl)
        root?.isClickable = true
        // Re-dispatches a click on the inflated row as a click on this view, so listeners set on
        // this view (for example by CheckGroup) fire.
        root?.setOnClickListener { callOnClick() }

        parentView.addView(blindView)
    }

    fun hideCheckbox(invisible: Boolean) {
        noCheckbox = invisible
        checkBox?.visibility = if(invisible) View.GONE else View.VISIBLE
        findViewById<View>(R.id.typeChevron)?.visibility = if(invisible) View.GONE else View.VISIBLE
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
}
