/*
 * Room applies this spec in the automatic migration from schema 3 to 4 and drops the two listed
 * tables during it.
 */
package ru.zenrenix.www.core.data.database.migration

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Version 4 replaces PhotoInspections and CameraAngles by the PhotoInspection table; the old
 * rows are not carried over.
 */
@DeleteTable.Entries(
    DeleteTable(tableName = "PhotoInspections"),
    DeleteTable(tableName = "CameraAngles")
)
class AutoMigrationSpec_3_4 : AutoMigrationSpec
