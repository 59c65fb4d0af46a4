/*
 * A navigation panel built on CommonNavigationPanel. createItems supplies back, queue, prior and
 * alarm entries, and each entry forwards its click to the OnPanelClickListener set from outside.
 * create subscribes to the order-count subjects in Orders so the queue and prior badges stay
 * current. ServerSettings.isUseLongPressAlarm decides whether the alarm reacts to a tap or a long
 * press, both when the items are built and each time updateAlarmButton runs. The two subscriptions
 * stay open until the owner calls onDispose.
 */
package ru.zenrenix.www.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.utils.Utils

class OrderHomeNavigationPanel : CommonNavigationPanel {
    /**
     * These handles let onDispose stop the count subscriptions opened in create, and they stay
     * null until create runs.
     */
    private var myPriorsSizeSubscribe: Disposable? = null
    private var queuesSizeSubscribe: Disposable? = null
    /**
     * The back, queue and prior items dereference this with !!, so it must be assigned before any
     * of them is tapped; the alarm handlers accept null.
     */
    var onClickListener: OnPanelClickListener? = null

    private val alarmClickListener = OnClickListener {
        onClickListener?.onClickAlarm(false)
    }

    /**
     * Returning true consumes the long press so that no ordinary click follows it, and isLong=true
     * lets the receiver tell the two alarm modes apart.
     */
    private val alarmLongClickListener = OnLongClickListener {
        onClickListener?.onClickAlarm(true)
        return@OnLongClickListener true
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun createItems(): ArrayList<Item> {
        val items = ArrayList<Item>().apply {
            add(Item(BACK, R.string.btn_back, R.drawable.ic_arrow_back, false,
                    OnClickListener {
                        onClickListener!!.onClickBack()
                    }))

            add(Item(QUEUE, R.string.menu_in_queue, R.drawable.ic_format_list_bulleted_black_24dp, false,
                    OnClickListener {
                        onClickListener!!.onClickQueue()
                    }))

            add(Item(PRIOR, R.string.menu_my_prior, R.drawable.ic_access_time, false,
                    OnClickListener {
                        onClickListener!!.onClickPrior()
                    }))

            // The alarm gesture is fixed here from the setting at build time, and
            // updateAlarmButton applies it again later.
            if (ServerSettings.isUseLongPressAlarm)
                add(Item(ALARM, R.string.btn_alarm, R.drawable.ic_alarm_24, true,
                        alarmLongClickListener))
            else add(Item(ALARM, R.string.btn_alarm, R.drawable.ic_alarm_24, true,
                    alarmClickListener))
        }

        setSelectedItem(BACK)
        return items
    }

    override fun create() {
        super.create()

        // Counts are delivered on the main thread because they touch badge views. An error resets
        // the badge to 0, and the stream then ends, so no later counts arrive.
        queuesSizeSubscribe = Orders.queuesSizeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setTextToQueueBadge(it)
                }, {
                    setTextToQueueBadge(0)
                })

        myPriorsSizeSubscribe = Orders.myPriorsSizeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setTextToPriorBadge(it)
                }, {
                    setTextToPriorBadge(0)
                })
    }

    fun updateAlarmButton(animation: AnimLongClickView?) {
        // GONE rather than INVISIBLE, so a hidden alarm button takes no space.
        val visibility = if (ServerSettings.isAccessAlarmButton) View.VISIBLE else View.GONE

        // In long-press mode, removing the click listener leaves the long press as the only
        // trigger, animated by the view the caller passes in.
        if (ServerSettings.isUseLongPressAlarm) {
            updateAnimButton(ALARM, animation, visibility)

            this.items?.firstOrNull { it.id == ALARM }?.simpleButton?.apply {
                setOnClickListener(null)
                setOnLongClickListener(alarmLongClickListener)
            }

        } else {
            // In tap mode, no animation view is passed, any existing one is cleared and the
            // long-press listener is removed.
            updateAnimButton(ALARM, null, visibility)

            items?.firstOrNull { it.id == ALARM }
                    ?.let {
                        it.simpleButton?.apply {
                            setOnClickListener(alarmClickListener)
                            setOnLongClickListener(null)
                            clearAnimView()
                        }
                    }
        }
    }

    private fun setTextToQueueBadge(count: Int) {
        // The badge is hidden for zero or negative counts: a count of 0 gives GONE, while a count
        // of 3 shows the formatted form of "3".
        setTextBadge(QUEUE, Utils.getBigCounterStr(count.toString()), if (count > 0) View.VISIBLE else View.GONE)
    }

    private fun setTextToPriorBadge(count: Int) {
        setTextBadge(PRIOR, Utils.getBigCounterStr(count.toString()), if (count > 0) View.VISIBLE else View.GONE)
    }

    /**
     * The safe calls cover the case where create never ran and both handles are still null.
     */
    fun onDispose() {
        queuesSizeSubscribe?.dispose()
        myPriorsSizeSubscribe?.dispose()
    }

    interface OnPanelClickListener {
        fun onClickBack()

        fun onClickQueue()

        fun onClickPrior()

        fun onClickAlarm(isLong: Boolean)
    }

    /**
     * These are the ids used to find items, for example in updateAlarmButton's firstOrNull lookup.
     */
    companion object {
        const val ALARM = 4

        const val BACK = 1
        const val QUEUE = 2
        const val PRIOR = 3
    }
}
