package ru.zenrenix.www.ui

/**
 * Told which parking page and parking are shown, so the list opens there again.
 */
interface ParkingListContract {

    fun showingParkingList(parkingPageNum: Int, parkingId: Int)
}
