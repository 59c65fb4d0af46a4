/*
 * Drives the taximeter screen, which shows price, trip time, distance and speed, with buttons to
 * start, pause or stop, calculate, open the navigator and choose a service. It is the view half of
 * TaximeterPresenter: it attaches itself in onViewCreated, asks for fresh data and state on every
 * resume, and the presenter calls back updateByTaximeterData and updateByState. Taps and long
 * presses go to presenter methods. Each button swaps between tap handling and long-press handling,
 * with the topmost animation view, depending on the current state. One progress dialog is created
 * lazily and cancelled when the bill is shown or the fragment detaches.
 */
package ru.zenrenix.www.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.zenrenix.www.Core
import ru.zenrenix.www.NavigatorManager
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.misc.TMDriverClasses.ListItem
import ru.zenrenix.www.misc.TaximeterState
import ru.zenrenix.www.ui.ListAct
import ru.zenrenix.www.ui.MainActivity
import ru.zenrenix.www.utils.DialogMsg
import ru.zenrenix.www.view.AnimLongClickView
import ru.zenrenix.www.view.SimpleButton

class TaximeterCalcFragment() : CommonFragment(), OnLongClickListener,
    View.OnClickListener, TaximeterCalcContract {
    private var btnStartOrStopping: SimpleButton? = null
    private var btnMap: SimpleButton? = null
    private var btnService: SimpleButton? = null

    /**
     * Created on the first updateProgressRoute call and reused for later messages; cancelled in
     * showBill and onDetach.
     */
    private var pDialog: ProgressDialog? = null
    /**
     * Comes from the secondary constructor, or is created in onViewCreated when the fragment was
     * built through the no-argument constructor.
     */
    private var presenter: TaximeterPresenter? = null

    // true while the taximeter is not started yet
    private var _start = false

    /**
     * Lets a caller share an existing presenter; a fragment recreated by the system goes through
     * the no-argument constructor instead.
     */
    constructor(basePresenter: TaximeterPresenter) : this() {
        presenter = basePresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.taximeter_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (presenter == null) presenter = TaximeterPresenter()
        // Attaching before initViews means presenter callbacks arriving from here on can find this
        // view.
        presenter?.attachTaximeterCalc(this)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Data is pushed before state, so the labels are filled before updateByState recolours the
        // price and relabels the start button.
        presenter?.updateByTaximeterData()
        presenter?.updateByTaximeterState(false)
    }

    private fun initViews() {
        if (view == null) return
        btnStartOrStopping = requireView().findViewById(R.id.btnStartOrStopping)
        btnStartOrStopping?.setOnClickListener(this)
        // The start button begins as tap-only; onClick and updateByState arm long press later.
        btnStartOrStopping?.setOnLongClickListener(null)

        requireView().findViewById<SimpleButton>(R.id.btnCalc).let {
            it.setAnimView(requireView().findViewById(R.id.topmostView))
            it.setOnLongClickListener(this)
            // With use_coorp set, the same long-press action is labelled as finishing instead of
            // calculating.
            it.setText(if (resources.getBoolean(R.bool.use_coorp))
                R.string.btn_finish
            else
                R.string.btn_calc
            ) }

        btnMap = requireView().findViewById(R.id.btnMap)
        btnMap?.setOnClickListener(this)

        // Only with the new cityguide API does a long press on the map button exist; it opens the
        // navigator with the flag true, while a tap passes false.
        if (Core.useNewCityguideApi()) {
            btnMap?.setOnLongClickListener(this)
            btnMap?.setAnimView(requireView().findViewById(R.id.topmostView))
        }
    }


    /**
     * Called by the presenter; it fills every label from one TaximeterItems snapshot and rebinds
     * the service button each time.
     */
    override fun updateByTaximeterData(taximeter: TaximeterItems) {
        if (view == null) return
        setTextInTextView(R.id.tx_status, taximeter.caption)
        setTextInTextView(
            R.id.typeCalcText,
            if (taximeter.calcSumByFix) Core.getString(ru.zenrenix.www.R.string.s_typecalc_fix) else Core.getString(
                ru.zenrenix.www.R.string.s_typecalc_taximeter
            )
        )

        // use_coorp builds hide the fixed-or-taximeter calculation label after it is set.
        if (Core.getBoolean(R.bool.use_coorp))
            setViewVisibility(R.id.typeCalcText, false)

        setTextInTextView(R.id.tx_price, taximeter.sumStr)
        setTextInTextView(R.id.tx_way_time_value, taximeter.tripTime)
        setTextInTextView(R.id.tx_way_value, Core.getStringDist(taximeter.tripDistance))
        setTextInTextView(R.id.tx_speed_value, Core.getStringSpeed(taximeter.speed))


        btnService = requireView().findViewById(R.id.btnService)

        setViewVisibility(btnService, taximeter.visibilityServiceBtn)
        // With exactly one script, the button shows that script's name and acts only on long
        // press. With zero or several, a tap calls presenter.clickService under the generic
        // service label.
        if (taximeter.scriptList.size == 1) {
            val item: ListItem = taximeter.scriptList[0]
            btnService?.setText(item.name)
            btnService?.setOnLongClickListener(this)
            btnService?.setOnClickListener(null)
            btnService?.setAnimView(
                view?.findViewById<AnimLongClickView>(R.id.topmostView) ?: null
            )
        } else {
            btnService?.setOnClickListener(this)
            btnService?.setOnLongClickListener(null)
            btnService?.text = getString(R.string.s_taximeter_service)
        }
        setViewEnabled(R.id.btnCalc, taximeter.isEnableCalcButton)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnMap -> NavigatorManager.startNavigatorWithOrderRoute(
                context,
                false,
                (requireActivity() as? MainActivity)?.routePointPickerLauncher
            )

            R.id.btnService -> presenter?.clickService()
            R.id.btnStartOrStopping -> {
                // While not started, the tap also arms long press on this button, so the same
                // button can later be held to stop.
                if (_start) {
                    v.clearAnimation()
                    btnStartOrStopping?.setOnLongClickListener(this)
                    btnStartOrStopping?.setAnimView(
                        view?.findViewById<AnimLongClickView>(R.id.topmostView) ?: null
                    )
                }
                presenter?.startOrPause()
            }
        }
    }

    /**
     * Map and start/stop consume the long press by returning true. Calc and service return false,
     * as does any other id.
     */
    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.btnMap -> {
                NavigatorManager.startNavigatorWithOrderRoute(
                    activity,
                    true,
                    (requireActivity() as MainActivity).routePointPickerLauncher
                )
                return true
            }

            R.id.btnCalc -> {
                presenter?.calcOrder(false)
                (requireActivity() as? MainActivity)?.sendStatEvent(
                    EventModel(
                        "on_calculate"
                    )
                )
                // Sends the analytics event after asking the presenter to calculate, whether or
                // not calculation succeeds.
                return false
            }

            R.id.btnService -> {
                presenter?.clickService()
                return false
            }

            R.id.btnStartOrStopping -> {
                // The hold only acts once the meter is running (_start false): it enters stop mode
                // and rechecks route points.
                if (!_start) {
                    presenter?.setStopMode()
                    presenter?.updateRoutePointChecked()
                }
                return true
            }
        }
        return false
    }


    /**
     * A combined order takes priority and first asks for confirmation; only OK calls
     * calcOrder(true). If both flags are false, nothing is shown.
     */
    override fun showProgressOrDialog(isCombinedOrder: Boolean, isCalcRoute: Boolean) {
        when {
            isCombinedOrder -> {
                DialogMsg(context).showMessageWithOkAndCancel(
                    R.string.warning,
                    getString(R.string.warning_close_combined_order),
                    R.string.btn_ok
                ) { if (it) presenter?.calcOrder(true) }
            }

            isCalcRoute -> {
                updateProgressRoute(getString(R.string.waiting_calc_order))
            }
        }
    }

    override fun updateProgressRoute(message: String) {
        if (pDialog == null) {
            pDialog = ProgressDialog(context).apply {
                setMessage(message)
                setCancelable(false)
                show()
            }
        } else {
            pDialog?.setMessage(message)
        }
    }

    override fun updateByState(
        state: TaximeterState, visibilityPausingBtn: Boolean, visibilityStoppingBtn: Boolean,
        stoppingMode: Boolean, startPausing: Boolean,
    ) {
        // Kept inverted so the click handlers can tell "not yet started" from the last reported
        // state.
        _start = !state.isStarted

        // An initialised but not started meter makes the start button blink and rechecks route
        // points.
        if (state.isInited) {
            btnStartOrStopping?.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.anim_blink_start_button
                )
            )
            presenter?.updateRoutePointChecked()
        }

        // Example: with stoppingMode true and not stopped the price turns yellow; once stopped it
        // is red whatever stoppingMode says; otherwise the colour comes from preferences.
        val color: Int = when {
            stoppingMode && !state.isStoped -> R.color.c_yellow_price_day
            state.isStoped -> R.color.c_red_price_day
            else -> Preferences.getPriceColor()
        }

        view?.findViewById<TextView>(R.id.tx_price)?.setTextColor(
            ContextCompat.getColor(
                requireContext(), color
            )
        )

        // Pause mode needs the pausing button visible and the stopping button hidden; both visible
        // counts as not pause.
        val pause = visibilityPausingBtn && !visibilityStoppingBtn

        // Example: initialised gives Start; pause while not stopped gives Pause; started and not
        // stopped gives Stopping; everything else gives Start.
        btnStartOrStopping?.text = getString(
            if (state.isInited) {
                R.string.btn_start
            } else {
                when {
                    pause && !state.isStoped -> R.string.btn_pause
                    state.isStarted && !state.isStoped -> R.string.btn_stopping
                    else -> R.string.btn_start
                }
            }
        )

        if (!pause) {
            // A running meter makes the button long-press only, with its tap removed, and its
            // visibility follows visibilityStoppingBtn. A meter that has not started gets tap
            // only. In pause mode only the long press is dropped, and the existing tap listener
            // stays.
            if (state.isStarted && !state.isInited) {
                setViewVisibility(btnStartOrStopping, visibilityStoppingBtn)
                btnStartOrStopping?.setAnimView(view?.findViewById<AnimLongClickView>(R.id.topmostView))
                btnStartOrStopping?.setOnLongClickListener(this)
                btnStartOrStopping?.setOnClickListener(null)
            } else if (!state.isStarted) {
                btnStartOrStopping?.setOnLongClickListener(null)
                btnStartOrStopping?.clearAnimView()
                btnStartOrStopping?.setOnClickListener(this)
            }
        } else {
            btnStartOrStopping?.setOnLongClickListener(null)
            btnStartOrStopping?.clearAnimView()
        }

        setViewVisibility(btnMap, Preferences.isUseNavigator())
    }

    override fun openListTariffButton(scriptBtnsList: ArrayList<ListItem>) {
        // An empty list opens nothing.
        if (scriptBtnsList.size > 0)
            ListAct.show(
                Core.getString(R.string.taximetr_select_button), R.drawable.ic_more,
                context, scriptBtnsList, 1
            )
    }

    override fun showBill() {
        // Closes any route-calculation progress before the activity shows the order.
        pDialog?.cancel()
        (activity as? MainActivity)?.order()
    }

    override fun update() {
        TODO("not implemented")
    }

    override fun updateView() {
        // Only re-requests data; button state is left as it was until the next updateByState.
        presenter?.updateByTaximeterData()
    }

    override fun navigateToHome() {
        (activity as MainActivity?)!!.setNavigationToHome()
    }

    override fun onDetach() {
        // Cancelled before detaching so the dialog does not outlive the fragment's host; the
        // presenter is released last.
        pDialog?.cancel()
        super.onDetach()
        presenter?.detachCalcView()
    }


}
