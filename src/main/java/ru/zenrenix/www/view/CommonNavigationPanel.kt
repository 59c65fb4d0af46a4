/*
 * Lays out a horizontal row of equal-width buttons, each with a top icon, a caption and a badge in
 * its top end corner. A subclass supplies the items through createItems. create builds one
 * container per item and stores its views back on the Item, and the update methods later find the
 * item by id and change those views. The selected id is kept apart, so it can be set before the
 * views exist and applied when they are built.
 */
package ru.zenrenix.www.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.zenrenix.www.R

/**
 * Bottom panel of buttons with an icon, a caption and a counter badge. The items come from
 * createItems when the panel is inflated; one of them is shown as selected.
 */
abstract class CommonNavigationPanel : LinearLayout {

    /**
     * Null until create runs, or when createItems returns null; every id-based update then does
     * nothing.
     */
    var items: ArrayList<Item>? = null
        private set

    private var selectedItemId = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    abstract fun createItems(): ArrayList<Item>?

    /**
     * Runs after inflation, when the subclass fields are ready.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Building here rather than in a constructor means createItems runs after the subclass's
        // own fields are initialised.
        create()
    }

    open fun create() {
        orientation = HORIZONTAL
        // Old views are cleared so create can run again to rebuild the panel; the remembered
        // selection is reapplied at the end.
        removeAllViews()
        items = createItems()
        // Width 0 with weight 1 gives every item an equal share of the row.
        items?.forEach { item ->
            addView(createItemView(item), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        updateSelectedItem(selectedItemId)
    }

    /**
     * Only remembers the item; the views follow on updateSelectedItem.
     */
    fun setSelectedItem(id: Int) {
        selectedItemId = id
    }

    fun getSelectedItem(): Int = selectedItemId

    fun updateSelectedItem(id: Int) {
        selectedItemId = id
        // Selects the matching button and unselects all others; items that share the id would all
        // be selected.
        items?.forEach { it.simpleButton?.isSelected = it.id == id }
    }

    fun setEnabled(id: Int, enabled: Boolean) {
        // Unknown ids are ignored, as in the other id-based updates.
        findItem(id)?.simpleButton?.isEnabled = enabled
    }

    fun setTextBadge(id: Int, text: String, visibility: Int) {
        findItem(id)?.badge?.let {
            it.text = text
            // visibility takes View constants; the badge starts GONE, so it must be made VISIBLE
            // to appear.
            it.visibility = visibility
        }
    }

    /**
     * With an anim view a long press on the item shows its progress there.
     */
    fun updateAnimButton(id: Int, animView: AnimLongClickView?, visibility: Int) {
        findItem(id)?.let {
            // The whole container, badge included, is shown or hidden; the anim view goes only to
            // isAnim items.
            it.container?.visibility = visibility
            if (it.isAnim) it.simpleButton?.setAnimView(animView)
        }
    }

    fun updateButton(id: Int, text: Int, icon: Int) {
        findItem(id)?.let {
            it.text = text
            // Stored on the item, so later redraws of this button use the new values.
            it.icon = icon
            it.simpleButton?.let { button -> showTextAndIcon(button, it) }
        }
    }

    /**
     * If ids repeat, the first matching item wins.
     */
    protected fun findItem(id: Int): Item? = items?.firstOrNull { it.id == id }

    private fun createItemView(item: Item): View {
        val container = FrameLayout(context)
        val button = SimpleButton(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            showTextAndIcon(this, item)
            // Only listeners that are set are attached; a null one leaves the button as it is.
            item.clickListener?.let { setOnClickListener(it) }
            item.longClickListener?.let { setOnLongClickListener(it) }
        }
        val badge = TextView(context).apply {
            visibility = View.GONE
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setBackgroundResource(R.drawable.badge_background)
        }
        container.addView(button, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        container.addView(badge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // The views are kept on the item so the update methods can reach them by id.
        item.container = container
        item.simpleButton = button
        item.badge = badge
        return container
    }

    private fun showTextAndIcon(button: SimpleButton, item: Item) {
        button.setText(item.text)
        // The icon goes in the top slot, above the caption; 0 means no icon.
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
    }

    /**
     * One button of the panel; isAnim items can show the long press progress.
     */
    class Item(
        val id: Int,
        var text: Int,
        var icon: Int,
        val isAnim: Boolean,
        val clickListener: OnClickListener?,
        val longClickListener: OnLongClickListener?
    ) {
        /**
         * These secondary constructors let a caller pass just one kind of listener, leaving the
         * other null.
         */
        constructor(id: Int, text: Int, icon: Int, isAnim: Boolean, clickListener: OnClickListener)
                : this(id, text, icon, isAnim, clickListener, null)

        constructor(id: Int, text: Int, icon: Int, isAnim: Boolean, longClickListener: OnLongClickListener)
                : this(id, text, icon, isAnim, null, longClickListener)

        /**
         * Null until the panel builds this item's views.
         */
        var container: View? = null
        var simpleButton: SimpleButton? = null
        var badge: TextView? = null
    }
}
