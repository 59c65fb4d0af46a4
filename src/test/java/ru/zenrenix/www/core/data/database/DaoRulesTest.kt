/*
 * Checks DAO rules on a fresh in-memory AppDatabase: peers stored once by their keys, the drivers'
 * chat list following the user's messages, poll types replaced with their children, and an order's
 * chat history replaced on its own. Each test calls the DAOs on the test thread and reads the
 * results back through the same DAOs.
 */
package ru.zenrenix.www.core.data.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.data.database.entity.chat.ClientIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollAttributeEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollTypeEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollVariantEntity
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {

    /**
     * JUnit builds a new instance per test, so each test starts with an empty database.
     * Main-thread queries are allowed because the DAOs are called directly here.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    // The chats key messages by the stored peer: a user, driver or client asked for again is the same row (a driver by name,
    // a client by name and order), and the drivers' chat list holds the drivers the user has messages with, updated as they come
    @Test
    fun chatPeersAreStoredOnceAndTheDriversListFollowsTheUsersMessages() {
        val user = db.userDao.getUserInstance(101)
        assertEquals(user.id, db.userDao.getUserInstance(101).id)
        val ivan = db.driverDao.getDriverInstance("Ivan")
        assertEquals(ivan.id, db.driverDao.getDriverInstance("Ivan").id)
        val petr = db.driverDao.getDriverInstance("Petr")
        // A client is keyed by name and order together: Anna with order 5 asked again is the same
        // row, while Anna with order 6 is a new one.
        val anna = db.clientDao.getClientInstance("Anna", 5)
        assertEquals(anna.id, db.clientDao.getClientInstance("Anna", 5).id)
        assertNotEquals(anna.id, db.clientDao.getClientInstance("Anna", 6).id)

        // Waiting for a first value makes sure the query has emitted its starting list before any
        // insert. The list that ends as Ivan alone therefore comes from the updates.
        val drivers = db.chatDriverDao.getChatDrivers(user.id).map { list -> list.map { it.name } }.test()
        StandIns.waitFor { drivers.values().isNotEmpty() }
        db.chatDriverDao.insertOutComingMessage(DriverOutComingMessageEntity(date = LocalDateTime.now(), text = "Hi", isDelivered = false,
            isRead = false, remoteId = 0, driverId = ivan.id, userId = user.id)).blockingGet()
        // Petr's message is for another user id, user.id + 1, so he must stay out of this user's
        // list.
        db.chatDriverDao.insertIncomingMessage(DriverIncomingMessageEntity(date = LocalDateTime.now(), text = "Hi", isRead = false,
            remoteId = 1, driverId = petr.id, userId = user.id + 1)).blockingAwait()

        StandIns.waitFor { drivers.values().last() == listOf("Ivan") }
        drivers.dispose()
    }

    // A new list of poll types replaces the stored one: deleting the old types takes their variants and attributes with them,
    // so the same ids come in again without duplicates or a unique-index failure
    @Test
    fun newPollTypesReplaceTheOldOnesWithTheirVariantsAndAttributes() {
        // Deletes every stored type, then inserts type 7 with variant 70 and attribute 3, both
        // tied to it by pollTypeId 7. A second call succeeds without duplicates only if the delete
        // removed the old children along with their type.
        fun save(name: String) {
            db.pollTypesDao.delete(db.pollTypesDao.getPollTypes())
            db.pollTypesDao.insert(listOf(PollTypeEntity(remoteId = 7, name = name, message = "")))
            db.pollVariantsDao.insert(listOf(PollVariantEntity(remoteId = 70, name = "Yes", isCommentToAnswerNeed = false, pollTypeId = 7)))
            db.pollAttributesDao.insert(listOf(PollAttributeEntity(remoteId = 3, pollTypeId = 7)))
        }
        save("Quality")
        save("Quality 2")

        assertEquals("Quality 2", db.pollTypesDao.getPollType(7).name)
        assertEquals(listOf(70), db.pollVariantsDao.getPollVariants(7).map { it.remoteId })
        assertEquals(listOf(3), db.pollAttributesDao.getPollAttributes(7).map { it.remoteId })
    }

    // An order's chat holds the messages of its client and order only; the order's history from the server replaces them
    // (read, delete, insert, as the chat controller does) and leaves the client's other order alone
    @Test
    fun orderChatMessagesStayWithTheirClientAndOrder() {
        val user = db.userDao.getUserInstance(101).id
        val chat = db.chatClientDao
        fun message(order: Long, text: String) =
            ClientIncomingMessageEntity(date = LocalDateTime.now(), text = text, isRead = false, orderId = order, remoteId = 0, clientId = 9, userId = user)
        chat.insertIncomingMessage(message(5, "Where are you?")).blockingAwait()
        chat.insertIncomingMessage(message(6, "Thanks")).blockingAwait()

        // firstOrError turns the current list of order 5 into a single value, and that list is
        // deleted. andThen subscribes to the insert only after the delete completes, so the new
        // message is not deleted with the old ones.
        chat.getIncomingMessages(user, 9, 5).firstOrError().flatMapCompletable(chat::deleteIncomingMessages)
            .andThen(chat.insertIncomingMessage(message(5, "At the door"))).blockingAwait()

        assertEquals(listOf("At the door"), chat.getIncomingMessages(user, 9, 5).blockingFirst().map { it.text })
        assertEquals(listOf("Thanks"), chat.getIncomingMessages(user, 9, 6).blockingFirst().map { it.text })
    }
}
