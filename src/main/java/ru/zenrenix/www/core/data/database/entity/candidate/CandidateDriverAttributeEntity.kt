/*
 * Stores one attribute of a candidate's driver per row, in candidate_driver_attributes, holding
 * its value in one of three typed columns.
 */
package ru.zenrenix.www.core.data.database.entity.candidate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Rows cascade from both the candidate and the driver, and a driver row itself cascades from its
 * candidate, so deleting a candidate clears its driver attributes.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = CandidateEntity::class,
            parentColumns = ["id"],
            childColumns = ["candidateId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = CandidateDriverEntity::class,
            parentColumns = ["id"],
            childColumns = ["driverId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    tableName = "candidate_driver_attributes"
)
/**
 * Unlike the car attribute row, remoteAttributeId is required here and attributeName defaults to
 * empty; unset value columns stay 0, 0f or "".
 */
data class CandidateDriverAttributeEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(index = true)
    val candidateId: Long = 0,
    @ColumnInfo(index = true)
    val driverId: Long,
    val remoteAttributeId: Int,
    val attributeName: String = "",
    val boolValue: Byte = 0,
    val floatValue: Float = 0f,
    val stringValue: String = ""
)
