/*
 * Contract the presenter drives: load the poll once, feed variant choices and comment edits into
 * the state, then send the chosen answer.
 */
package ru.zenrenix.www.activepoll.domain

import io.reactivex.Completable
import ru.zenrenix.www.core.domain.Interactor

interface ActivePollInteractor : Interactor<ActivePollState> {

    fun loadPoll(): Completable

    fun selectVariant(variantId: Int)

    fun commentChanged(comment: String)

    fun sendAnswer(): Completable
}
