/*
 * Holds a candidate's driver and identity details as a single row per candidate, keyed by the
 * candidate's own id.
 */
package ru.zenrenix.www.core.data.database.entity.candidate

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * The child column is the primary key itself, making this a one-to-one extension of
 * CandidateEntity.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = CandidateEntity::class,
            parentColumns = ["id"],
            childColumns = ["id"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    tableName = "candidate_drivers"
)
/**
 * The id is not generated, so it must be set to an existing candidate's id before insert; the
 * unix-prefixed date fields default to 0.
 */
data class CandidateDriverEntity(

    @PrimaryKey
    val id: Long = 0,
    val address: String = "",
    val phone: String = "",
    val city: String = "",
    val referralCode: String = "",
    val unixBirthdate: Int = 0,
    val name: String = "",
    val gender: String = "",
    val driverLicense: String = "",
    val driverLicenseType: String = "",
    val unixDriverLicenseExpireDate: Int = 0,
    val passNumber: String = "",
    val unixPassDate: Int = 0,
    val passIssue: String = "",
    val passCode: String = ""
)
