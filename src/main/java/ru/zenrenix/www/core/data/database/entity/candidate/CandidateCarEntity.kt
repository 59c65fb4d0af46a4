/*
 * Room row for a candidate's car, which CandidateEntity.carId points to. Every text field defaults
 * to empty, so a row can be saved before the form is filled.
 */
package ru.zenrenix.www.core.data.database.entity.candidate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CandidateCar")
data class CandidateCarEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true)
    val id: Long = 0,
    val mark: String = "",
    val model: String = "",
    val color: String = "",
    val number: String = "",
    val productionYear: String = ""
)
