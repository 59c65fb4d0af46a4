/*
 * Checks the table syncs that merge a server list into Room: attributes and sound rules are
 * matched by remote id, attribute types by their settings, and server templates are kept beside
 * the driver's own. Each sync gets tableVersionDao before its first call and records the version
 * through it. It also exposes the inserted, updated and deleted rows of its last call, which the
 * asserts read.
 */
package ru.zenrenix.www.core.data.database.sync

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity
import ru.zenrenix.www.core.data.network.sound.SoundRuleResponse
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessageResponse
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.core.data.usersource.UserSourceImpl
import ru.zenrenix.www.core.presentation.controller.sound.SoundRulesSync
import ru.zenrenix.www.core.presentation.controller.templatemessage.TemplateMessagesSync
import java.util.concurrent.Executors
import ru.zenrenix.www.core.data.database.converter.DBAttributeType
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeSync
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeSyncDto
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeTypeSync
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeTypeSyncDto

@RunWith(RobolectricTestRunner::class)
class BaseSyncTest {

    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Only kind, step and fraction vary between calls; the other settings are fixed, so two types
     * differ only in those.
     */
    private fun type(type: DBAttributeType, step: Float = 1f, fraction: Int = 0) =
        AttributeTypeSyncDto(type, fraction, step, 0f, 10f, "", 0, "", false)

    private fun attribute(id: Int, name: String, typeId: Long = 1) = AttributeSyncDto(id, name, 0f, 0f, name, 0, false, false, typeId)

    // Rows matched by remote id: a changed one is updated in place, an equal one left, a missing one deleted, a new one
    // inserted; the version is recorded, and only a higher one counts as new
    @Test
    fun attributesAreUpdatedKeptDeletedAndInsertedByRemoteId() {
        // A type is synced first so that an attribute type is stored before the attributes, which
        // all name type id 1.
        val types = AttributeTypeSync(db.attributeTypeDao).apply { tableVersionDao = db.tableVersionDao }
        types.sync(1, listOf(type(DBAttributeType.BOOLEAN)))
        val sync = AttributeSync(db.attributeDao).apply { tableVersionDao = db.tableVersionDao }
        sync.sync(2, listOf(attribute(10, "Child seat"), attribute(11, "Pets"), attribute(12, "Luggage")))
        // The local id is kept to prove that the later update rewrites this row rather than
        // replacing it.
        val idOf10 = db.attributeDao.getAttributes().first { it.remoteId == 10 }.id

        // The stored version is 2, so 3 is new; after syncing 3, neither 3 nor 2 counts as new.
        assertTrue(sync.isNewVersion(3))
        sync.sync(3, listOf(attribute(10, "Booster seat"), attribute(11, "Pets"), attribute(13, "Wi-Fi")))

        // Worked case: 10 changed its name, 11 is equal, 12 is gone and 13 is new. Each list
        // therefore holds one id, and 11 appears in none.
        assertEquals(listOf(10), sync.updatedItems.map { it.remoteId })
        assertEquals(listOf(12), sync.deletedItems.map { it.remoteId })
        assertEquals(listOf(13), sync.insertedItems.map { it.remoteId })
        assertEquals(mapOf(10 to "Booster seat", 11 to "Pets", 13 to "Wi-Fi"), db.attributeDao.getAttributes().associate { it.remoteId to it.name })
        assertEquals(idOf10, db.attributeDao.getAttributes().first { it.remoteId == 10 }.id)
        assertFalse(sync.isNewVersion(3))
        assertFalse(sync.isNewVersion(2))
    }

    // Attribute types have no remote id: a stored type matches on the settings of its kind only, is never deleted, and a
    // type whose settings differ is stored beside it
    @Test
    fun attributeTypesMatchOnTheSettingsOfTheirKindAndAreKept() {
        val sync = AttributeTypeSync(db.attributeTypeDao).apply { tableVersionDao = db.tableVersionDao }
        sync.sync(1, listOf(type(DBAttributeType.NUMBER, step = 0.5f), type(DBAttributeType.DATE)))

        // The DATE type matches the stored one although its step and fraction differ, so it is
        // neither inserted nor changed and keeps step 1. The NUMBER type with step 0.25 differs
        // from the stored 0.5 and is inserted, and the 0.5 one stays although it is absent from
        // the new list.
        sync.sync(2, listOf(type(DBAttributeType.DATE, step = 2f, fraction = 3), type(DBAttributeType.NUMBER, step = 0.25f)))

        assertEquals(listOf(0.25f), sync.insertedItems.map { it.numberStep })
        assertEquals(listOf(DBAttributeType.NUMBER to 0.5f, DBAttributeType.DATE to 1f, DBAttributeType.NUMBER to 0.25f),
            db.attributeTypeDao.getAttributeTypes().map { it.type to it.numberStep })
    }

    // A sound rule is matched by remote id and rewritten in place only when its name or bytes differ (equal bytes in a new
    // array are no change)
    @Test
    fun soundRulesChangeInPlaceOnlyWhenTheirContentDiffers() {
        val sync = SoundRulesSync(db.soundRuleDao).apply { tableVersionDao = db.tableVersionDao }
        fun rule(id: Int, data: String) = SoundRuleResponse(id, "rule $id", data.toByteArray())
        sync.sync(1, listOf(rule(7, "a")))
        val id = db.soundRuleDao.getSoundRules().single().id

        // Rule 7 comes with a new array of equal bytes and is not updated; rule 8 is inserted.
        sync.sync(2, listOf(rule(7, "a"), rule(8, "b")))
        assertTrue(sync.updatedItems.isEmpty())
        sync.sync(3, listOf(rule(7, "c")))

        assertEquals(listOf(7) to listOf(8), sync.updatedItems.map { it.remoteId } to sync.deletedItems.map { it.remoteId })
        // Rule 7 keeps its first local id and now holds the bytes of c.
        assertEquals(listOf("$id 7 c"), db.soundRuleDao.getSoundRules().map { "${it.id} ${it.remoteId} ${String(it.data)}" })
    }

    // A new version of the server's templates replaces the server's ones and leaves the driver's own templates alone
    @Test
    fun newServerTemplatesLeaveTheDriversOwnOnes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val appDb = AppDatabase.getInstance(app, AppPreferenceImpl(app))
        val user = UserSourceImpl.getInstance(appDb.userDao, AppPreferenceImpl(app))
        val sync = TemplateMessagesSync(user, appDb.templateMessagesDao).apply { tableVersionDao = appDb.tableVersionDao }
        // The database work runs on this one thread, and get() waits for its result and rethrows
        // any failure raised there.
        val io = Executors.newSingleThreadExecutor()

        val texts = io.submit<List<String>> {
            sync.sync(1, listOf(TemplateMessageResponse("I have arrived"), TemplateMessageResponse("Wait")))
            appDb.templateMessagesDao.insert(listOf(TemplateMessageEntity(text = "On my way", isFromServer = false, userId = user.user.id)))
            sync.sync(2, listOf(TemplateMessageResponse("I have arrived"), TemplateMessageResponse("Coming out")))
            appDb.templateMessagesDao.getTemplates(user.user.id).map { it.text }
        }.get()

        assertEquals(listOf("I have arrived", "On my way", "Coming out"), texts)
        io.shutdown()
    }
}
