/*
 * Moves the schema from version 5 to 6. It adds remoteDriverNewPassword to Candidate and creates a
 * ManualVideos table.
 */
package ru.zenrenix.www.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  public AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // Rows that already exist take the DEFAULT given here, because ALTER TABLE cannot add a NOT
    // NULL column without one.
    db.execSQL("ALTER TABLE `Candidate` ADD COLUMN `remoteDriverNewPassword` TEXT NOT NULL DEFAULT ''");
    db.execSQL("CREATE TABLE IF NOT EXISTS `ManualVideos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `watched` INTEGER NOT NULL)");
    // Allows each url to appear in only one row.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ManualVideos_url` ON `ManualVideos` (`url`)");
  }
}
