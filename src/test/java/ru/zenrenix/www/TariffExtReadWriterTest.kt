package ru.zenrenix.www

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Storage.Zone.ZonePath
import ru.zenrenix.www.Storage.Zone.Zones
import ru.zenrenix.www.Storage.Zone.ZonesStorage
import ru.zenrenix.www.script.ScriptManager
import ru.zenrenix.www.service.CityRanges
import ru.zenrenix.www.service.TaximeterData

@RunWith(RobolectricTestRunner::class)
class TariffExtReadWriterTest {

    private val script = """
        proc StepCalc
          I:Temp.Steps = I:Temp.Steps + 1
          F:Sum = 100 + I:Temp.Steps * 2.5
        end
        proc TermCalc
          S:BillCode = "TRIP"
          S:BillText = "Trip"
          S:BillSum = F:Sum
          I:ZonesPathGroupId = 2
        end
    """.trimIndent()

    private fun path(group: Int, cost: Float) = ZonePath().apply { groupId = group; fromZone = 1; toZone = 2; this.cost = cost }

    // The tariff script counts on the taximeter's data as TaximeterData.loadTariff joins them: its temp values last
    // between steps, its sum is the trip's, its bill rows go with the finished order, and its zone path group prices the zones
    @Test
    fun tariffScriptCountsTheTripThroughTheTaximetersData() {
        val zones = ZonesStorage().apply { setZones(Zones(), arrayListOf(path(0, 300f), path(2, 450f))) }
        val data = TaximeterData(ApplicationProvider.getApplicationContext(), ScriptManager(), zones, CityRanges(), null, null)
        val vm = ScriptManager().apply {
            loadScript(script.toByteArray(), "UTF-8")
            setExtReadWriter(TariffExtReadWriter(data, null))
        }

        repeat(4) { vm.runVM("StepCalc") }
        assertEquals(110f, data.sum)
        assertEquals(300f, data.getZonePathCost(1, 2))

        vm.runVM("TermCalc")
        assertEquals("TRIP=110", data.bill.billExtra)
        assertEquals(450f, data.getZonePathCost(1, 2))
    }
}
