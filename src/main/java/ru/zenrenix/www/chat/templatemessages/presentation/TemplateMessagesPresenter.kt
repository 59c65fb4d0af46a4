/*
 * Drives the template screen. On the first view attach it starts loading and binds three parts of
 * the interactor state to the view: the list as TemplateMessageItem rows, an empty-list flag and
 * the progress flag. Item clicks open dialogs or close the screen, and dialog results go to the
 * interactor by id. Every interactor call is subscribed here and disposed when the presenter is
 * destroyed, and its errors are only logged.
 */
package ru.zenrenix.www.chat.templatemessages.presentation

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessagesInteractor
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessagesState
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class TemplateMessagesPresenter @Inject constructor(
    interactor: TemplateMessagesInteractor
) : BasePresenter<TemplateMessagesState, TemplateMessagesView, TemplateMessagesInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        subscribe(interactor.loadTemplates())

        mapStateToRender(
            { state -> state.templates.map { TemplateMessageItem(it.id, it.text, it.isFromServer) } },
            viewState::renderList
        )

        // The empty placeholder shows only after loading has finished. With the initial state (no
        // templates, still in progress) it stays hidden.
        mapStateToRender(
            { state -> !state.isInProgress && state.templates.isEmpty() },
            viewState::renderEmptyTemplatesVisibility
        )

        mapStateToRender(TemplateMessagesState::isInProgress, viewState::renderProgressBarVisibility)
    }

    /**
     * Picking a template closes the screen with its text.
     */
    fun onItemClick(item: TemplateMessageItem) {
        viewState.finishActivity(item.text)
    }

    fun onEditClick(item: TemplateMessageItem) {
        viewState.showEditTemplateDialog(item)
    }

    fun onDeleteClick(item: TemplateMessageItem) {
        viewState.showDeleteTemplateDialog(item)
    }

    fun onAddTemplate(text: String) {
        subscribe(interactor.addTemplate(text))
    }

    fun onEditTemplate(id: Long, text: String) {
        subscribe(interactor.editTemplate(id, text))
    }

    fun onDeleteTemplate(id: Long) {
        subscribe(interactor.deleteTemplate(id))
    }

    private fun subscribe(completable: Completable) {
        disposeOnDestroy(completable.subscribeBy(onError = LogUtils::error))
    }
}
