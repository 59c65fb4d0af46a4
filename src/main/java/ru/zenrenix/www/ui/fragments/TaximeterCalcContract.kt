/*
 * TaximeterPresenter calls these only while a view is attached: full snapshots through
 * updateByTaximeterData, buttons through updateByState, and a light redraw through updateView on
 * every tick.
 */
package ru.zenrenix.www.ui.fragments

import ru.zenrenix.www.misc.TMDriverClasses.ListItem
import ru.zenrenix.www.misc.TaximeterState

/** View of the running taximeter, driven by TaximeterPresenter. */
interface TaximeterCalcContract {

    fun updateByTaximeterData(taximeter: TaximeterItems)

    fun updateByState(
        state: TaximeterState, visibilityPausingBtn: Boolean, visibilityStoppingBtn: Boolean,
        stoppingMode: Boolean, startPausing: Boolean,
    )

    /**
     * The presenter passes (true, false) to ask about a combined order and (false, true) while the
     * route is being calculated.
     */
    fun showProgressOrDialog(isCombinedOrder: Boolean, isCalcRoute: Boolean)

    fun updateProgressRoute(message: String)

    fun openListTariffButton(scriptBtnsList: ArrayList<ListItem>)

    fun showBill()

    fun updateView()

    fun navigateToHome()
}
