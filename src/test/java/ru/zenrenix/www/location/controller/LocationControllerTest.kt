/*
 * Checks that a GPS fix from the phone reaches the dispatch through the started service.
 */
package ru.zenrenix.www.location.controller

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.service.ServiceRun

@RunWith(RobolectricTestRunner::class)
class LocationControllerTest {

    // a position from the phone's GPS goes from the service to the dispatch server
    @Test
    fun gpsPositionIsSentToTheServer() {
        val service = ServiceRun.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75
            longitude = 37.5
            accuracy = 5f
            speed = 10f
            bearing = 90f
            // Time and elapsed realtime are set to now, so the fix is current and complete.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)

        // The speed of 10 m/s appears as 36.0, that is 10 × 3.6 in km/h; the bearing passes
        // unchanged.
        StandIns.waitFor { ServiceRun.dispatchLog().contains("gps 55.75 37.5 speed 36.0 bearing 90.0") }
        service.destroy()
    }
}
