package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last synced version of a table, keyed by the table name (item).
 */
@Entity(tableName = "TableVersions")
data class TableVersionEntity(
    @PrimaryKey
    val item: String,
    val version: Int
)

/**
 * The database registers the version table under this name.
 */
typealias TableVersionItemEntity = TableVersionEntity
