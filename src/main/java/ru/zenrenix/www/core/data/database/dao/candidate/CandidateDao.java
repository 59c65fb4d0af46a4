/*
 * Declares Room queries over the Candidate table on top of the writes inherited from BaseDao: a
 * bulk state change, a full wipe, and lookups by remoteId in blocking, Maybe and Observable forms.
 */
package ru.zenrenix.www.core.data.database.dao.candidate;

import androidx.room.Dao;
import androidx.room.Query;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

import ru.zenrenix.www.core.data.database.dao.BaseDao;
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity;

/**
 * A Java interface: Kotlin callers read getCandidateInfoListObservable both as a property and as a
 * call.
 */
@Dao
public interface CandidateDao extends BaseDao<CandidateEntity> {

    /**
     * Sets the state of every candidate row.
     */
    @Query("update Candidate set state=:state")
    void setSuspendCandidate(String state);

    @Query("DELETE FROM Candidate")
    void deleteAll();

    @Query("Select * From Candidate")
    List<CandidateEntity> getCandidateInfoList();

    /**
     * Null when no candidate has this remote id.
     */
    @Query("Select * From Candidate where remoteId=:remoteId")
    CandidateEntity getCandidateByRemoteId(int remoteId);

    /**
     * Completes without a value when no row has this remoteId, instead of emitting null.
     */
    @Query("Select * From Candidate where remoteId=:remoteId")
    Maybe<CandidateEntity> getCandidateByRemoteIdMaybe(int remoteId);

    /**
     * Emits the whole table again each time the Candidate table changes.
     */
    @Query("Select * From Candidate")
    Observable<List<CandidateEntity>> getCandidateInfoListObservable();
}
