/*
 * Room access to attribute rows. The blocking calls load or change the whole list once.
 * observeAttributes emits AttributeRelation results for the given remote ids, again on each table
 * change.
 */
package ru.zenrenix.www.core.data.database.dao.attribute

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeEntity
import ru.zenrenix.www.core.data.database.relation.AttributeRelation

@Dao
interface AttributeDao {

    @Insert
    fun insert(entityList: List<AttributeEntity>)

    @Delete
    fun delete(entityList: List<AttributeEntity>)

    @Update
    fun update(entityList: List<AttributeEntity>)

    @Query("SELECT * FROM Attributes")
    fun getAttributes(): MutableList<AttributeEntity>

    /**
     * Transaction runs the main query and any related-table queries of AttributeRelation together,
     * so every emitted result is read from one consistent state.
     */
    @Transaction
    @Query("SELECT * FROM Attributes WHERE attributeRemoteId IN (:remoteIds)")
    fun observeAttributes(remoteIds: List<Int>): Observable<List<AttributeRelation>>
}
