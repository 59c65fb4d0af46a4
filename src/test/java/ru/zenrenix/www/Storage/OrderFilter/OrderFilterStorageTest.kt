/*
 * Drives OrderFilterStorage the way the driver and the server do. Filters are saved and read back
 * by a new storage, allowed distances reshape them, new default filter lists replace older ones by
 * version, and removing a filter keeps the chosen one. A filter is chosen through the click
 * listener of its list item, and currentCollection shows the result.
 */
package ru.zenrenix.www.Storage.OrderFilter

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.misc.BaseParam
import ru.zenrenix.www.misc.Enums

@RunWith(RobolectricTestRunner::class)
class OrderFilterStorageTest {

    private val distances = OrderFiltersEnum.OrderDistances.number

    /**
     * Builds a filter with the given name, of type User unless told otherwise; a non-null distance
     * becomes the only value of its OrderDistances parameter.
     */
    private fun filter(name: String, distance: String? = null, type: Enums.CollectionType = Enums.CollectionType.User) =
        FiltersCollection(name).apply {
            systemType = type.number
            if (distance != null) getByType(distances).setValues(arrayListOf(distance))
        }

    // The driver's filters are in the file at the next start; the distances the server then allows move a filter's
    // distance to the nearest allowed one below it (or the least)
    @Test
    fun filtersAreKeptAndTheirDistanceFollowsTheAllowedOnes() {
        val storage = OrderFilterStorage()
        storage.collections.add(filter("Far", "2000"))
        storage.collections.add(filter("Near", "100"))
        storage.save()

        val loaded = OrderFilterStorage()
        // One system collection leads the loaded list, followed by the two saved filters in the
        // order they were saved.
        assertEquals(listOf(true, false, false), loaded.collections.map { it.isSystem })
        assertEquals(listOf("2000", "100"), loaded.collections.drop(1).map { it.getByType(distances).value })
        assertEquals(true, loaded.collections[1].getByType(distances).use)

        // With 300, 1000 and 3000 allowed, 2000 drops to 1000, the highest allowed value not above
        // it; 100 is below all of them, so it takes the least, 300.
        loaded.setAllowedArray(arrayOf(BaseParam(distances, true).apply { values = arrayListOf("300", "1000", "3000") }))
        assertEquals(listOf("1000", "300"), loaded.collections.drop(1).map { it.getByType(distances).value })
    }

    // New default filters from the server replace the old ones; the default the driver had on stays on by its name
    @Test
    fun newDefaultFiltersKeepTheChosenOneByName() {
        val storage = OrderFilterStorage()
        storage.collections.add(filter("Mine"))
        // The defaults City and Airport arrive as version 1, after the driver's Mine.
        storage.setDefaultOrdersFiltersCollections(arrayListOf(filter("City", type = Enums.CollectionType.Default), filter("Airport", type = Enums.CollectionType.Default)), 1)
        storage.getListItems(ApplicationProvider.getApplicationContext()).first { it.name == "Airport" }.listener.onClick(null)

        storage.setDefaultOrdersFiltersCollections(arrayListOf(filter("Airport", type = Enums.CollectionType.Default), filter("Suburb", type = Enums.CollectionType.Default)), 2)
        // Version 2 drops City, keeps Airport and adds Suburb after Mine; system collections map
        // to an empty name, so only their place is checked.
        assertEquals(listOf("", "Mine", "Airport", "Suburb"), storage.collections.map { if (it.isSystem) "" else it.name })
        assertEquals("Airport", storage.currentCollection!!.name)
        assertEquals(2, OrderFilterStorage.getDefaultOrdersFiltersCollectionsVersion())
    }

    // deleting a filter listed before the chosen one leaves the chosen one on
    @Test
    fun deletingAnEarlierFilterKeepsTheChosenOne() {
        val storage = OrderFilterStorage()
        storage.collections.addAll(listOf(filter("Far"), filter("Near"), filter("Airport")))
        storage.getListItems(ApplicationProvider.getApplicationContext()).first { it.name == "Airport" }.listener.onClick(null)
        // Far sits at index 0, so removing it moves Airport from index 2 to index 1, and the
        // choice must move with it.
        storage.removeCollection(storage.collections.indexOfFirst { it.name == "Far" })
        assertEquals("Airport", storage.currentCollection!!.name)
    }
}
