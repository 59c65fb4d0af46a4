/*
 * Room reads and writes of news rows, scoped to one user by userId. The Observable queries re-run
 * and emit again whenever the News table changes. The blocking queries return once, so callers
 * must run them off the main thread.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.core.data.database.entity.NewsEntity

@Dao
interface NewsDao {

    @Query("SELECT * FROM News WHERE userId = :userId")
    fun getNews(userId: Long): MutableList<NewsEntity>

    @Query("SELECT * FROM News WHERE userId = :userId")
    fun getNewsObservable(userId: Long): Observable<List<NewsEntity>>

    @Insert
    fun insert(news: List<NewsEntity>)

    @Delete
    fun delete(news: List<NewsEntity>)

    @Update
    fun update(news: List<NewsEntity>)

    @Update
    fun update(news: NewsEntity)

    /**
     * Looks up by the local key; the Single fails with an error, not an empty emission, when no
     * row matches.
     */
    @Query("SELECT * FROM News WHERE newsId = :id")
    fun getNewsDetail(id: Long): Single<NewsEntity>

    /**
     * Matches the server id within one user and returns null when no such row exists.
     */
    @Query("SELECT * FROM News WHERE remoteId = :remoteId AND userId = :userId")
    fun getNewsDetail(remoteId: Int, userId: Long): NewsEntity?

    @Query("SELECT COUNT(newsId) FROM News WHERE userId = :userId AND loadingState = 0")
    fun getUnreadNewsCount(userId: Long): Observable<Long>

    /**
     * Its conditions include every condition of getUnreadNewsCount, so for one user this count
     * never exceeds that one. COUNT always yields a row, so an empty match emits 0.
     */
    @Query("SELECT COUNT(newsId) FROM News WHERE userId = :userId AND loadingState = 0 AND hidingState = 0 AND priority = 1")
    fun getImportantNewsUnreadCount(userId: Long): Observable<Long>
}
