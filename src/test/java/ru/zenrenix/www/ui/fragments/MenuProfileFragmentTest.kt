/*
 * Opens the More screen through ShiftJobs and checks that the profile block shows the driver data
 * the server sends: name, crew line, car line and rating.
 */
package ru.zenrenix.www.ui.fragments

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class MenuProfileFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // More shows the driver's profile as the server describes it: name, crew, car, rating
    @Test
    fun moreShowsTheDriversProfile() {
        val main = ShiftJobs.openMain()
        main.more()
        // The profile view is filled inside the wait below, through also, once findViewById stops
        // returning null.
        lateinit var profile: View
        StandIns.waitFor { main.findViewById<View>(R.id.ll_profile)?.also { profile = it } != null }
        // The name is awaited rather than asserted, because the view can exist before the profile
        // data arrives. Once the name shows, the other fields are read directly.
        StandIns.waitFor { profile.findViewById<TextView>(R.id.title).text.toString() == "Ivan Petrov" }
        // The crew line is the localized crew label, a colon and the crew number, 101.
        assertEquals(main.getString(R.string.crew) + ": 101", profile.findViewById<TextView>(R.id.crew).text.toString())
        assertEquals("Lada Vesta white A123BC", profile.findViewById<TextView>(R.id.car).text.toString())
        // The delta of 0.5 allows for the RatingBar rounding to its step. With half stars, 4.8
        // shows as 5.0, which is 0.2 away and inside the bound.
        assertEquals(4.8f, profile.findViewById<RatingBar>(R.id.ratingBar).rating, 0.5f)
    }
}
