/*
 * Moves the Room schema from version 1 to 2 by adding a SoundRules table with a unique index on
 * remoteId.
 */
package ru.zenrenix.www.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_1_2_Impl extends Migration {
  public AppDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `SoundRules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` BLOB NOT NULL, `remoteId` INTEGER NOT NULL)");
    // With this index, inserting a second row with an existing remoteId breaks the constraint.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SoundRules_remoteId` ON `SoundRules` (`remoteId`)");
  }
}
