/*
 * Moves the schema from version 2 to 3 by creating eleven tables and their indexes in one migrate
 * call. The tables cover attribute definitions and their types, candidate driver and car records
 * with per-candidate attribute values, poll attributes, photo inspections, candidate photos and
 * camera angles. Every statement uses IF NOT EXISTS, so a table or index that is already present
 * is left alone instead of raising an error.
 */
package ru.zenrenix.www.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_2_3_Impl extends Migration {
  public AppDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // AttributeTypes is created further down. SQLite checks foreign-key targets only when rows are
    // written, so this order works as long as both tables exist before the first insert. With
    // foreign-key enforcement on, deleting a type row also deletes its Attributes rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Attributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `sum` REAL NOT NULL, `percent` REAL NOT NULL, `shortName` TEXT NOT NULL, `shortNameColor` INTEGER NOT NULL, `isGlobal` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `typeId` INTEGER NOT NULL, FOREIGN KEY(`typeId`) REFERENCES `AttributeTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Attributes_typeId` ON `Attributes` (`typeId`)");
    // All three value columns are NOT NULL, so every insert must supply a boolean, a float and a
    // string, even if only one of them carries the value.
    db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateCarAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `candidateId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `remoteAttributeId` INTEGER NOT NULL, `attributeName` TEXT NOT NULL, `boolValue` INTEGER NOT NULL, `floatValue` REAL NOT NULL, `stringValue` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateCarAttributes_id` ON `CandidateCarAttributes` (`id`)");
    // Each candidate holds at most one row per remote attribute. For example, a second insert with
    // candidateId 7 and remoteAttributeId 3 breaks this constraint.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CandidateCarAttributes_candidateId_remoteAttributeId` ON `CandidateCarAttributes` (`candidateId`, `remoteAttributeId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateDriverAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `candidateId` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `remoteAttributeId` INTEGER NOT NULL, `attributeName` TEXT NOT NULL, `boolValue` INTEGER NOT NULL, `floatValue` REAL NOT NULL, `stringValue` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateDriverAttributes_id` ON `CandidateDriverAttributes` (`id`)");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CandidateDriverAttributes_candidateId_remoteAttributeId` ON `CandidateDriverAttributes` (`candidateId`, `remoteAttributeId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `AttributeTypes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `numberFractionLength` INTEGER NOT NULL, `numberStep` REAL NOT NULL, `numberMinValue` REAL NOT NULL, `numberMaxValue` REAL NOT NULL, `numberList` TEXT NOT NULL, `stringMaxLength` INTEGER NOT NULL, `enumList` TEXT NOT NULL, `dateTimeIsShowSeconds` INTEGER NOT NULL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateDriver` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `phone` TEXT NOT NULL, `city` TEXT NOT NULL, `referralCode` TEXT NOT NULL, `unixBirthdate` INTEGER NOT NULL, `name` TEXT NOT NULL, `gender` TEXT NOT NULL, `driverLicense` TEXT NOT NULL, `driverLicenseType` TEXT NOT NULL, `unixDriverLicenseExpireDate` INTEGER NOT NULL, `passNumber` TEXT NOT NULL, `unixPassDate` INTEGER NOT NULL, `passIssue` TEXT NOT NULL, `passCode` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateDriver_id` ON `CandidateDriver` (`id`)");
    // The key points at PollTypes.remoteId, not at its id column. Deleting a poll type cascades to
    // its rows here when enforcement is on.
    db.execSQL("CREATE TABLE IF NOT EXISTS `PollAttributes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `pollTypeId` INTEGER NOT NULL, FOREIGN KEY(`pollTypeId`) REFERENCES `PollTypes`(`remoteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PollAttributes_remoteId` ON `PollAttributes` (`remoteId`)");
    // The same remote attribute may appear under several poll types, but only once per type. For
    // example, (5, 1) and (5, 2) are both allowed, while a repeated (5, 1) is rejected.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PollAttributes_remoteId_pollTypeId` ON `PollAttributes` (`remoteId`, `pollTypeId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `Candidate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `token` TEXT NOT NULL, `state` TEXT NOT NULL, `rejectionReason` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `driverId` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `remoteDriverId` INTEGER NOT NULL, `remoteDriverPassword` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_Candidate_id` ON `Candidate` (`id`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `CandidateCar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mark` TEXT NOT NULL, `model` TEXT NOT NULL, `color` TEXT NOT NULL, `number` TEXT NOT NULL, `productionYear` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidateCar_id` ON `CandidateCar` (`id`)");
    // photo and sendPhoto are the only nullable columns in this table. The two cascading keys
    // remove an inspection when its camera angle or its user row is deleted. CameraAngles is
    // created just below, which works for the same reason as for Attributes.
    db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoInspections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `photo` TEXT, `sendPhoto` TEXT, `sendParts` INTEGER NOT NULL, `totalParts` INTEGER NOT NULL, `cameraAngleId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`cameraAngleId`) REFERENCES `CameraAngles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoInspections_cameraAngleId` ON `PhotoInspections` (`cameraAngleId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoInspections_userId` ON `PhotoInspections` (`userId`)");
    // photo is nullable here too, so a candidate photo row can exist before any image is stored.
    db.execSQL("CREATE TABLE IF NOT EXISTS `CandidatePhotos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `photo` TEXT)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_CandidatePhotos_remoteId` ON `CandidatePhotos` (`remoteId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `CameraAngles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `remoteId` INTEGER NOT NULL)");
    // Enforces one camera angle per remoteId.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CameraAngles_remoteId` ON `CameraAngles` (`remoteId`)");
  }
}
