/*
 * Makes a set of Checkable views behave like radio buttons. Each added child gets one shared click
 * listener that checks the clicked child, unchecks the rest and notifies a single
 * OnCheckedChangeListener when the selection moved. The queries return the first checked child,
 * and setCheckedChild goes through the same click path.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.view.View
import android.widget.Checkable
import androidx.annotation.IdRes

class CheckGroup {
    private val children: MutableList<View> = mutableListOf()

    private val clicker = View.OnClickListener {
        val checkableView = it as? Checkable ?: return@OnClickListener
        // Starts true when nothing was checked, then ORs in each other child that was checked. For
        // example, clicking B while A is checked gives true, but clicking A again while all others
        // are unchecked gives false and no callback.
        var hadAllResets = children
            .filterIsInstance<Checkable>()
            .all { child ->
                !child.isChecked
            }
        children
            .filterIsInstance<Checkable>()
            .filter { child ->
                child != checkableView
            }
            .forEach { child ->
                hadAllResets = hadAllResets or child.isChecked
                child.isChecked = false
            }
        checkableView.isChecked = true
        if (hadAllResets)
            checkedChangeListener?.onCheckedChanged(this, it.id)
    }

    /**
     * Non-Checkable views are ignored and get no listener.
     */
    fun addChild(view: View) {
        if (view is Checkable) {
            view.setOnClickListener(clicker)
            children.add(view)
        }
    }

    fun removeChild(view: View) {
        children.firstOrNull {
            it == view
        }?.setOnClickListener(null)
        children.remove(view)
    }

    fun getCheckedId(): Int {
        val view = children
            .firstOrNull {
                it is Checkable && it.isChecked
            } ?: return 0
        return view.id
    }

    fun getCheckedChild() = children
        .firstOrNull {
            it is Checkable && it.isChecked
        }

    fun setCheckedChild(view: View) {
        children.firstOrNull {
            // For a child that has the group's listener, this runs the clicker, which already
            // unchecks the others and notifies.
            it == view
        }?.callOnClick()
        var resetted = false
        children
            .filterIsInstance<Checkable>()
            .filter {
                it != view
            }
            .forEach {
                // Overwritten for each child, so only the last other child's earlier state decides
                // whether the listener is called here.
                resetted = it.isChecked
                it.isChecked = false
            }
        children
            .filterIsInstance<Checkable>()
            .firstOrNull {
                it == view
            }?.isChecked = true
        if (resetted)
            checkedChangeListener?.onCheckedChanged(this, view.id)
    }

    private var checkedChangeListener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.checkedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CheckGroup, @IdRes checkedId: Int)
    }
}
