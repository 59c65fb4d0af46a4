/*
 * Saves a storage holding one distribution set the driver made, with a radius value. A fresh
 * storage then reads the file back, and the test checks the names, their order, the system flags
 * and the radius parameter.
 */
package ru.zenrenix.www.Storage.Distrib

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.R

@RunWith(RobolectricTestRunner::class)
class DistribOrdersParamsStorageTest {

    /**
     * Number of the source-address radius parameter, the key that getByType takes.
     */
    private val radius = DistribOrdersParamsEnum.SourceAddressRadius.number

    // The driver's distribution sets are in their file at the next start, after the two system sets (off, default)
    @Test
    fun driversSetsAreKeptAfterTheSystemOnes() {
        val storage = DistribOrdersParamsStorage()
        storage.collections.add(DistribCollection("Near").apply { getByType(radius).setValues(arrayListOf("1000")) })
        storage.save()

        val loaded = DistribOrdersParamsStorage()
        // The two system sets come first, with names from string resources, so the saved set lands
        // at index 2.
        assertEquals(listOf(Core.getString(R.string.s_off), Core.getString(R.string.s_default), "Near"), loaded.collections.map { it.name })
        assertEquals(listOf(true, true, false), loaded.collections.map { it.isSystem })
        val near = loaded.collections[2].getByType(radius)
        assertEquals(listOf("1000"), near.values)
        assertEquals(true, near.use)
    }
}
