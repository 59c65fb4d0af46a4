/*
 * Builds the four items of the bottom panel for CommonNavigationPanel and routes each tap to one
 * OnPanelClickListener method. The listener is read when a tap happens, so it can be set or
 * replaced after the items exist. With none set, taps do nothing. blinkOrder runs an endless fade
 * on the order item's button and clears it again.
 */
package ru.zenrenix.www.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import ru.zenrenix.www.R

/**
 * Bottom panel of the main screen: home, order, messages and the menu.
 */
class MainNavigationPanel : CommonNavigationPanel {

    private var onPanelClickListener: OnPanelClickListener? = null
    /**
     * Last state asked of blinkOrder, so repeated calls with the same value leave a running
     * animation untouched instead of restarting it.
     */
    private var isBlinkOrder = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun createItems(): ArrayList<Item> {
        val items = ArrayList<Item>()
        items.add(Item(ITEM_HOME, R.string.menu_home, R.drawable.ic_home, false, OnClickListener { onPanelClickListener?.onClickHome() }))
        items.add(Item(ITEM_ORDER, R.string.menu_order, R.drawable.ic_order, false, OnClickListener { onPanelClickListener?.onClickOrders() }))
        items.add(Item(ITEM_MESSAGES, R.string.menu_messages, R.drawable.ic_messages, false, OnClickListener { onPanelClickListener?.onClickMessages() }))
        items.add(Item(ITEM_MORE, R.string.menu_more, R.drawable.ic_more, false, OnClickListener { onPanelClickListener?.onClickMore() }))
        // Home starts out selected whenever the items are built.
        setSelectedItem(ITEM_HOME)
        return items
    }

    fun setOnClickListener(listener: OnPanelClickListener?) {
        onPanelClickListener = listener
    }

    /**
     * The order item blinks while an order goes on out of sight of the order screen.
     */
    fun blinkOrder(blink: Boolean) {
        if (blink == isBlinkOrder) return
        isBlinkOrder = blink
        // With no order item there is no button to animate, and the method ends here.
        val button = findItem(ITEM_ORDER)?.simpleButton ?: return
        if (blink) {
            button.startAnimation(AlphaAnimation(1f, 0.3f).apply {
                duration = BLINK_DURATION_MS
                repeatMode = Animation.REVERSE
                // Fades to 0.3 over 500 ms and back, endlessly, until blinkOrder(false) clears it.
                repeatCount = Animation.INFINITE
            })
        } else {
            button.clearAnimation()
        }
    }

    interface OnPanelClickListener {
        fun onClickOrders()
        fun onClickHome()
        fun onClickMessages()
        fun onClickMore()
    }

    companion object {
        const val ITEM_HOME = 1
        const val ITEM_ORDER = 2
        const val ITEM_MESSAGES = 3
        const val ITEM_MORE = 4

        private const val BLINK_DURATION_MS = 500L
    }
}
