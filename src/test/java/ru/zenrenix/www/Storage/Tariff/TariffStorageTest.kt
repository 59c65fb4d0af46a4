/*
 * Adds tariffs to TariffStorage, one id twice, and picks the shift's tariff. It then checks which
 * tariff prepareTariff gives an order and what Tariffs.dat holds.
 */
package ru.zenrenix.www.Storage.Tariff

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.misc.OrderData
import ru.zenrenix.www.utils.Utils

@RunWith(RobolectricTestRunner::class)
class TariffStorageTest {

    private fun tariff(id: Int, name: String) = Tariff().apply { this.id = id; this.name = name }

    // A tariff sent again replaces the old one in the file; the taximeter takes the order's own tariff, else the shift's
    @Test
    fun orderTariffFirstThenTheShiftsOneAndResentTariffsReplaced() {
        TariffStorage.addTariff(tariff(1, "Day"))
        TariffStorage.addTariff(tariff(2, "Night"))
        TariffStorage.addTariff(tariff(1, "Day 2"))
        TariffStorage.setTariffByShift(2)

        // An order with no tariffID of its own gets the shift's tariff, id 2.
        assertEquals("Night", TariffStorage.prepareTariff(OrderData()).name)
        assertEquals("Day 2", TariffStorage.prepareTariff(OrderData().apply { tariffID = 1 }).name)
        // The resent id 1 appears only once, after Night, under its later name.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Night", "Day 2"), (Utils.loadFileBySerializable("Tariffs.dat") as List<Tariff>).map { it.name })
    }
}
