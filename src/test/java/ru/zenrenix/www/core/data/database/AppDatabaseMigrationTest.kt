/*
 * Checks migrations of the app's Room database, stored in the file TMDriver.db. Each test writes
 * an old-version SQLite file directly with oldFile. It then clears the AppDatabase singleton
 * through reflection, so getInstance opens that file and migrates it. Rows are read back through
 * the DAOs on an io thread. The first test compares the migrated schema, table by table through
 * tables, with the schema Room builds in memory for a new install. The second checks the values
 * given to rows for columns added after version 4.
 */
package ru.zenrenix.www.core.data.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl

@RunWith(RobolectricTestRunner::class)
class AppDatabaseMigrationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The tables the auto-migrations 1 to 6 create; every other table is as version 1 had it
    private val addedTables = setOf("SoundRules", "Attributes", "AttributeTypes", "CandidateCarAttributes", "CandidateDriverAttributes",
        "CandidateDriver", "PollAttributes", "Candidate", "CandidateCar", "CandidatePhotos", "PhotoInspection", "ManualVideos")

    // A file of version 1 is brought to version 6 by the migrations: its rows are kept and its tables are those of a new install
    @Test
    fun version1DatabaseMigratesToTheSchemaOfANewInstallKeepingItsRows() {
        // An in-memory database of the current schema serves as the reference for a new install.
        val fresh = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().openHelper.writableDatabase
        // Version 1 is rebuilt by copying the stored SQL of every current table not in
        // addedTables. Matching on tbl_name also copies that table's indices. sql IS NOT NULL
        // skips automatic indices, which have no SQL text.
        oldFile(1) { db ->
            tables(fresh).filterKeys { it !in addedTables }.keys.forEach { name ->
                fresh.query("SELECT sql FROM sqlite_master WHERE tbl_name = ? AND sql IS NOT NULL", arrayOf(name)).use { c ->
                    while (c.moveToNext()) db.execSQL(c.getString(0))
                }
            }
            // These rows must survive every migration step and are read back through the DAOs
            // below.
            db.execSQL("INSERT INTO Users (id, remoteId) VALUES (3, 101)")
            db.execSQL("INSERT INTO TableVersions (item, version) VALUES ('PollTypes', 4)")
        }

        val database = open()
        assertEquals(3L, io { database.userDao.getUserInstance(101).id })
        assertEquals(4, io { database.tableVersionDao.getTableVersion("PollTypes") })
        val migrated = database.openHelper.writableDatabase
        // The file is at version 6 after migrating. The 30 tables counted exclude the bookkeeping
        // tables that tables filters out.
        assertEquals(6, migrated.version)
        assertEquals(30, tables(migrated).size)
        // Equality covers each table's columns, indices and foreign keys, so any migrated table
        // that differs from a fresh install fails here.
        assertEquals(tables(fresh), tables(migrated))
    }

    // A file of version 4: its candidate and photo inspection rows read back with the values the later columns start with
    @Test
    fun version4RowsGetTheDefaultsOfTheColumnsAddedLater() {
        // Only the tables the DAOs below read are created. Users comes first because
        // PhotoInspection's foreign key refers to it.
        oldFile(4) { db ->
            db.execSQL("CREATE TABLE Users (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `Candidate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `token` TEXT NOT NULL, `state` TEXT NOT NULL, `rejectionReason` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `remoteDriverId` INTEGER NOT NULL, `remoteDriverPassword` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE `PhotoInspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `photo` TEXT, `cameraAngle` TEXT NOT NULL, `cameraAngleRemoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("INSERT INTO Users (id, remoteId) VALUES (1, 101)")
            // Values are given in column order; remoteId 55 is what getCandidateByRemoteId(55)
            // finds below.
            db.execSQL("INSERT INTO Candidate VALUES (1, 55, 't', 'NEW', '', 0, 0, 0, 7, 'secret')")
            db.execSQL("INSERT INTO PhotoInspection VALUES (1, '0', NULL, 'Front', 9, 1)")
        }

        val database = open()
        val candidate = io { database.candidateDao.getCandidateByRemoteId(55) }
        // remoteDriverNewPassword did not exist at version 4, so the row must read it as an empty
        // string.
        assertEquals("secret" to "", candidate.remoteDriverPassword to candidate.remoteDriverNewPassword)
        // single() fails unless exactly one inspection comes back.
        val inspection = io { database.photoInspectionDao.getPhotoInspections(1L) }.single()
        // status, isNeed and sendProgress were added after version 4, so this row must carry
        // WAITING_PHOTO, false and 0.
        assertEquals(listOf("Front", DBPhotoInspectionStatus.WAITING_PHOTO, false, 0),
            listOf(inspection.cameraAngle, inspection.status, inspection.isNeed, inspection.sendProgress))
    }

    private fun oldFile(version: Int, schema: (SQLiteDatabase) -> Unit) =
        app.getDatabasePath("TMDriver.db").apply {
            parentFile!!.mkdirs()
            // Deleting first means each test starts from its own file and not from one left by the
            // other test.
            delete()
            // Setting version writes SQLite's user_version, which Room reads to pick the
            // migrations from there to 6. The file is closed so that Room opens it alone.
            SQLiteDatabase.openOrCreateDatabase(this, null).apply { schema(this); this.version = version; close() }
        }

    // The app's own builder, as on the first start after an update
    private fun open(): AppDatabase {
        // Clearing the static instance field makes getInstance open the file just written instead
        // of returning a database built earlier in this JVM.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return AppDatabase.getInstance(app, AppPreferenceImpl(app))
    }

    /**
     * Room refuses queries on the main thread. blockingGet waits for the io scheduler and rethrows
     * any error from the block.
     */
    private fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    // Each table's columns (type, not null, default, key), indices and foreign keys
    private fun tables(db: SupportSQLiteDatabase): Map<String, List<String>> {
        // Turns each result row into its columns joined by spaces, with null written as "-".
        fun rows(sql: String) = db.query(sql).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) ?: "-" } else null }.toList() }
        // Android's and Room's bookkeeping tables are left out. Each index_list row loses its
        // leading sequence number, which depends on creation order. Indices and foreign keys are
        // sorted together, while table_info keeps column order.
        return rows("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')")
            .associateWith { t -> rows("PRAGMA table_info(`$t`)") + (rows("PRAGMA index_list(`$t`)").map { it.substringAfter(' ') } + rows("PRAGMA foreign_key_list(`$t`)")).sorted() }
    }
}
