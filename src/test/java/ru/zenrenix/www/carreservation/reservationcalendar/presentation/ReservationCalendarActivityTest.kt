/*
 * Opens the reservation calendar from More on the main screen and builds the activity that main
 * asked for. It checks that exactly one reservation item is listed and that the empty-state text
 * is hidden. It also checks that one laid-out view shows the plate text.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.chat.MessagesTestKit

@RunWith(RobolectricTestRunner::class)
class ReservationCalendarActivityTest {

    @After
    fun close() = ShiftJobs.close()

    // More → the car reservation calendar shows the month's reservations; today's is listed under the calendar
    @Test
    fun driverSeesTodaysCarReservation() {
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.car_reservation_calendar_title))
        val screen = MessagesTestKit.launched(main, ReservationCalendarActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Items arrive after setup, so the test polls the adapter's current list and needs exactly
        // one item.
        StandIns.waitFor { MessagesTestKit.items(list).size == 1 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.text_empty).visibility)
        val found = ArrayList<View>()
        // findViewsWithText only reaches views that are attached, so the list is laid out before
        // the search.
        ru.zenrenix.www.service.ServiceRun.layOut(list)
        // With FIND_VIEWS_WITH_TEXT, any view whose text contains the string, ignoring case, is
        // collected, so exactly one row may mention this plate.
        list.findViewsWithText(found, "B456CD", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
    }
}
