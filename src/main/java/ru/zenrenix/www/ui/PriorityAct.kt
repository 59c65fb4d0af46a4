/*
 * Displays the driver's priority breakdown and a day-by-day history of dynamic priority, with
 * controls to step a day back or forward or to pick a date. Data arrives through PriorityStorage
 * callbacks. The activity registers as the update listener in onResume and unregisters in onPause.
 * Each history request clears the rows and shows the progress bar. updateHistDynPriorities then
 * hides the bar, moves the day cursor currentUnixTime to the response's date and swaps in new
 * rows.
 */
package ru.zenrenix.www.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import ru.zenrenix.www.R
import ru.zenrenix.www.Storage.Priority.DriverPriority
import ru.zenrenix.www.Storage.Priority.HistDynPrioritiesAdapter
import ru.zenrenix.www.Storage.Priority.HistoryDynPriorities
import ru.zenrenix.www.Storage.Priority.HistoryDynPriorityView
import ru.zenrenix.www.Storage.Priority.PriorityStorage
import ru.zenrenix.www.utils.DialogMsg
import ru.zenrenix.www.utils.Logger
import ru.zenrenix.www.utils.Utils

class PriorityAct : CommonAct(), View.OnClickListener, PriorityStorage.UpdatePriorityViewListener {

    lateinit var adapter: HistDynPrioritiesAdapter
    lateinit var list: ArrayList<HistoryDynPriorityView>

    /**
     * Seconds in one day (24 × 60 × 60); next and back shift the cursor by this amount, so a
     * cursor of 1000000 becomes 1086400 on next.
     */
    private val SECOND_IN_DAY = 86400

    /**
     * Day cursor in Unix seconds. It changes only when a history response arrives, so two quick
     * taps on next before a reply request the same day twice.
     */
    var currentUnixTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.priority)

        // Evaluated once at creation; nothing else on this screen changes this button's visibility
        // later.
        setViewVisibility(R.id.btn_up_priority, PriorityStorage.isExistSellPriorities())

        findViewById<View>(R.id.btn_up_priority).setOnClickListener(this)
        // AppCompatResources is used to load the icon, which also handles vector drawables on
        // older platform versions.
        findViewById<AppCompatButton>(R.id.btn_up_priority)
            .setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(this, R.drawable.ic_up_priority),
                null, null
            )
        findViewById<View>(R.id.next).setOnClickListener(this)
        findViewById<View>(R.id.dynamic_date).setOnClickListener(this)
        findViewById<View>(R.id.back).setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewDynPriorities)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        list = ArrayList()
        adapter = HistDynPrioritiesAdapter(list)
        recyclerView.adapter = adapter
        // The label shows today's date before any response arrives. The first request comes from
        // updatePrioritySettings or from one of the date controls.
        currentUnixTime = Utils.date2UnixTime(Calendar.getInstance().time)
        var text = Utils.unixDate2Text(this, currentUnixTime)
        setTextInTextView(R.id.dynamic_date, text)
    }

    override fun onResume() {
        // A failure in super.onResume or in registering is logged and swallowed, which can leave
        // the activity without the listener.
        try {
            super.onResume()
            PriorityStorage.setUpdatePriorityViewListener(this)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onPause() {
        super.onPause()
        PriorityStorage.setUpdatePriorityViewListener(null)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_up_priority -> PriorityStorage.showSellPrioritiesDialog(this)
            R.id.next -> next()
            R.id.dynamic_date -> selectDate()
            R.id.back -> back()
            else -> {}
        }
    }

    override fun updatePrioritySettings(canShowHistDynPriority: Boolean) {
        setViewVisibility(R.id.linearLayoutDate, canShowHistDynPriority)
        setViewVisibility(R.id.tv_dynamic_priority_hint, canShowHistDynPriority)
        setViewVisibility(R.id.recyclerViewDynPriorities, canShowHistDynPriority)
        // Requests history for the current cursor as soon as showing it is allowed.
        if (canShowHistDynPriority) {
            sendReqHistDynPriorities(currentUnixTime)
        }
    }

    override fun updateDriverPriority(driverPriority: DriverPriority?) {
        driverPriority?.apply {
            // Destructuring takes the first three components, and component4 supplies the common
            // total. A null priority leaves the shown values unchanged.
            val (componentStatic, componentDyn, componentRating) = driverPriority
            setTextInTextView(
                R.id.commonPriority,
                java.lang.String.valueOf(driverPriority.component4()))
            setTextInTextView(R.id.staticValue, java.lang.String.valueOf(componentStatic))
            setTextInTextView(R.id.dynamicValue, java.lang.String.valueOf(componentDyn))
            setTextInTextView(R.id.ratingValue, java.lang.String.valueOf(componentRating))
        }
    }

    override fun updateHistDynPriorities(histDynPriorities: HistoryDynPriorities?) {
        // The bar is hidden even for a null response, which leaves the rows and the date label
        // unchanged.
        hideLoadingProgressBar(true)
        histDynPriorities?.apply {
            currentUnixTime = unixTime
            setTextInTextView(R.id.dynamic_date, Utils.unixDate2Text(this@PriorityAct, unixTime))
            val listView: ArrayList<HistoryDynPriorityView> = ArrayList()
            // Builds a new list instead of refilling the old one, then points both the field and
            // the adapter at it. Later clear calls therefore empty what the adapter shows.
            for (priority in list) listView.add(HistoryDynPriorityView(this@PriorityAct, priority))
            this@PriorityAct.list = listView
            adapter.list = this@PriorityAct.list
            adapter.notifyDataSetChanged()
        }
    }

    private fun next() {
        sendReqHistDynPriorities(currentUnixTime + SECOND_IN_DAY)
    }

    /**
     * Only a confirmed choice sends a request; cancelling leaves the cursor and the rows as they
     * are.
     */
    private fun selectDate() {
        DialogMsg(this).showDatePicker(R.string.s_select_date) { isPositive: Boolean, unixTime: Int ->
            if (isPositive) {
                sendReqHistDynPriorities(unixTime)
            }
        }
    }

    private fun back() {
        sendReqHistDynPriorities(currentUnixTime - SECOND_IN_DAY)
    }

    private fun sendReqHistDynPriorities(unixTime: Int) {
        PriorityStorage.sendReqHistDynPriorities(unixTime)
        // Clearing and notifying empties the rows while the request is pending; the progress bar
        // stays visible until the response callback hides it.
        list.clear()
        adapter.notifyDataSetChanged()
        hideLoadingProgressBar(false)
    }

    private fun hideLoadingProgressBar(hide: Boolean) {
        // The bar is optional in the layout. The flag is negated before being passed on, so true
        // hides it and false shows it.
        findViewById<ProgressBar?>(R.id.progressBar)?.apply {
            setViewVisibility(this, !hide)
        }
    }

    companion object {

        fun show(context: Context): Boolean {
            return CommonAct.show(context, PriorityAct::class.java)
        }
    }
}
