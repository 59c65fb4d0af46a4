/*
 * Implements AppDatabase on top of Room. createOpenHelper wires a RoomOpenHelper delegate that
 * creates or drops every table, turns on foreign keys and runs the registered callbacks. It then
 * hands that delegate to the configured SQLite open helper factory. createInvalidationTracker
 * names the same thirty tables so that observers hear of writes to any of them, and clearAllTables
 * empties them in one transaction. Each DAO getter builds its DAO on the first call and returns
 * that one object afterwards, so all callers share it. createAllTables, dropAllTables,
 * createInvalidationTracker and clearAllTables must all name the same set of tables.
 */
package ru.zenrenix.www.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao;
import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.ClientDao;
import ru.zenrenix.www.core.data.database.dao.ClientDao_Impl;
import ru.zenrenix.www.core.data.database.dao.DriverDao;
import ru.zenrenix.www.core.data.database.dao.DriverDao_Impl;
import ru.zenrenix.www.core.data.database.dao.NewsDao;
import ru.zenrenix.www.core.data.database.dao.NewsDao_Impl;
import ru.zenrenix.www.core.data.database.dao.OperatorDao;
import ru.zenrenix.www.core.data.database.dao.OperatorDao_Impl;
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao;
import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao_Impl;
import ru.zenrenix.www.core.data.database.dao.SoundRuleDao;
import ru.zenrenix.www.core.data.database.dao.SoundRuleDao_Impl;
import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.dao.TableVersionDao_Impl;
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao;
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.UserDao;
import ru.zenrenix.www.core.data.database.dao.UserDao_Impl;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao_Impl;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarAttributesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverAttributesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDriverDao_Impl;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao;
import ru.zenrenix.www.core.data.database.dao.candidate.CandidatePhotoDao_Impl;
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao_Impl;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao_Impl;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao_Impl;
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao_Impl;
import ru.zenrenix.www.core.data.database.dao.manualvideo.ManualVideoDao;
import ru.zenrenix.www.core.data.database.dao.manualvideo.ManualVideoDao_Impl;
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao_Impl;
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao;
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao_Impl;
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao;
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao_Impl;

/**
 * Room database of version 6. A fresh install gets every table at once (createAllTables); an older
 * file is brought up by the auto-migrations 1 to 6, which give the same tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is written once, under the lock on this database, by its
   * getter. volatile makes a DAO published by one thread fully visible to another thread that
   * reads it without the lock.
   */
  private volatile UserDao _userDao;

  private volatile NewsDao _newsDao;

  private volatile SoundRuleDao _soundRuleDao;

  private volatile ChatOperatorDao _chatOperatorDao;

  private volatile ChatDriversDao _chatDriversDao;

  private volatile OperatorDao _operatorDao;

  private volatile DriverDao _driverDao;

  private volatile ClientDao _clientDao;

  private volatile TemplateMessagesDao _templateMessagesDao;

  private volatile PhotoInspectionDao _photoInspectionDao;

  private volatile TableVersionDao _tableVersionDao;

  private volatile AttributeTypeDao _attributeTypeDao;

  private volatile AttributeDao _attributeDao;

  private volatile PollTypesDao _pollTypesDao;

  private volatile PollVariantsDao _pollVariantsDao;

  private volatile CarAttributeValuesDao _carAttributesDao;

  private volatile SystemMessageDao _systemMessageDao;

  private volatile PollAttributesDao _pollAttributesDao;

  private volatile ManualVideoDao _manualVideoDao;

  private volatile ChatClientDao _chatClientDao;

  private volatile ChatDriverDao _chatDriverDao;

  private volatile CandidateDao _candidateDao;

  private volatile CandidatePhotoDao _candidatePhotoDao;

  private volatile CandidateDriverDao _candidateDriverDao;

  private volatile CandidateCarDao _candidateCarDao;

  private volatile CandidateDriverAttributesDao _candidateDriverAttributesDao;

  private volatile CandidateCarAttributesDao _candidateCarAttributesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // On open, RoomOpenHelper compares the 6 with the file's user_version. After createAllTables
    // or the migrations it records that version and the identity hash, so the next open needs
    // neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each remoteId may appear only once, because of the unique index. The local id is what
        // PhotoInspection rows point to through their foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Users_remoteId` ON `Users` (`remoteId`)");
        // The userId here has only a plain index and no foreign key, so News rows can be filtered
        // by user but stay when a Users row is deleted. The same holds for every userId column
        // below except the one in PhotoInspection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`newsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT, `date` INTEGER NOT NULL, `version` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `loadingState` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_News_userId` ON `News` (`userId`)");
        // The payload is kept as a BLOB, and, as with Users, only one row is allowed per remoteId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SoundRules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` BLOB NOT NULL, `remoteId` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SoundRules_remoteId` ON `SoundRules` (`remoteId`)");
        // Message tables store date as INTEGER and Boolean flags such as isRead as 0 or 1. The
        // LocalDateTime that the chat mappers put into date therefore passes through a type
        // converter before it reaches this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OperatorIncomingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `operatorId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OperatorIncomingMessages_userId` ON `OperatorIncomingMessages` (`userId`)");
        // The two operator tables differ. Incoming rows carry operatorId, while outgoing rows, in
        // OperatorsOutComingMessages with a plural name, carry only userId plus isDelivered.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OperatorsOutComingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OperatorsOutComingMessages_userId` ON `OperatorsOutComingMessages` (`userId`)");
        // DriversOutComingMessages and DriverOutComingMessages are two separate tables with
        // different columns. Only the latter has driverId, so the exact spelling decides which
        // table a query reaches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriversOutComingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriversOutComingMessages_userId` ON `DriversOutComingMessages` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverIncomingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriverIncomingMessages_userId` ON `DriverIncomingMessages` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DriverOutComingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DriverOutComingMessages_userId` ON `DriverOutComingMessages` (`userId`)");
        // Both client message tables add orderId. The client mappers fill it from the opponent for
        // live messages and from the caller for history.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClientIncomingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ClientIncomingMessages_userId` ON `ClientIncomingMessages` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClientOutComingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `text` TEXT NOT NULL, `isDelivered` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `clientId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ClientOutComingMessages_userId` ON `ClientOutComingMessages` (`userId`)");
        // Operators and Clients index remoteId without UNIQUE, so, unlike in Users, two rows here
        // may share a remoteId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Operators` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `remoteId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Operators_remoteId` ON `Operators` (`remoteId`)");
        // Drivers has no remoteId, so a driver row is identified by its name, and a second row
        // with the same name breaks the unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Drivers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Drivers_name` ON `Drivers` (`name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Clients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `remoteId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Clients_remoteId` ON `Clients` (`remoteId`)");
        // For rows inserted without an id, AUTOINCREMENT makes SQLite pick one larger than any
        // used before in this table, even after deletes. A template that the repository deletes
        // and adds again therefore gets a new, larger id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `isFromServer` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TemplateMessages_userId` ON `TemplateMessages` (`userId`)");
        // This is the only userId that is a foreign key, so with foreign_keys on, deleting a Users
        // row also deletes that user's inspections. The DEFAULT clauses fill sendProgress, isNeed
        // and status for inserts that leave them out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoInspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `photo` TEXT, `cameraAngle` TEXT NOT NULL, `cameraAngleRemoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `sendProgress` INTEGER NOT NULL DEFAULT 0, `isNeed` INTEGER NOT NULL DEFAULT false, `status` TEXT NOT NULL DEFAULT '0', FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoInspection_userId` ON `PhotoInspection` (`userId`)");
        // There is one version per item text, since item is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TableVersions` (`item` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`item`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AttributeTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `numberFractionLength` INTEGER NOT NULL, `numberStep` REAL NOT NULL, `numberMinValue` REAL NOT NULL, `numberMaxValue` REAL NOT NULL, `numberList` TEXT NOT NULL, `stringMaxLength` INTEGER NOT NULL, `enumList` TEXT NOT NULL, `dateTimeIsShowSeconds` INTEGER NOT NULL)");
        // Deleting an AttributeTypes row cascades to every attribute whose typeId points at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sum` REAL NOT NULL, `percent` REAL NOT NULL, `shortName` TEXT NOT NULL, `shortNameColor` INTEGER NOT NULL, `isGlobal` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, FOREIGN KEY(`typeId`) REFERENCES `AttributeTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Attributes_typeId` ON `Attributes` (`typeId`)");
        // The unique remoteId index is required. PollVariants and PollAttributes refer to
        // PollTypes by remoteId, not by id, and SQLite accepts a foreign key only toward a primary
        // key or a uniquely indexed column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PollTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `message` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PollTypes_remoteId` ON `PollTypes` (`remoteId`)");
        // Deleting a poll type removes its variants, which are matched through pollTypeId against
        // PollTypes.remoteId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PollVariants` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isCommentToAnswerNeed` INTEGER NOT NULL, `pollTypeId` INTEGER NOT NULL, FOREIGN KEY(`pollTypeId`) REFERENCES `PollTypes`(`remoteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PollVariants_pollTypeId` ON `PollVariants` (`pollTypeId`)");
        // The key is (userId, carId, attributeId), so each user's car holds at most one value per
        // attribute, while id is not part of the key and may repeat. Every row fills boolValue,
        // floatValue and strValue, since all three are NOT NULL, whatever the attribute's type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarAttributes` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `attributeId` INTEGER NOT NULL, `boolValue` INTEGER NOT NULL, `floatValue` REAL NOT NULL, `strValue` TEXT NOT NULL, PRIMARY KEY(`userId`, `carId`, `attributeId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CarAttributes_userId` ON `CarAttributes` (`userId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CarAttributes_carId` ON `CarAttributes` (`carId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CarAttributes_attributeId` ON `CarAttributes` (`attributeId`)");
        // Unlike the chat tables, receiveDate and text may be NULL here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIncomingMessages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receiveDate` INTEGER, `text` TEXT, `isRead` INTEGER NOT NULL, `remoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SystemIncomingMessages_userId` ON `SystemIncomingMessages` (`userId`)");
        // Each row needs an existing PollTypes.remoteId in pollTypeId. The same remoteId may occur
        // under several poll types, but only once per type, because of the two-column unique
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PollAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `pollTypeId` INTEGER NOT NULL, FOREIGN KEY(`pollTypeId`) REFERENCES `PollTypes`(`remoteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PollAttributes_remoteId` ON `PollAttributes` (`remoteId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PollAttributes_remoteId_pollTypeId` ON `PollAttributes` (`remoteId`, `pollTypeId`)");
        // There is one row per url, and watched is a 0 or 1 flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualVideos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `watched` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ManualVideos_url` ON `ManualVideos` (`url`)");
        // isDeleted is the byte that toCandidateState treats as deleted only when it equals 1.
        // state is the text that toCandidateStatus parses case-insensitively.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Candidate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `token` TEXT NOT NULL, `state` TEXT NOT NULL, `rejectionReason` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `remoteDriverId` INTEGER NOT NULL, `remoteDriverPassword` TEXT NOT NULL, `remoteDriverNewPassword` TEXT NOT NULL DEFAULT '')");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Candidate_id` ON `Candidate` (`id`)");
        // photo is the only nullable column. remoteId is indexed but may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CandidatePhotos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `photo` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidatePhotos_remoteId` ON `CandidatePhotos` (`remoteId`)");
        // The candidate driver's dates are INTEGER columns whose names start with unix, and every
        // text field here is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateDriver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT NOT NULL, `city` TEXT NOT NULL, `referralCode` TEXT NOT NULL, `unixBirthdate` INTEGER NOT NULL, `name` TEXT NOT NULL, `gender` TEXT NOT NULL, `driverLicense` TEXT NOT NULL, `driverLicenseType` TEXT NOT NULL, `unixDriverLicenseExpireDate` INTEGER NOT NULL, `passNumber` TEXT NOT NULL, `unixPassDate` INTEGER NOT NULL, `passIssue` TEXT NOT NULL, `passCode` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateDriver_id` ON `CandidateDriver` (`id`)");
        // productionYear is TEXT rather than INTEGER, so any string is stored as given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateCar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mark` TEXT NOT NULL, `model` TEXT NOT NULL, `color` TEXT NOT NULL, `number` TEXT NOT NULL, `productionYear` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateCar_id` ON `CandidateCar` (`id`)");
        // Each candidate holds one value per attribute: a second row with the same candidateId and
        // remoteAttributeId breaks the unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateDriverAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `candidateId` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `remoteAttributeId` INTEGER NOT NULL, `attributeName` TEXT NOT NULL, `boolValue` INTEGER NOT NULL, `floatValue` REAL NOT NULL, `stringValue` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateDriverAttributes_id` ON `CandidateDriverAttributes` (`id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CandidateDriverAttributes_candidateId_remoteAttributeId` ON `CandidateDriverAttributes` (`candidateId`, `remoteAttributeId`)");
        // This has the same shape and rule as CandidateDriverAttributes, with carId in place of
        // driverId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateCarAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `candidateId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `remoteAttributeId` INTEGER NOT NULL, `attributeName` TEXT NOT NULL, `boolValue` INTEGER NOT NULL, `floatValue` REAL NOT NULL, `stringValue` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateCarAttributes_id` ON `CandidateCarAttributes` (`id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CandidateCarAttributes_candidateId_remoteAttributeId` ON `CandidateCarAttributes` (`candidateId`, `remoteAttributeId`)");
        // Room reads this single row when it opens the file and compares it with the identity hash
        // passed to RoomOpenHelper below. If the two differ at the same version, opening fails
        // rather than using the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row here, whatever was stored before.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f6c2b0d8e1a4c57b9e2d1f0a7c6e5b4')");
      }

      // Room calls this only when it may rebuild the schema destructively, and calls
      // createAllTables afterwards, so every row of every table is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Users`");
        _db.execSQL("DROP TABLE IF EXISTS `News`");
        _db.execSQL("DROP TABLE IF EXISTS `SoundRules`");
        _db.execSQL("DROP TABLE IF EXISTS `OperatorIncomingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `OperatorsOutComingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `DriversOutComingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `DriverIncomingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `DriverOutComingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `ClientIncomingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `ClientOutComingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `Operators`");
        _db.execSQL("DROP TABLE IF EXISTS `Drivers`");
        _db.execSQL("DROP TABLE IF EXISTS `Clients`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `PhotoInspection`");
        _db.execSQL("DROP TABLE IF EXISTS `TableVersions`");
        _db.execSQL("DROP TABLE IF EXISTS `AttributeTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `Attributes`");
        _db.execSQL("DROP TABLE IF EXISTS `PollTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `PollVariants`");
        _db.execSQL("DROP TABLE IF EXISTS `CarAttributes`");
        _db.execSQL("DROP TABLE IF EXISTS `SystemIncomingMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `PollAttributes`");
        _db.execSQL("DROP TABLE IF EXISTS `ManualVideos`");
        _db.execSQL("DROP TABLE IF EXISTS `Candidate`");
        _db.execSQL("DROP TABLE IF EXISTS `CandidatePhotos`");
        _db.execSQL("DROP TABLE IF EXISTS `CandidateDriver`");
        _db.execSQL("DROP TABLE IF EXISTS `CandidateCar`");
        _db.execSQL("DROP TABLE IF EXISTS `CandidateDriverAttributes`");
        _db.execSQL("DROP TABLE IF EXISTS `CandidateCarAttributes`");
        // mCallbacks may be null when no callback was registered, hence the check. Each callback
        // hears of the wipe after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Room calls this for a file that had no schema, after createAllTables, so the callbacks see
      // the new, empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      /**
       * Foreign keys are switched on for every connection, so the ON DELETE CASCADE rules hold.
       */
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, so the invalidation tracker and the callbacks below work with
        // this open connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // This sets up Room's change tracking on this connection; through it, writes to the tables
        // listed in createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Room's FTS content sync triggers are removed before the migration steps run, so those
      // steps do not fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * The tables are not compared column by column; the identity hash already tells a file of
       * another schema apart.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f6c2b0d8e1a4c57b9e2d1f0a7c6e5b4", "3f6c2b0d8e1a4c57b9e2d1f0a7c6e5b4");
    // configuration.name is the database file name, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so whoever builds the database chooses the SQLite
    // implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can be observed for changes. The list matches the thirty tables of
    // createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Users","News","SoundRules","OperatorIncomingMessages","OperatorsOutComingMessages","DriversOutComingMessages","DriverIncomingMessages","DriverOutComingMessages","ClientIncomingMessages","ClientOutComingMessages","Operators","Drivers","Clients","TemplateMessages","PhotoInspection","TableVersions","AttributeTypes","Attributes","PollTypes","PollVariants","CarAttributes","SystemIncomingMessages","PollAttributes","ManualVideos","Candidate","CandidatePhotos","CandidateDriver","CandidateCar","CandidateDriverAttributes","CandidateCarAttributes");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and the VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the DELETEs may remove parents first, for example
      // Users before PhotoInspection and PollTypes before PollVariants, without failing midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Only rows are removed, while tables, indexes and AUTOINCREMENT counters stay. With the
      // cascades on, deleting Users already empties PhotoInspection.
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `News`");
      _db.execSQL("DELETE FROM `SoundRules`");
      _db.execSQL("DELETE FROM `OperatorIncomingMessages`");
      _db.execSQL("DELETE FROM `OperatorsOutComingMessages`");
      _db.execSQL("DELETE FROM `DriversOutComingMessages`");
      _db.execSQL("DELETE FROM `DriverIncomingMessages`");
      _db.execSQL("DELETE FROM `DriverOutComingMessages`");
      _db.execSQL("DELETE FROM `ClientIncomingMessages`");
      _db.execSQL("DELETE FROM `ClientOutComingMessages`");
      _db.execSQL("DELETE FROM `Operators`");
      _db.execSQL("DELETE FROM `Drivers`");
      _db.execSQL("DELETE FROM `Clients`");
      _db.execSQL("DELETE FROM `TemplateMessages`");
      _db.execSQL("DELETE FROM `PhotoInspection`");
      _db.execSQL("DELETE FROM `TableVersions`");
      _db.execSQL("DELETE FROM `AttributeTypes`");
      _db.execSQL("DELETE FROM `Attributes`");
      _db.execSQL("DELETE FROM `PollTypes`");
      _db.execSQL("DELETE FROM `PollVariants`");
      _db.execSQL("DELETE FROM `CarAttributes`");
      _db.execSQL("DELETE FROM `SystemIncomingMessages`");
      _db.execSQL("DELETE FROM `PollAttributes`");
      _db.execSQL("DELETE FROM `ManualVideos`");
      _db.execSQL("DELETE FROM `Candidate`");
      _db.execSQL("DELETE FROM `CandidatePhotos`");
      _db.execSQL("DELETE FROM `CandidateDriver`");
      _db.execSQL("DELETE FROM `CandidateCar`");
      _db.execSQL("DELETE FROM `CandidateDriverAttributes`");
      _db.execSQL("DELETE FROM `CandidateCarAttributes`");
      // The transaction is marked for commit only after all thirty deletes succeed. An exception
      // skips this line, so endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies the journal back into the main file, and VACUUM then rebuilds
      // that file to drop the freed pages. SQLite refuses VACUUM inside a transaction, so the
      // check below skips it when clearAllTables runs within an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * This lists, for each DAO interface, the type converter classes its implementation reports
   * needing, so Room can check them against the converter objects given to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewsDao.class, NewsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SoundRuleDao.class, SoundRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatOperatorDao.class, ChatOperatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDriversDao.class, ChatDriversDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OperatorDao.class, OperatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DriverDao.class, DriverDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientDao.class, ClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateMessagesDao.class, TemplateMessagesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoInspectionDao.class, PhotoInspectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TableVersionDao.class, TableVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttributeTypeDao.class, AttributeTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttributeDao.class, AttributeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollTypesDao.class, PollTypesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollVariantsDao.class, PollVariantsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarAttributeValuesDao.class, CarAttributeValuesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SystemMessageDao.class, SystemMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollAttributesDao.class, PollAttributesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManualVideoDao.class, ManualVideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatClientDao.class, ChatClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatDriverDao.class, ChatDriverDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidateDao.class, CandidateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidatePhotoDao.class, CandidatePhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidateDriverDao.class, CandidateDriverDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidateCarDao.class, CandidateCarDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidateDriverAttributesDao.class, CandidateDriverAttributesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CandidateCarAttributesDao.class, CandidateCarAttributesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empty: the 3 to 4 migration creates its AutoMigrationSpec_3_4 itself.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Room chains these by their start and end versions. A file at version 3 runs 3_4, then 4_5,
    // then 5_6 to reach 6, and a file already at 6 runs none.
    return Arrays.asList(new AppDatabase_AutoMigration_1_2_Impl(), new AppDatabase_AutoMigration_2_3_Impl(), new AppDatabase_AutoMigration_3_4_Impl(), new AppDatabase_AutoMigration_4_5_Impl(), new AppDatabase_AutoMigration_5_6_Impl());
  }

  @Override
  public UserDao getUserDao() {
    // This is the fast path: once the field is set, it is returned without locking.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Every getter locks on this same database object, so first calls to different getters from
      // different threads also wait for each other.
      synchronized(this) {
        // The field is checked again under the lock, because another thread may have built the DAO
        // while this one waited, and building a second one would give callers different objects.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        // This returns from inside the lock, reading the field that the lock has just made sure is
        // set.
        return _userDao;
      }
    }
  }

  @Override
  public NewsDao getNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  public SoundRuleDao getSoundRuleDao() {
    if (_soundRuleDao != null) {
      return _soundRuleDao;
    } else {
      synchronized(this) {
        if(_soundRuleDao == null) {
          _soundRuleDao = new SoundRuleDao_Impl(this);
        }
        return _soundRuleDao;
      }
    }
  }

  @Override
  public ChatOperatorDao getChatOperatorDao() {
    if (_chatOperatorDao != null) {
      return _chatOperatorDao;
    } else {
      synchronized(this) {
        if(_chatOperatorDao == null) {
          _chatOperatorDao = new ChatOperatorDao_Impl(this);
        }
        return _chatOperatorDao;
      }
    }
  }

  /**
   * ChatDriversDao here and ChatDriverDao in getChatDriverDao are different types, held in
   * different fields and created separately.
   */
  @Override
  public ChatDriversDao getChatDriversDao() {
    if (_chatDriversDao != null) {
      return _chatDriversDao;
    } else {
      synchronized(this) {
        if(_chatDriversDao == null) {
          _chatDriversDao = new ChatDriversDao_Impl(this);
        }
        return _chatDriversDao;
      }
    }
  }

  @Override
  public OperatorDao getOperatorDao() {
    if (_operatorDao != null) {
      return _operatorDao;
    } else {
      synchronized(this) {
        if(_operatorDao == null) {
          _operatorDao = new OperatorDao_Impl(this);
        }
        return _operatorDao;
      }
    }
  }

  @Override
  public DriverDao getDriverDao() {
    if (_driverDao != null) {
      return _driverDao;
    } else {
      synchronized(this) {
        if(_driverDao == null) {
          _driverDao = new DriverDao_Impl(this);
        }
        return _driverDao;
      }
    }
  }

  @Override
  public ClientDao getClientDao() {
    if (_clientDao != null) {
      return _clientDao;
    } else {
      synchronized(this) {
        if(_clientDao == null) {
          _clientDao = new ClientDao_Impl(this);
        }
        return _clientDao;
      }
    }
  }

  @Override
  public TemplateMessagesDao getTemplateMessagesDao() {
    if (_templateMessagesDao != null) {
      return _templateMessagesDao;
    } else {
      synchronized(this) {
        if(_templateMessagesDao == null) {
          _templateMessagesDao = new TemplateMessagesDao_Impl(this);
        }
        return _templateMessagesDao;
      }
    }
  }

  @Override
  public PhotoInspectionDao getPhotoInspectionDao() {
    if (_photoInspectionDao != null) {
      return _photoInspectionDao;
    } else {
      synchronized(this) {
        if(_photoInspectionDao == null) {
          _photoInspectionDao = new PhotoInspectionDao_Impl(this);
        }
        return _photoInspectionDao;
      }
    }
  }

  @Override
  public TableVersionDao getTableVersionDao() {
    if (_tableVersionDao != null) {
      return _tableVersionDao;
    } else {
      synchronized(this) {
        if(_tableVersionDao == null) {
          _tableVersionDao = new TableVersionDao_Impl(this);
        }
        return _tableVersionDao;
      }
    }
  }

  @Override
  public AttributeTypeDao getAttributeTypeDao() {
    if (_attributeTypeDao != null) {
      return _attributeTypeDao;
    } else {
      synchronized(this) {
        if(_attributeTypeDao == null) {
          _attributeTypeDao = new AttributeTypeDao_Impl(this);
        }
        return _attributeTypeDao;
      }
    }
  }

  @Override
  public AttributeDao getAttributeDao() {
    if (_attributeDao != null) {
      return _attributeDao;
    } else {
      synchronized(this) {
        if(_attributeDao == null) {
          _attributeDao = new AttributeDao_Impl(this);
        }
        return _attributeDao;
      }
    }
  }

  @Override
  public PollTypesDao getPollTypesDao() {
    if (_pollTypesDao != null) {
      return _pollTypesDao;
    } else {
      synchronized(this) {
        if(_pollTypesDao == null) {
          _pollTypesDao = new PollTypesDao_Impl(this);
        }
        return _pollTypesDao;
      }
    }
  }

  @Override
  public PollVariantsDao getPollVariantsDao() {
    if (_pollVariantsDao != null) {
      return _pollVariantsDao;
    } else {
      synchronized(this) {
        if(_pollVariantsDao == null) {
          _pollVariantsDao = new PollVariantsDao_Impl(this);
        }
        return _pollVariantsDao;
      }
    }
  }

  /**
   * This returns a CarAttributeValuesDao, cached in _carAttributesDao in the same way as the other
   * DAOs.
   */
  @Override
  public CarAttributeValuesDao getCarAttributesDao() {
    if (_carAttributesDao != null) {
      return _carAttributesDao;
    } else {
      synchronized(this) {
        if(_carAttributesDao == null) {
          _carAttributesDao = new CarAttributeValuesDao_Impl(this);
        }
        return _carAttributesDao;
      }
    }
  }

  @Override
  public SystemMessageDao getSystemMessageDao() {
    if (_systemMessageDao != null) {
      return _systemMessageDao;
    } else {
      synchronized(this) {
        if(_systemMessageDao == null) {
          _systemMessageDao = new SystemMessageDao_Impl(this);
        }
        return _systemMessageDao;
      }
    }
  }

  @Override
  public PollAttributesDao getPollAttributesDao() {
    if (_pollAttributesDao != null) {
      return _pollAttributesDao;
    } else {
      synchronized(this) {
        if(_pollAttributesDao == null) {
          _pollAttributesDao = new PollAttributesDao_Impl(this);
        }
        return _pollAttributesDao;
      }
    }
  }

  @Override
  public ManualVideoDao getManualVideoDao() {
    if (_manualVideoDao != null) {
      return _manualVideoDao;
    } else {
      synchronized(this) {
        if(_manualVideoDao == null) {
          _manualVideoDao = new ManualVideoDao_Impl(this);
        }
        return _manualVideoDao;
      }
    }
  }

  @Override
  public ChatClientDao getChatClientDao() {
    if (_chatClientDao != null) {
      return _chatClientDao;
    } else {
      synchronized(this) {
        if(_chatClientDao == null) {
          _chatClientDao = new ChatClientDao_Impl(this);
        }
        return _chatClientDao;
      }
    }
  }

  @Override
  public ChatDriverDao getChatDriverDao() {
    if (_chatDriverDao != null) {
      return _chatDriverDao;
    } else {
      synchronized(this) {
        if(_chatDriverDao == null) {
          _chatDriverDao = new ChatDriverDao_Impl(this);
        }
        return _chatDriverDao;
      }
    }
  }

  @Override
  public CandidateDao getCandidateDao() {
    if (_candidateDao != null) {
      return _candidateDao;
    } else {
      synchronized(this) {
        if(_candidateDao == null) {
          _candidateDao = new CandidateDao_Impl(this);
        }
        return _candidateDao;
      }
    }
  }

  @Override
  public CandidatePhotoDao getCandidatePhotoDao() {
    if (_candidatePhotoDao != null) {
      return _candidatePhotoDao;
    } else {
      synchronized(this) {
        if(_candidatePhotoDao == null) {
          _candidatePhotoDao = new CandidatePhotoDao_Impl(this);
        }
        return _candidatePhotoDao;
      }
    }
  }

  @Override
  public CandidateDriverDao getCandidateDriverDao() {
    if (_candidateDriverDao != null) {
      return _candidateDriverDao;
    } else {
      synchronized(this) {
        if(_candidateDriverDao == null) {
          _candidateDriverDao = new CandidateDriverDao_Impl(this);
        }
        return _candidateDriverDao;
      }
    }
  }

  @Override
  public CandidateCarDao getCandidateCarDao() {
    if (_candidateCarDao != null) {
      return _candidateCarDao;
    } else {
      synchronized(this) {
        if(_candidateCarDao == null) {
          _candidateCarDao = new CandidateCarDao_Impl(this);
        }
        return _candidateCarDao;
      }
    }
  }

  @Override
  public CandidateDriverAttributesDao getCandidateDriverAttributesDao() {
    if (_candidateDriverAttributesDao != null) {
      return _candidateDriverAttributesDao;
    } else {
      synchronized(this) {
        if(_candidateDriverAttributesDao == null) {
          _candidateDriverAttributesDao = new CandidateDriverAttributesDao_Impl(this);
        }
        return _candidateDriverAttributesDao;
      }
    }
  }

  /**
   * No DAO is built until its getter is first called, so opening the database constructs none, and
   * a DAO that is never requested is never created.
   */
  @Override
  public CandidateCarAttributesDao getCandidateCarAttributesDao() {
    if (_candidateCarAttributesDao != null) {
      return _candidateCarAttributesDao;
    } else {
      synchronized(this) {
        if(_candidateCarAttributesDao == null) {
          _candidateCarAttributesDao = new CandidateCarAttributesDao_Impl(this);
        }
        return _candidateCarAttributesDao;
      }
    }
  }
}
