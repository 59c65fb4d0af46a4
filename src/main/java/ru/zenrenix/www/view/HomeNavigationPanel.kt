/*
 * Builds a navigation panel with three or four buttons (park, free orders, prior orders, alarm)
 * and forwards their clicks to an OnPanelClickListener. Server settings decide whether the park
 * button is added and whether the alarm reacts to a tap or a long press. create subscribes to
 * order-count subjects in Orders and shows the counts as badges on the main thread. onDispose ends
 * those subscriptions.
 */
package ru.zenrenix.www.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.zenrenix.www.Orders
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.utils.Utils

class HomeNavigationPanel : CommonNavigationPanel {

    companion object {
        /**
         * Item ids used to find buttons for selection, badges and relabelling.
         */
        const val PARK = 1
        const val FREE = 2
        const val PRIOR = 3
        const val ALARM = 4
    }

    /**
     * Must be set before the park, free or prior button is tapped, because those handlers use !!.
     * The alarm handlers use ?. and ignore a null listener.
     */
    var onClickListener: OnPanelClickListener? = null
    private var freeSizeSubscribe: Disposable? = null
    private var priorSizeSubscribe: Disposable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun createItems() : ArrayList<Item>? {
        val items = ArrayList<Item>()

        // The park button is added if the navigator is in use or parks are not hidden by the
        // server.
        if (Preferences.isUseNavigator() || !ServerSettings.isDontShowParks()) {
            items.add(Item(PARK, R.string.btn_parks, R.drawable.ic_local_parking, false, OnClickListener { onClickListener!!.onClickPark() }))
        }

        items.add(Item(FREE, R.string.free, R.drawable.ic_format_list_bulleted_black_24dp, false, OnClickListener { onClickListener!!.onClickFree() }))
        items.add(Item(PRIOR, R.string.prior, R.drawable.ic_access_time, false, OnClickListener { onClickListener!!.onClickPrior() }))

        if (ServerSettings.isUseLongPressAlarm()) {
            // Which alarm listener is attached follows isUseLongPressAlarm; updateAlarmButton
            // re-applies this choice later.
            items.add(Item(ALARM, R.string.btn_alarm, R.drawable.ic_alarm_24, true, alarmLongClickListener))
        }
        else {
            items.add(Item(ALARM, R.string.btn_alarm, R.drawable.ic_alarm_24, true, alarmClickListener))
        }

        setSelectedItem(PARK)
        return items
    }

    override fun create() {
        super.create()

        // Badge views are touched only on the main thread. An error sets the badge to 0, which
        // hides it, and ends that subscription.
        freeSizeSubscribe = Orders.freeSizeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ size ->
                    setTextToFreeBadge(size)
                }, { throwable ->
                    setTextToFreeBadge(0)
                })

        priorSizeSubscribe = Orders.priorsSizeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ size ->
                    setTextToPriorBadge(size)
                }, { throwable ->
                    setTextToPriorBadge(0)
                })
    }

    fun updateSelectedItem() {
        updateSelectedItem(getSelectedItem())
    }

    private fun setTextToFreeBadge(size: Int) {
        // Example: size 0 hides the badge; size 5 shows the text getBigCounterStr returns for "5".
        val text = Utils.getBigCounterStr(size.toString())
        setTextBadge(FREE, text, if (size > 0) View.VISIBLE else View.GONE)
    }

    private fun setTextToPriorBadge(size:Int) {
        val text = Utils.getBigCounterStr(size.toString())
        setTextBadge(PRIOR, text, if (size > 0) View.VISIBLE else View.GONE)
    }

    fun updateAlarmButton(animView: AnimLongClickView?) {
        // Long-press mode passes animView and moves the alarm handler to long clicks. Tap mode
        // drops the animation view and restores the plain click handler.
        val visible = if (ServerSettings.isAccessAlarmButton()) View.VISIBLE else View.GONE
        if (ServerSettings.isUseLongPressAlarm()) {
            updateAnimButton(ALARM, animView, visible)
            items?.firstOrNull { it.id == ALARM }?.let {
                it.simpleButton?.setOnClickListener(null)
                it.simpleButton?.setOnLongClickListener(alarmLongClickListener)
            }
        }
        else {
            updateAnimButton(ALARM, null, visible)
            items?.firstOrNull { it.id == ALARM }?.let {
                it.simpleButton?.setOnClickListener(alarmClickListener)
                it.simpleButton?.setOnLongClickListener(null)
                it.simpleButton?.clearAnimView()
            }
        }
    }

    private val alarmClickListener = OnClickListener {
        onClickListener?.onClickAlarm(false)
    }

    /**
     * The listener gets true here and false from a plain tap.
     */
    private val alarmLongClickListener = OnLongClickListener {
        onClickListener?.onClickAlarm(true)
        // Returning true marks the long click as consumed.
        return@OnLongClickListener true
    }

    fun updateParkButton(isNavigation: Boolean) {
        // Example: isNavigation true shows menu_navigation with ic_navigation, after which
        // isParkButton reads false.
        updateButton(PARK, if (isNavigation) R.string.menu_navigation else R.string.btn_parks, if (isNavigation) R.drawable.ic_navigation else R.drawable.ic_local_parking)
    }

    /**
     * Stops the badge updates that create started.
     */
    fun onDispose() {
        freeSizeSubscribe?.dispose()
        priorSizeSubscribe?.dispose()
    }

    val isParkButton: Boolean
    get() {
        // False if no PARK item exists or its label was switched to navigation.
        return items?.firstOrNull { it.id == PARK }?.let {
            it.text == R.string.btn_parks
        } ?: false
    }

    interface OnPanelClickListener {
        fun onClickPark()
        fun onClickFree()
        fun onClickPrior()
        fun onClickAlarm(isLong: Boolean)
    }
}
