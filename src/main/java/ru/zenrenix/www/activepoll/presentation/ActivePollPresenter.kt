/*
 * Turns the poll state into screen calls. On the first attach it starts loading and subscribes
 * four renderings to the interactor's state. User actions go back to the interactor, and its new
 * state drives the renderings again.
 */
package ru.zenrenix.www.activepoll.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.activepoll.domain.ActivePollInteractor
import ru.zenrenix.www.activepoll.domain.ActivePollState
import ru.zenrenix.www.activepoll.presentation.adapter.PollItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

/**
 * Text shown under the variants that ask for a comment.
 */
private const val COMMENT_MARK = "*"

@InjectViewState
class ActivePollPresenter @Inject constructor(
    interactor: ActivePollInteractor
) : BasePresenter<ActivePollState, ActivePollView, ActivePollInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Load errors are only logged; pollDetail then stays null and the list renders empty.
        disposeOnDestroy(interactor.loadPoll().subscribeBy(onError = LogUtils::error))

        // States without a detail are filtered out, so requireNotNull never fails and renderPoll
        // waits for the load.
        composeStateToRender(
            { states -> states.filter { it.pollDetail != null }.map { requireNotNull(it.pollDetail) } },
            { poll -> viewState.renderPoll(poll.name, poll.message) }
        )

        // For example, with variants 1 and 2, where 2 needs a comment and is selected, this
        // renders (1, no mark, unchecked) and (2, COMMENT_MARK, checked).
        mapStateToRender(
            { state ->
                state.pollDetail?.variants.orEmpty().map { variant ->
                    PollItem(
                        id = variant.id.toLong(),
                        text = variant.name,
                        comment = if (variant.isCommentToAnswerNeed) COMMENT_MARK else "",
                        checked = variant.id == state.selectedVariantId
                    )
                }
            },
            viewState::renderList
        )

        mapStateToRender(
            { state -> state.selectedVariant?.isCommentToAnswerNeed ?: false },
            viewState::renderCommentVisibility
        )

        mapStateToRender(ActivePollState::isSendEnabled, viewState::renderSendEnabled)
    }

    fun onItemClick(item: PollItem) {
        // Ids were widened from the variants' Int ids above, so toInt gives the variant id back.
        interactor.selectVariant(item.id.toInt())
    }

    fun onCommentChanged(comment: String) {
        interactor.commentChanged(comment)
    }

    /**
     * finishActivity runs only on completion; an error is logged and the screen stays open.
     */
    fun onSendClick() {
        disposeOnDestroy(
            interactor.sendAnswer().subscribeBy(onError = LogUtils::error, onComplete = viewState::finishActivity)
        )
    }
}
