/*
 * A LinearLayout that every constructor sets to vertical orientation, so children stack from top
 * to bottom.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ToggleGroupView : LinearLayout {

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attributes: AttributeSet?) : super(context, attributes) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attributes: AttributeSet?, defStyle: Int) : super(
        context,
        attributes,
        defStyle
    ) {
        orientation = VERTICAL
    }

    /**
     * Delegates unchanged to LinearLayout; the other addView overloads are not overridden.
     */
    override fun addView(child: View?) {
        super.addView(child)
    }
}
