/*
 * Declares the data contract for active polls: a one-shot lookup of a poll's details, sending an
 * answer, and streams of the active poll list and of a single poll.
 */
package ru.zenrenix.www.activepoll.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.domain.ActivePollDetail
import ru.zenrenix.www.activepoll.domain.PollAnswer

interface ActivePollRepository {
    fun getPoll(activePoll: ActivePoll): Single<ActivePollDetail>
    fun sendPollAnswer(answer: PollAnswer): Completable
    fun getActivePolls(): Observable<List<ActivePoll>>
    fun getActivePoll(): Observable<ActivePoll>
}
