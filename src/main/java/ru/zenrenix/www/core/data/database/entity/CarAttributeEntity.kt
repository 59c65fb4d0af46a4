/*
 * Room table of car attribute values, one row per user, car and attribute.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The three columns form the key, so inserting a second row with the same user, car and attribute
 * conflicts.
 */
@Entity(
        tableName = "CarAttributes",
        primaryKeys = ["userId", "carId", "attributeId"],
        indices = [
            Index(value = ["userId"], unique = false),
            Index(value = ["carId"], unique = false),
            Index(value = ["attributeId"], unique = false)
        ]
)
/**
 * id is not part of the key and is stored as a plain column.
 */
data class CarAttributeEntity(
        val id: Long = 0,
        val userId: Long,
        val carId: Int,
        val attributeId: Int,
        val boolValue: Byte,
        val floatValue: Float,
        val strValue: String
)
