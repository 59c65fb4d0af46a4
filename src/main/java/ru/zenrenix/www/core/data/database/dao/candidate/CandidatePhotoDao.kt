/*
 * Declares Room read and status-update queries on the CandidatePhotos table, on top of the insert,
 * update and delete calls inherited from BaseDao. Reads come either as a one-shot list or as an
 * Observable that emits again when the table changes.
 */
package ru.zenrenix.www.core.data.database.dao.candidate

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePhotoEntity

/**
 * Photos are found by their camera angle (remoteId).
 */
@Dao
interface CandidatePhotoDao : BaseDao<CandidatePhotoEntity> {

    @get:Query("SELECT * FROM CandidatePhotos")
    val allPhotoObservable: Observable<List<CandidatePhotoEntity>>

    /**
     * Photos taken but not sent yet.
     */
    @get:Query("SELECT * FROM CandidatePhotos WHERE photo IS NOT NULL AND status = 'WAITING_PHOTO'")
    val waitingPhoto: List<CandidatePhotoEntity>

    @Query("SELECT * FROM CandidatePhotos")
    fun getAllPhoto(): List<CandidatePhotoEntity>

    /**
     * Matches on remoteId, not on the id primary key.
     */
    @Query("SELECT * FROM CandidatePhotos WHERE remoteId = :remoteId")
    fun getPhotoById(remoteId: Int): CandidatePhotoEntity

    /**
     * Has no WHERE clause, so every row in the table gets the given status; the two-argument
     * overload limits the change to one remoteId.
     */
    @Query("UPDATE CandidatePhotos SET status = :status")
    fun updatePhotoStatus(status: String)

    @Query("UPDATE CandidatePhotos SET status = :status WHERE remoteId = :remoteId")
    fun updatePhotoStatus(status: String, remoteId: Int)
}
