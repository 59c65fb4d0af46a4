/*
 * Reads a driver's attribute rows by driverId and sets single boolean values. The other writes
 * come from BaseDao.
 */
package ru.zenrenix.www.core.data.database.dao.candidate

import androidx.room.Dao
import androidx.room.Query
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateDriverAttributeEntity

@Dao
interface CandidateDriverAttributesDao :
    BaseDao<CandidateDriverAttributeEntity> {

    @Query("SELECT * FROM CandidateDriverAttributes WHERE driverId = :driverId")
    fun getDriverAttributes(driverId: Long): MutableList<CandidateDriverAttributeEntity>

    /**
     * Sets only the boolValue column of the row with this id; other columns keep their values.
     */
    @Query("UPDATE CandidateDriverAttributes SET boolValue = :boolValue WHERE id = :id")
    fun updateDriverBoolAttributes(id: Long, boolValue: Byte)
}
