/*
 * Maps pager positions to bill pages: 0 is the sum page for the order, 1 the bill lines, and any
 * later position the QR page. pageCount decides how many are shown, so a count of 2 never builds
 * the QR page. Only the current page is resumed.
 */
package ru.zenrenix.www.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the bill: the sums, the bill lines and the fiscal receipt QR, as many as the tabs.
 */
class BillPagerAdapter(
    fm: FragmentManager,
    private val pageCount: Int,
    private val orderId: Int
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> BillSumFragment.newInstance(orderId)
        1 -> BillDetailsFragment.newInstance(false)
        else -> BillDetailsFragment.newInstance(true)
    }
}
