/*
 * Stores one attribute of a candidate's car per row, in the Room table candidate_car_attributes,
 * tied both to the candidate and to that car.
 */
package ru.zenrenix.www.core.data.database.entity.candidate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Both keys cascade, so deleting or re-keying the parent candidate or car deletes or rewrites
 * these rows.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = CandidateEntity::class,
        parentColumns = ["id"],
        childColumns = ["candidateId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    ), ForeignKey(
        entity = CandidateCarEntity::class,
        parentColumns = ["id"],
        childColumns = ["carId"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )], tableName = "candidate_car_attributes"
)
/**
 * carId and attributeName must be given; candidateId defaults to 0, which only satisfies its
 * foreign key if a candidate with id 0 exists.
 */
data class CandidateCarAttributeEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(index = true)
    val candidateId: Long = 0,
    @ColumnInfo(index = true)
    val carId: Long,
    val remoteAttributeId: Int = 0,
    val attributeName: String,
    val boolValue: Byte = 0,
    val floatValue: Float = 0f,
    val stringValue: String = ""

)
