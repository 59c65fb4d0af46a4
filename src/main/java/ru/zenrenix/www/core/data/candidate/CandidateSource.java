/*
 * Every call returns an Rx type. The candidate state comes both as an Observable and as a Single,
 * and the taxi phone as a Single. setSuspendCandidate sends a status string and completes.
 */
package ru.zenrenix.www.core.data.candidate;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The stored driver candidate and the candidate API settings. A Java interface: Kotlin callers
 * read getCandidateStateObservable both as a property and as a call.
 */
public interface CandidateSource {

    Observable<CandidateState> getCandidateStateObservable();

    Single<String> getTaxiPhone();

    Single<CandidateState> getCandidateStateSingle();

    Completable setSuspendCandidate(String status);
}
