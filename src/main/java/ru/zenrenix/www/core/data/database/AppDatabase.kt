/*
 * Defines the Room database for all app tables, with one generated DAO accessor per table group. A
 * single process-wide instance is built lazily under double-checked locking. AppPreference decides
 * at that first build whether schema mismatches are handled by dropping all data. Every time Room
 * opens the connection, a callback clears the crashed-database flag and runs a user lookup through
 * UserSourceImpl. If that work fails with a message mentioning schema or migration, the callback
 * sets the flag again.
 */
package ru.zenrenix.www.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao
import ru.zenrenix.www.core.data.database.dao.ClientDao
import ru.zenrenix.www.core.data.database.dao.DriverDao
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.database.dao.OperatorDao
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao
import ru.zenrenix.www.core.data.database.dao.SoundRuleDao
import ru.zenrenix.www.core.data.database.dao.TableVersionDao
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao
import ru.zenrenix.www.core.data.database.dao.UserDao
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao
import ru.zenrenix.www.core.data.database.dao.manualvideo.ManualVideoDao
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao
import ru.zenrenix.www.core.data.database.entity.*
import ru.zenrenix.www.core.data.database.entity.attribute.*
import ru.zenrenix.www.core.data.database.entity.candidate.*
import ru.zenrenix.www.core.data.database.entity.chat.*
import ru.zenrenix.www.core.data.database.entity.manualvideo.*
import ru.zenrenix.www.core.data.database.entity.poll.*
import ru.zenrenix.www.core.data.database.entity.systemmessage.*
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.data.usersource.UserSourceImpl
import ru.zenrenix.www.core.domain.LogUtils

private const val DATABASE_NAME = "TMDriver.db"
/**
 * Room compares this number with the version stored in the file. A mismatch without a migration
 * fails to open unless the destructive fallback in buildDatabaseWithDrop is active.
 */
private const val DATABASE_VERSION = 6

@Database(
    entities = [
        UserEntity::class,
        NewsEntity::class,
        SoundRuleEntity::class,
        ChatOperatorItemEntity::class,
        ChatDriversItemEntity::class,
        OperatorEntity::class,
        DriverEntity::class,
        ClientEntity::class,
        TemplateMessageEntity::class,
        PhotoInspectionEntity::class,
        TableVersionItemEntity::class,
        AttributeTypeEntity::class,
        AttributeEntity::class,
        PollTypeEntity::class,
        PollVariantEntity::class,
        CarAttributeValueEntity::class,
        SystemMessageEntity::class,
        PollAttributeEntity::class,
        ManualVideoEntity::class,
        ChatClientItemEntity::class,
        ChatDriverItemEntity::class,
        CandidateEntity::class,
        CandidatePhotoEntity::class,
        CandidateDriverEntity::class,
        CandidateCarEntity::class,
        CandidateDriverAttributeEntity::class,
        CandidateCarAttributeEntity::class
    ],
    version = DATABASE_VERSION
)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the implementation of every abstract DAO getter below; each call returns a
     * DAO bound to this database instance.
     */
    abstract val userDao: UserDao
    abstract val newsDao: NewsDao
    abstract val soundRuleDao: SoundRuleDao
    abstract val chatOperatorDao: ChatOperatorDao
    abstract val chatDriversDao: ChatDriversDao
    abstract val operatorDao: OperatorDao
    abstract val driverDao: DriverDao
    abstract val clientDao: ClientDao
    abstract val templateMessagesDao: TemplateMessagesDao
    abstract val photoInspectionDao: PhotoInspectionDao
    abstract val tableVersionDao: TableVersionDao
    abstract val attributeTypeDao: AttributeTypeDao
    abstract val attributeDao: AttributeDao
    abstract val pollTypesDao: PollTypesDao
    abstract val pollVariantsDao: PollVariantsDao
    abstract val carAttributesDao: CarAttributeValuesDao
    abstract val systemMessageDao: SystemMessageDao
    abstract val pollAttributesDao: PollAttributesDao
    abstract val manualVideoDao: ManualVideoDao
    abstract val chatClientDao: ChatClientDao
    abstract val chatDriverDao: ChatDriverDao
    abstract val candidateDao: CandidateDao
    abstract val candidatePhotoDao: CandidatePhotoDao
    abstract val candidateDriverDao: CandidateDriverDao
    abstract val candidateCarDao: CandidateCarDao
    abstract val candidateDriverAttributesDao: CandidateDriverAttributesDao
    abstract val candidateCarAttributesDao: CandidateCarAttributesDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * needDropDatabase is consulted only while instance is still null. Later calls return the
         * cached database and ignore both their context and the preference flag.
         */
        fun getInstance(context: Context, appPreference: AppPreference): AppDatabase {
            return instance ?: synchronized(this) {
                when {
                    // This re-check inside the lock stops two threads that both saw null outside
                    // it from building two databases.
                    instance != null -> instance!!
                    !appPreference.needDropDatabase() -> buildDatabase(context, appPreference).also { instance = it }
                    else -> buildDatabaseWithDrop(context, appPreference).also { instance = it }
                }
            }
        }

        private fun buildDatabase(context: Context, appPreference: AppPreference): AppDatabase {
            // build() does not open the file yet; Room opens it on first access. By then instance
            // has been assigned in also, which the callback relies on.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .addCallback(getCallback(appPreference))
                .build()
        }

        private fun buildDatabaseWithDrop(context: Context, appPreference: AppPreference): AppDatabase {
            // If no migration path exists from the stored version to DATABASE_VERSION, Room drops
            // and recreates every table, so all local data is lost.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addCallback(getCallback(appPreference))
                .build()
        }

        private fun getCallback(appPreference: AppPreference): Callback {
            // A new callback is created per build and captures the same appPreference the caller
            // passed in.
            return object : Callback() {
                /**
                 * onOpen runs on whatever thread first touches the database, each time Room opens
                 * the underlying connection.
                 */
                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    // Wrapping the work in a Completable turns any exception into an onError
                    // signal, so it is logged instead of propagating out of onOpen.
                    Completable.fromAction {
                        // The flag is cleared first, so an open that succeeds leaves it false. A
                        // schema failure later in this action sets it back to true.
                        appPreference.setIsCrashedDatabase(false)
                        // The safe call skips the lookup if instance is still null; the result of
                        // getUser is not used here.
                        instance?.userDao?.let { UserSourceImpl.getInstance(it, appPreference).getUser() }
                    }
                        // Schema or migration failures mark the database as crashed
                        .doOnError { throwable ->
                            throwable.message?.let { message ->
                                if (message.contains("schema") || message.contains("migration")) {
                                    // The match is case-sensitive on the raw message. A message
                                    // such as "no such schema" sets the flag, while any other
                                    // error, or one with a null message, is only logged.
                                    appPreference.setIsCrashedDatabase(true)
                                }
                            }
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = LogUtils::error)
                }
            }
        }
    }
}
