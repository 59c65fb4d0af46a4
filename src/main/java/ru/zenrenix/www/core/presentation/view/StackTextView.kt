/*
 * setValue keeps lostTypes ordered by time of loss and shows the message of the last entry, or
 * hides the view when the list is empty. The one registered listener hears about every call, even
 * one that changes nothing.
 */
package ru.zenrenix.www.core.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Banner of lost connections: the latest loss is shown on top, and the view hides once every
 * connection is back.
 */
class StackTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface UpdateListener {
        fun onUpdate(stackTextView: StackTextView)
    }

    private val lostTypes = mutableListOf<StackTextViewType>()

    private var updateListener: UpdateListener? = null

    init {
        // The view stays hidden until the first loss arrives.
        visibility = View.GONE
    }

    fun registerUpdateListener(listener: UpdateListener) {
        updateListener = listener
    }

    fun setValue(item: StackTextViewItem) {
        // Removing first keeps each type at most once. Example: NETWORK lost and then LOCATION
        // lost shows LOCATION; when LOCATION comes back, NETWORK shows again.
        lostTypes.remove(item.type)
        if (!item.status) {
            lostTypes.add(item.type)
        }
        val top = lostTypes.lastOrNull()
        if (top == null) {
            visibility = View.GONE
        } else {
            setText(top.messageResId)
            visibility = View.VISIBLE
        }
        updateListener?.onUpdate(this)
    }
}
