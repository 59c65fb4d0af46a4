/*
 * Reads a car's attribute rows and changes single boolean values. Insert, update and delete come
 * from BaseDao.
 */
package ru.zenrenix.www.core.data.database.dao.candidate

import androidx.room.Dao
import androidx.room.Query
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarAttributeEntity

@Dao
interface CandidateCarAttributesDao :
    BaseDao<CandidateCarAttributeEntity> {

    @Query("SELECT * FROM CandidateCarAttributes WHERE carId = :carId")
    fun getCarAttributes(carId: Long): MutableList<CandidateCarAttributeEntity>

    /**
     * Writes only boolValue of the row with this id; no row changes if the id is absent.
     */
    @Query("UPDATE CandidateCarAttributes SET boolValue = :boolValue WHERE id = :id")
    fun updateCarBoolAttributes(id: Long, boolValue: Byte)
}
