/*
 * Shows two tabs, orders and crews, for the selected parking, plus a button that registers on that
 * parking or leaves it. A subscription to the network's parking-registration subject stores each
 * returned id in a shared companion field and refreshes the button. onViewCreated links the tabs
 * and the pager, then wires the button for a click or a long press depending on a server setting.
 * A press disables the button, and it stays disabled until the next update() rebuilds the label
 * and enables it again.
 */
package ru.zenrenix.www.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.ServerSettings
import ru.zenrenix.www.misc.ParkingItem
import ru.zenrenix.www.view.SimpleButton

class ParkOrdersFragment : CommonFragment() {

    var viewPager: ViewPager? = null
    var pagerAdapter: ParkingPagerAdapter? = null
    var manager: FragmentManager? = null
    var regParkingButton: SimpleButton? = null

    companion object {
        /**
         * Shared by all instances, and -1 means none is selected. The pager adapter copies this
         * value in onViewCreated, so it must be set before the view is built.
         */
        var selectedParkingId = -1
        /**
         * Written only by the subscription. update() compares the selected id with
         * Core.getCurrentParkingId() and does not read this field.
         */
        var currentParkingId = -1
    }

    /**
     * The subscription starts when the fragment object is built, before any view exists, and lives
     * until onDestroy; a result arriving before onViewCreated is shown by the update() there.
     */
    var parkingObserver: Disposable? = Network.getInstance().regParkingSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { parking ->
                        currentParkingId = parking
                        // update() does nothing if this arrives before onViewCreated has found the
                        // button.
                        update()
                    },
                    {
                        // In RxJava an error ends the subscription, so later registration results
                        // are not received by this fragment.
                        currentParkingId = -1
                        Core.showToast(R.string.server_is_not_responding)
                    }
            )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_orders_crews, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the fragment is detached, the view fields stay null and update() returns at once.
        val currentActivity = getActivity() ?: return

        viewPager = view.findViewById(R.id.parkOrdersViewPager)
        manager = currentActivity.supportFragmentManager

        val parkingTabLayout = view.findViewById<TabLayout>(R.id.parkingTabLayout)
        parkingTabLayout.addTab(parkingTabLayout.newTab().setText(getActivity()!!.getString(R.string.btn_orders)))
        parkingTabLayout.addTab(parkingTabLayout.newTab().setText(getActivity()!!.getString(R.string.s_crews_from_park)))

        // childFragmentManager nests the order and crew pages in this fragment. The adapter keeps
        // the parking id read at this moment.
        pagerAdapter = ParkingPagerAdapter(childFragmentManager, parkingTabLayout.tabCount, selectedParkingId)
        viewPager!!.adapter = pagerAdapter

        // Together with the tab listener below, this keeps swipes and tab taps in step in both
        // directions.
        viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(parkingTabLayout))

        parkingTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        regParkingButton = view.findViewById(R.id.regParkingButton)

        // Long-press mode also passes topmostView to the button as its animation target. Click
        // mode clears that target.
        if (ServerSettings.getLongPressRegisterOnPark()) {
            regParkingButton?.setAnimView(view.findViewById(R.id.topmostView))
            regParkingButton?.setOnLongClickListener {
                onRegisterParking()
                true
            }
        } else {
            regParkingButton?.setAnimView(null)
            regParkingButton?.setOnClickListener {
                onRegisterParking()
            }
        }

        update()
    }

    private fun onRegisterParking() {
        regParkingButton!!.isEnabled = false
        // Toggles registration. With selected 5 and current 5 it sends -1 to leave. With current 3
        // it sends 5 to register there.
        if (selectedParkingId == Core.getCurrentParkingId()) {
            Network.getInstance().sendParkingRegister(-1)
        } else {
            Network.getInstance().sendParkingRegister(selectedParkingId)
        }
    }

    override fun update() {
        if (regParkingButton == null) return
        regParkingButton!!.isEnabled = true
        var btnRegParkStr: String
        // Shows "leave" only for a matching, positive id. When both ids are -1, the label is still
        // the register text.
        btnRegParkStr = if (selectedParkingId == Core.getCurrentParkingId() && selectedParkingId > 0) {
            Core.getString(R.string.btn_leavefrompark)
        } else {
            Core.getString(R.string.btn_reg)
        }

        regParkingButton!!.text = btnRegParkStr
        // The variable is reused for the parking name. The generic park text stays if no item in
        // the list matches the selected id.
        btnRegParkStr = Core.getString(R.string.park)
        val parkingList = Core.getParkingList()
        for (parkingItem in parkingList) {
            if (parkingItem.id == selectedParkingId) {
                btnRegParkStr = parkingItem.name
                break
            }
        }
        // The label comes out as two lines: the action text, then the parking name in parentheses.
        regParkingButton!!.text = "${regParkingButton!!.text}\n($btnRegParkStr)"
        regParkingButton!!.visibility = if (ServerSettings.isUseRegisterPark()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Disposed in onDestroy rather than onDestroyView because the subscription belongs to the
        // fragment object, not to its view.
        parkingObserver?.dispose()
        super.onDestroy()
    }
}
