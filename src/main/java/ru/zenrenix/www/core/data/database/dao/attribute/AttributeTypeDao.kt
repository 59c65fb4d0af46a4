/*
 * Inserts attribute type rows and loads the whole AttributeTypes table in one blocking query.
 */
package ru.zenrenix.www.core.data.database.dao.attribute

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeTypeEntity

@Dao
interface AttributeTypeDao {

    @Insert
    fun insert(entityList: List<AttributeTypeEntity>)

    @Query("SELECT * FROM AttributeTypes")
    fun getAttributeTypes(): MutableList<AttributeTypeEntity>

}
