/*
 * Declares the Room calls for TemplateMessages: read all templates of one user, and add or remove
 * lists of them; TemplateMessagesDao_Impl below carries them out.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity

@Dao
interface TemplateMessagesDao {

    @Query("SELECT * FROM TemplateMessages WHERE userId = :userId")
    fun getTemplates(userId: Long): List<TemplateMessageEntity>

    @Insert
    fun insert(templates: List<TemplateMessageEntity>)

    @Delete
    fun delete(templates: List<TemplateMessageEntity>)
}
