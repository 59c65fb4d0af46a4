/*
 * Loads every candidate car row once through getCar, or as an Observable through
 * carListObservable.
 */
package ru.zenrenix.www.core.data.database.dao.candidate

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.dao.BaseDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarEntity

@Dao
interface CandidateCarDao : BaseDao<CandidateCarEntity> {

    @Query("SELECT * FROM CandidateCars")
    fun getCar(): MutableList<CandidateCarEntity>

    /**
     * get:Query puts the query on the property getter, so Room implements it as a query.
     */
    @get:Query("SELECT * FROM CandidateCars")
    val carListObservable: Observable<List<CandidateCarEntity>>
}
