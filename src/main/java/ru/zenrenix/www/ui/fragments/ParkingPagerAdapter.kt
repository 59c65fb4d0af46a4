/*
 * Supplies the two pages for ParkOrdersFragment: position 0 is an order list for parkId, and any
 * other position is a crew list.
 */
package ru.zenrenix.www.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import ru.zenrenix.www.ui.CrewsListFragment

class ParkingPagerAdapter(fm: FragmentManager, var itemCount: Int, val parkId: Int)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            OrderListFragment().apply { setParkId(parkId) }
        } else {
            CrewsListFragment()
        }
    }

    override fun getCount(): Int {
        return itemCount
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reports every page as changed, so notifyDataSetChanged never keeps a page in its current
        // position.
        return POSITION_NONE
    }
}
