/*
 * Holds the poll screen's state. loadPoll fills in the detail for the injected ActivePoll, and
 * selections and comment edits replace the state synchronously through updateState. sendAnswer
 * then reads that state to build a PollAnswer. Every change goes through state.copy, so the other
 * fields keep their values.
 */
package ru.zenrenix.www.activepoll.domain

import io.reactivex.Completable
import javax.inject.Inject
import ru.zenrenix.www.activepoll.data.ActivePollRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class ActivePollModel @Inject constructor(
    schedulers: RxSchedulers,
    private val activePoll: ActivePoll,
    private val repository: ActivePollRepository
) : BaseModel<ActivePollState>(ActivePollState(), schedulers), ActivePollInteractor {

    /**
     * The loaded detail goes into the state as a side effect; ignoreElement drops the value, so
     * callers see only completion or the error.
     */
    override fun loadPoll(): Completable =
        repository.getPoll(activePoll)
            .ioToMain(schedulers)
            .doOnSuccess { pollDetail -> updateState(state.copy(pollDetail = pollDetail)) }
            .ignoreElement()

    override fun selectVariant(variantId: Int) {
        updateState(state.copy(selectedVariantId = variantId))
    }

    override fun commentChanged(comment: String) {
        updateState(state.copy(comment = comment))
    }

    override fun sendAnswer(): Completable {
        val variant = state.selectedVariant
        // If sending is not enabled, it completes at once with no request; otherwise a comment
        // such as " late " is sent trimmed to "late".
        return if (state.isSendEnabled && variant != null) {
            repository.sendPollAnswer(PollAnswer(activePoll.id, variant.id, state.comment.trim()))
                .ioToMain(schedulers)
        } else {
            Completable.complete()
        }
    }
}
