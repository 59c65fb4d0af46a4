/*
 * Stores a square zone, a triangle above it and one priced path. A new storage reads them back,
 * and the test checks point lookup and the path cost by direction and group.
 */
package ru.zenrenix.www.Storage.Zone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.misc.TMDriverClasses

@RunWith(RobolectricTestRunner::class)
class ZonesStorageTest {

    private fun zone(id: Int, vararg corners: Pair<Double, Double>) = Zone().apply {
        this.id = id
        corners.forEach { (lat, lon) -> points.add(TMDriverClasses.MapPoint().apply { this.lat = lat; this.lon = lon }) }
    }

    // The zones the dispatch sent are there at the next start (a new storage reads its file), and a point finds the zone around it
    @Test
    fun zonesAreKeptBetweenRunsAndFoundByAPointInside() {
        val centre = zone(7, 55.0 to 37.0, 55.0 to 38.0, 56.0 to 38.0, 56.0 to 37.0)
        // The triangle shares the square's top edge at latitude 56 and narrows to a tip at (57,
        // 37).
        val triangle = zone(8, 56.0 to 37.0, 56.0 to 38.0, 57.0 to 37.0)
        ZonesStorage().setZones(Zones().apply { add(centre); add(triangle) }, arrayListOf(ZonePath().apply { groupId = 1; fromZone = 7; toZone = 8; cost = 250f }))

        val loaded = ZonesStorage()
        assertEquals(7, loaded.zones.getByCoords(55.5, 37.5)!!.id)
        assertEquals(8, loaded.zones.getByCoords(56.2, 37.2)!!.id)
        // This point lies beyond the triangle's slanted edge, where lat + lon = 94: 56.8 + 37.9 =
        // 94.7, so no zone holds it.
        assertNull(loaded.zones.getByCoords(56.8, 37.9))
        assertEquals(250f, loaded.getZonePathCost(7, 8, 1))
        // Only the 7 to 8 direction was stored, so the reverse direction costs 0.
        assertEquals(0f, loaded.getZonePathCost(8, 7, 1))
    }
}
