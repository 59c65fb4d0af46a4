/*
 * Reads the stored manual videos, either all of them or one by url, while its write methods come
 * from BaseDao.
 */
package ru.zenrenix.www.core.data.database.dao.manualvideo

import androidx.room.Dao
import androidx.room.Query
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.manualvideo.ManualVideoEntity

@Dao
interface ManualVideoDao : BaseDao<ManualVideoEntity> {

    @Query("SELECT * FROM ManualVideos")
    fun getListVideo(): List<ManualVideoEntity>

    /**
     * Null for a url that is not stored.
     */
    @Query("SELECT * FROM ManualVideos WHERE url = :url")
    fun getVideoByUrl(url: String): ManualVideoEntity?
}
