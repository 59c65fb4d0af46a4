/*
 * Wraps the polls network client in reactive types and converts network poll objects into domain
 * ActivePoll values with toActivePoll.
 */
package ru.zenrenix.www.activepoll.data.networksource

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.activepoll.data.toActivePoll
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.domain.PollAnswer
import ru.zenrenix.www.core.data.network.polls.PollsNetwork

class ActivePollNetworkSourceImpl @Inject constructor(private val pollsNetwork: PollsNetwork) : ActivePollNetworkSource {

    override fun sendPollAnswer(answer: PollAnswer): Completable {
        // The send runs only on subscription. The Completable completes once the call returns, and
        // any exception it throws becomes onError.
        return Completable.fromAction { pollsNetwork.sendPollAnswer(answer) }
    }

    override fun getActivePolls(): Observable<List<ActivePoll>> {
        // The outer map converts each emitted list, and the inner map converts each poll in that
        // list.
        return pollsNetwork.observeActivePolls().map { list -> list.map { poll -> poll.toActivePoll() } }
    }

    override fun getActivePoll(): Observable<ActivePoll> {
        return pollsNetwork.observeActivePoll().map { it.toActivePoll() }
    }
}
