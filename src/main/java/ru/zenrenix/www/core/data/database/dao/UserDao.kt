/*
 * Reads users by remoteId and inserts new ones. getUserInstance builds on both and fills id from
 * the row ID that insert returns.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.UserEntity

@Dao
abstract class UserDao {

    /**
     * The nullable result is what getUserInstance checks before it inserts.
     */
    @Query("SELECT * FROM Users WHERE remoteId=:remoteId")
    abstract fun getUser(remoteId: Int): UserEntity?

    @Insert
    abstract fun insert(userEntity: UserEntity): Long

    // Returns the stored user, inserting a new one if none exists yet
    fun getUserInstance(remoteId: Int): UserEntity =
        getUser(remoteId) ?: UserEntity(
            id = insert(UserEntity(remoteId = remoteId)),
            remoteId = remoteId
        )
}
