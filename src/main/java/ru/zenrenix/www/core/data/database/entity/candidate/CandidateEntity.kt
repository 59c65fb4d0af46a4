package ru.zenrenix.www.core.data.database.entity.candidate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The driver candidate created on the server (remoteId, token) with the local driver and car rows
 * it was built from. isDeleted is 1 once the server has removed the candidate.
 */
@Entity(tableName = "Candidate")
data class CandidateEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true)
    val id: Long = 0,
    val remoteId: Int = 0,
    val token: String = "",
    val state: String = "",
    val rejectionReason: String = "",
    val isDeleted: Byte = 0,
    val driverId: Long = 0,
    val carId: Long = 0,
    val remoteDriverId: Int = 0,
    val remoteDriverPassword: String = "",
    val remoteDriverNewPassword: String = ""
)
