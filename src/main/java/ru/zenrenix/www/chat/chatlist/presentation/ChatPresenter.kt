/*
 * Connects the chat screen to ChatInteractor. On first attach it subscribes to the message and
 * send-permission streams, which keep the interactor's state current, and maps parts of that state
 * to view calls. User actions are forwarded to the interactor; Completable results are kept until
 * the presenter is destroyed, and their errors are only logged.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.chat.chatlist.domain.ChatInteractor
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatState
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatMessageDateItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

@InjectViewState
class ChatPresenter @Inject constructor(
    interactor: ChatInteractor
) : BasePresenter<ChatState, ChatView, ChatInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Both subscriptions only feed state; the view draws from them solely through the mappings
        // below.
        disposeOnDestroy(
            interactor.messages.subscribeBy(onError = LogUtils::error),
            interactor.isSendEnabled.subscribeBy(onError = LogUtils::error)
        )

        mapStateToRender(::toListItems, viewState::renderList)

        mapStateToRender(ChatState::isSelectMode, viewState::switchActionMode)

        mapStateToRender({ state -> state.messages.count { it.isSelected } }, viewState::renderSelectCount)

        mapStateToRender(ChatState::isSendEnabled, viewState::renderMessagePanelVisibility)

        // The delete button depends on there being any messages, not on a selection.
        mapStateToRender({ state -> state.messages.isNotEmpty() }, viewState::renderDeleteButton)
    }

    fun onItemClick(item: BaseListItem) {
        // Date rows match neither branch and are ignored.
        when (item) {
            is ChatIncomingMessageItem -> interactor.chooseIncomingMessage(item.id)
            is ChatOutComingMessageItem -> interactor.chooseOutComingMessage(item.id)
        }
    }

    fun onItemLongClick(item: BaseListItem) {
        when (item) {
            is ChatIncomingMessageItem -> interactor.longChooseIncomingMessage(item.id)
            is ChatOutComingMessageItem -> interactor.longChooseOutComingMessage(item.id)
        }
    }

    fun onSendMessageClick(text: String) {
        // Completion clears the input, including the blank-text case, which completes without
        // sending anything.
        disposeOnDestroy(
            interactor.sendMessage(text)
                .subscribeBy(onError = LogUtils::error, onComplete = viewState::clearEditMessageText)
        )
    }

    /**
     * The picked map point arrives already formatted as a location message.
     */
    fun onActivityResultLocation(location: String) {
        // Unlike onSendMessageClick, the input field is left as it is.
        disposeOnDestroy(interactor.sendMessage(location).subscribeBy(onError = LogUtils::error))
    }

    fun onDeleteMessages() {
        disposeOnDestroy(interactor.deleteMessages().subscribeBy(onError = LogUtils::error))
    }

    fun onDestroyActionMode() {
        interactor.exitSelectMode()
    }

    fun onSelectAllClick() {
        interactor.chooseAllMessages()
    }

    /**
     * Messages in time order with a date row before the first message of each day.
     */
    private fun toListItems(state: ChatState): List<BaseListItem> {
        val items = mutableListOf<BaseListItem>()
        state.messages.forEach { message ->
            val day = message.date.toLocalDate()
            // The day is compared with the last date row in the list, so with messages in time
            // order each day gets one row: messages at 10:00 and 18:00 of one day and 09:00 of the
            // next give date, message, message, date, message.
            if ((items.lastOrNull { it is ChatMessageDateItem } as? ChatMessageDateItem)?.date != day) {
                items.add(ChatMessageDateItem(day))
            }
            // isSelectMode goes into every row, so every row's item changes when the mode toggles.
            items.add(
                when (message) {
                    is ChatMessage.ChatIncomingMessage -> message.toChatIncomingMessageItem(state.isSelectMode)
                    is ChatMessage.ChatOutComingMessage -> message.toChatOutComingMessageItem(state.isSelectMode)
                }
            )
        }
        return items
    }
}
