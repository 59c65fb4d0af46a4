/*
 * Declares the Room access for the CarAttributes table. It reads every row for one user and car,
 * and inserts or deletes lists of rows.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.CarAttributeEntity

/**
 * Attribute values of the cars of a user.
 */
@Dao
interface CarAttributeValuesDao {

    @Query("SELECT * FROM CarAttributes WHERE userId = :userId AND carId = :carId")
    fun getCarAttributesValues(userId: Long, carId: Int): List<CarAttributeEntity>

    @Insert
    fun insert(values: List<CarAttributeEntity>)

    /**
     * Deletion matches rows by userId, carId and attributeId, as the implementation binds them,
     * not by id.
     */
    @Delete
    fun delete(values: List<CarAttributeEntity>)
}
