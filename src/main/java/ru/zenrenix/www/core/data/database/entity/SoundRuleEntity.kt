/*
 * Room row for a sound rule that holds its data as a byte array. It overrides equality so that two
 * rows compare by the array's contents.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SoundRules")
data class SoundRuleEntity(
    @PrimaryKey
    val id: Long = 0,
    val name: String,
    val data: ByteArray,
    val remoteId: Int
) {
    /**
     * A data class compares ByteArray fields by reference, so this checks data by content; two
     * rules whose arrays hold the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SoundRuleEntity

        if (id != other.id) return false
        if (name != other.name) return false
        if (remoteId != other.remoteId) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Combines the same four fields as equals and hashes data by content, so equal rules give
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + remoteId
        result = 31 * result + data.contentHashCode()
        return result
    }
}
