/*
 * Finds a driver row by exact name. When that lookup returns null, getDriverInstance inserts one
 * and builds its result from the new row id instead of reading the row back.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.DriverEntity

@Dao
abstract class DriverDao {

    /**
     * Null when no driver with this name has been stored.
     */
    @Query("SELECT * FROM Drivers WHERE name = :name")
    abstract fun getDriver(name: String): DriverEntity?

    @Insert
    abstract fun insert(driverEntity: DriverEntity): Long

    // Returns the stored driver, inserting a new one if none exists yet
    fun getDriverInstance(name: String): DriverEntity =
        getDriver(name) ?: DriverEntity(
            id = insert(DriverEntity(name = name)),
            name = name
        )
}
