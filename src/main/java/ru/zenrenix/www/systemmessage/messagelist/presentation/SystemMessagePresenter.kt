/*
 * Drives the system message list. On the first view attach it subscribes to the interactor's
 * message loading and hands mapStateToRender a mapping from state to rows together with
 * viewState::renderList. The removal takes two steps: onRemoveMessagesClick only asks the view for
 * a confirmation dialog, and the removal itself starts in onRemoveMessages.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessageInteractor
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessageState
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageItem

@InjectViewState
class SystemMessagePresenter @Inject constructor(
    interactor: SystemMessageInteractor
) : BasePresenter<SystemMessageState, SystemMessageView, SystemMessageInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Errors only go to the log. The subscription is tied to the presenter, so it is disposed
        // when the presenter is destroyed.
        disposeOnDestroy(interactor.getMessages().subscribeBy(onError = LogUtils::error))

        // sortedBy is ascending and stable, so the oldest message comes first. For example,
        // messages dated 10:00 and 09:00 give rows 09:00 then 10:00, and equal dates keep their
        // order.
        mapStateToRender(
            { state -> state.messages.sortedBy { it.date }.map { SystemMessageItem(it.id, it.text, it.date) } },
            viewState::renderList
        )
    }

    fun onRemoveMessagesClick() {
        viewState.showRemoveMessagesDialog()
    }

    fun onRemoveMessages() {
        // Like loading, a failed removal is only logged and shows nothing to the user.
        disposeOnDestroy(interactor.removeSystemMessages().subscribeBy(onError = LogUtils::error))
    }
}
