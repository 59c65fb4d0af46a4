/*
 * Room access to stored photo inspection rows. The userId queries give one user's rows, either
 * once or as an Observable that emits again after each change to the PhotoInspection table. The id
 * lookups are not limited to a user. Updates and deletes match each entity by its primary key.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.entity.PhotoInspectionEntity

@Dao
interface PhotoInspectionDao {

    @Query("SELECT * FROM PhotoInspection WHERE userId = :userId")
    fun getPhotoInspections(userId: Long): List<PhotoInspectionEntity>

    @Query("SELECT * FROM PhotoInspection WHERE userId = :userId")
    fun observePhotoInspections(userId: Long): Observable<List<PhotoInspectionEntity>>

    /**
     * Room binds each status as its own parameter of the IN list; an empty statusList matches no
     * rows.
     */
    @Query("SELECT * FROM PhotoInspection WHERE status IN (:statusList) AND userId = :userId")
    fun observePhotoInspections(statusList: List<DBPhotoInspectionStatus>, userId: Long): Observable<List<PhotoInspectionEntity>>

    /**
     * Only rows whose id appears in ids are returned; ids with no row are skipped.
     */
    @Query("SELECT * FROM PhotoInspection WHERE id IN (:ids)")
    fun getPhotoInspections(ids: List<Long>): List<PhotoInspectionEntity>

    @Query("SELECT * FROM PhotoInspection WHERE id = :id")
    fun getPhotoInspection(id: Long): PhotoInspectionEntity

    @Update
    fun update(photoInspection: PhotoInspectionEntity)

    @Update
    fun update(photoInspections: List<PhotoInspectionEntity>)

    @Insert
    fun insert(photoInspections: List<PhotoInspectionEntity>)

    @Delete
    fun delete(photoInspections: List<PhotoInspectionEntity>)
}
