/*
 * Runs a small tariff script through ScriptManager, with TariffExtReadWriter bound to a
 * TaximeterData, so the script's variables read and write the taximeter's state. Each step raises
 * a counter that lasts between steps and recomputes the trip sum. TermCalc writes the bill rows
 * and picks a zone path group, and WaitCalc reads the city and zone that the car's location falls
 * in.
 */
package ru.zenrenix.www

import android.location.Location
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import ru.zenrenix.www.Storage.Zone.Zone
import ru.zenrenix.www.Storage.Zone.ZonePath
import ru.zenrenix.www.Storage.Zone.Zones
import ru.zenrenix.www.Storage.Zone.ZonesStorage
import ru.zenrenix.www.misc.City
import ru.zenrenix.www.misc.TMDriverClasses
import ru.zenrenix.www.script.ScriptManager
import ru.zenrenix.www.service.CityRanges
import ru.zenrenix.www.service.TaximeterData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TariffExtReadWriterTest {

    private val script = """
        proc StepCalc
          I:Temp.Steps = I:Temp.Steps + 1
          F:Sum = 100 + I:Temp.Steps * 2.6
          S:SumStr = F:Sum
        end
        proc WaitCalc
          F:Sum = I:InCity * 100 + I:ZoneId
        end
        proc TermCalc
          S:BillCode = "TRIP"
          S:BillText = "Trip"
          S:BillSum = F:Sum
          I:ZonesPathGroupId = 2
        end
    """.trimIndent()

    /**
     * The TaximeterData gets a ScriptManager of its own; the one returned is the VM the test runs,
     * loaded with the script and writing into that data.
     */
    private fun taximeter(zones: ZonesStorage, cities: CityRanges = CityRanges()): Pair<TaximeterData, ScriptManager> {
        val data = TaximeterData(ApplicationProvider.getApplicationContext(), ScriptManager(), zones, cities, null, null)
        return data to ScriptManager().apply {
            loadScript(script.toByteArray(), "UTF-8")
            setExtReadWriter(TariffExtReadWriter(data, null))
        }
    }

    private fun path(group: Int, cost: Float) = ZonePath().apply { groupId = group; fromZone = 1; toZone = 2; this.cost = cost }

    // The tariff script counts on the taximeter's data as TaximeterData.loadTariff joins them: its temp values last
    // between steps, its sum is the trip's (shown as the app shows amounts), its bill rows go with the finished order, and
    // its zone path group prices the zones
    @Test
    fun tariffScriptCountsTheTripThroughTheTaximetersData() {
        // Both paths go from zone 1 to zone 2; the group 0 path costs 300 and the group 2 path
        // costs 450.
        val zones = ZonesStorage().apply { setZones(Zones(), arrayListOf(path(0, 300f), path(2, 450f))) }
        val (data, vm) = taximeter(zones)

        repeat(4) { vm.runVM("StepCalc") }
        // Four steps leave Temp.Steps at 4, so the sum is 100 + 4 × 2.6 = 110.4.
        assertEquals(110.4f, data.sum)
        assertEquals("110.4", data.sumStr)
        // Before TermCalc runs, the group 0 path prices the trip.
        assertEquals(300f, data.getZonePathCost(1, 2))

        vm.runVM("TermCalc")
        // The bill row joins BillCode and BillSum as code=sum.
        assertEquals("TRIP=110.4", data.bill.billExtra)
        // TermCalc set the group to 2, so the 450 path applies.
        assertEquals(450f, data.getZonePathCost(1, 2))
    }

    // The script knows whether the car is in the city (the city ranges) and in which zone, from the car's location
    @Test
    fun tariffScriptSeesTheCityAndZoneOfTheCar() {
        val square = arrayListOf(55.0 to 37.0, 55.0 to 38.0, 56.0 to 38.0, 56.0 to 37.0)
            .mapTo(ArrayList()) { (lat, lon) -> TMDriverClasses.MapPoint().also { it.lat = lat; it.lon = lon } }
        val cities = CityRanges().apply { setCityRanges(arrayListOf(City().also { it.id = 3; it.points = square })) }
        val zones = ZonesStorage().apply { setZones(Zones().apply { add(Zone().also { it.id = 7; it.points = square }) }, null) }
        val (data, vm) = taximeter(zones, cities)

        // Moves the clock on by 11 s, gives the car a location, runs WaitCalc and returns the sum
        // it set.
        fun sumAt(lat: Double, lon: Double): Float {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
            data.updateLocation(null, Location("gps").also { it.latitude = lat; it.longitude = lon })
            vm.runVM("WaitCalc")
            return data.sum
        }
        // Inside city 3 and zone 7, InCity is 1 and ZoneId is 7, giving 1 × 100 + 7 = 107; outside
        // both, the sum is 0.
        assertEquals(107f, sumAt(55.5, 37.5))
        assertEquals(0f, sumAt(57.0, 37.5))
    }
}
