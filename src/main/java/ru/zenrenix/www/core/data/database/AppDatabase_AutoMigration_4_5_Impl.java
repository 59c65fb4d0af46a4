/*
 * Moves the schema from version 4 to 5 by adding three NOT NULL columns to PhotoInspection.
 */
package ru.zenrenix.www.core.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  public AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    // A NOT NULL column added by ALTER TABLE needs a default. Existing rows get 0, false and '0'
    // from these clauses.
    db.execSQL("ALTER TABLE `PhotoInspection` ADD COLUMN `sendProgress` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `PhotoInspection` ADD COLUMN `isNeed` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `PhotoInspection` ADD COLUMN `status` TEXT NOT NULL DEFAULT '0'");
  }
}
