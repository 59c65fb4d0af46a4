/*
 * Defines the network-facing operations for active polls: sending an answer as a Completable, and
 * observing either the poll list or a single poll.
 */
package ru.zenrenix.www.activepoll.data.networksource

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.domain.PollAnswer

interface ActivePollNetworkSource {
    fun sendPollAnswer(answer: PollAnswer): Completable
    fun getActivePolls(): Observable<List<ActivePoll>>
    fun getActivePoll(): Observable<ActivePoll>
}
