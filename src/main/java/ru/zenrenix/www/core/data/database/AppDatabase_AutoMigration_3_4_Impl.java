/*
 * Moves the schema from version 3 to 4. It replaces PhotoInspections and CameraAngles with a
 * single PhotoInspection table that stores the camera angle as text next to its remote id, then
 * runs the AutoMigrationSpec_3_4 post-migration hook.
 */
package ru.zenrenix.www.core.data.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.zenrenix.www.core.data.database.migration.AutoMigrationSpec_3_4;

class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  private final AutoMigrationSpec callback = new AutoMigrationSpec_3_4();

  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // The table holding the foreign key into CameraAngles is dropped first, so no referencing rows
    // remain when CameraAngles goes. No rows are carried into the new table.
    db.execSQL("DROP TABLE `PhotoInspections`");
    db.execSQL("DROP TABLE `CameraAngles`");
    db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoInspection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `photo` TEXT, `cameraAngle` TEXT NOT NULL, `cameraAngleRemoteId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `Users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoInspection_userId` ON `PhotoInspection` (`userId`)");
    callback.onPostMigrate(db);
  }
}
