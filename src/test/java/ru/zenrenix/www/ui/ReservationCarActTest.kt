/*
 * Opens More → Car reservation and waits for the reserved car to appear. The single reserve button
 * is then tapped twice: first it accepts, after which its text becomes the release label, then it
 * releases and the screen finishes.
 */
package ru.zenrenix.www.ui

import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage
import ru.zenrenix.www.chat.MessagesTestKit

@RunWith(RobolectricTestRunner::class)
class ReservationCarActTest {

    @After
    fun close() = ShiftJobs.close()

    // once the reservation has begun, More → Car reservation shows the car reserved for the driver; he accepts it, then releases it
    @Test
    fun driverAcceptsAndReleasesTheCarReservedForHim() {
        ReservationCarStorage.init() // as Core's start-up does before the sign-in: the storage listens from then on
        val main = ShiftJobs.openMain()
        main.more()
        ShiftJobs.click(main, main.getString(R.string.menu_car_reservation))
        val screen = MessagesTestKit.launched(main, ReservationCarAct::class.java)
        StandIns.waitFor { screen.findViewById<TextView>(R.id.tv_car).text.toString() == "Rio Kia" }
        val button = screen.findViewById<TextView>(R.id.btn_reserve)
        MessagesTestKit.tap(button)
        // The button's text changing to the release label is the sign that the accept went
        // through; the second tap depends on it.
        StandIns.waitFor { button.text == screen.getString(R.string.s_release_car) }
        MessagesTestKit.tap(button)
        StandIns.waitFor { screen.isFinishing }
    }
}
