package ru.zenrenix.www.core.data.database.entity.candidate

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Photo of one camera angle (remoteId) for the candidate; status is a PhotoInspectionStatus name.
 */
@Entity(tableName = "CandidatePhotos")
data class CandidatePhotoEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(index = true)
    val remoteId: Int,
    val name: String,
    val status: String,
    val photo: Uri?
)
