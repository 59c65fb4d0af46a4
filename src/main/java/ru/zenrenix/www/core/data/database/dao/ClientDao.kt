package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.ClientEntity

/**
 * Clients of the orders' chats (ClientEntity); remoteId is the order id.
 */
@Dao
abstract class ClientDao {

    /**
     * Null when no client with this name has been stored for the order.
     */
    @Query("SELECT * FROM Clients WHERE name = :name AND remoteId = :remoteId")
    abstract fun getClient(name: String, remoteId: Int): ClientEntity?

    @Insert
    abstract fun insert(clientEntity: ClientEntity): Long

    // Returns the stored client, inserting a new one if none exists yet
    fun getClientInstance(name: String, remoteId: Int): ClientEntity =
        getClient(name, remoteId) ?: ClientEntity(
            id = insert(ClientEntity(name = name, remoteId = remoteId)),
            name = name,
            remoteId = remoteId
        )
}
