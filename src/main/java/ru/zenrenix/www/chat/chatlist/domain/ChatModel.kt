/*
 * Keeps the chat screen state for one opponent. Stored messages are sorted by date, keep the
 * selection made so far, are written into state and have their unread incoming entries marked
 * read, while a second stream tracks whether sending is allowed. Selection methods rewrite the
 * message list and the select-mode flag in state; deleteMessages removes whatever is selected at
 * call time and then leaves select mode.
 */
package ru.zenrenix.www.chat.chatlist.domain

import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.chat.chatlist.data.ChatRepository
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage.ChatIncomingMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage.ChatOutComingMessage
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class ChatModel @Inject constructor(
    schedulers: RxSchedulers,
    private val chatOpponent: ChatOpponent,
    private val repository: ChatRepository
) : BaseModel<ChatState>(ChatState(), schedulers), ChatInteractor {

    /**
     * Messages in time order; a new list keeps the selection made so far, and the unread incoming
     * messages are marked as read once shown.
     */
    override val messages: Observable<List<ChatMessage>>
        get() = repository.getMessages(chatOpponent)
            .map { messages -> messages.sortedBy { it.date } }
            .ioToMain(schedulers)
            .map { messages ->
                val selected = state.messages.filter { it.isSelected }.map { it.javaClass to it.id }.toSet()
                // Selection is matched by class and id together: an incoming and an outgoing
                // message may both have id 5, and only the selected one must stay selected.
                messages.map { message ->
                    if ((message.javaClass to message.id) in selected) message.select(true) else message
                }
            }
            .doOnNext { messages -> updateState(state.copy(messages = messages)) }
            .flatMap { messages ->
                val unread = messages.filterIsInstance<ChatIncomingMessage>().filter { !it.isRead }
                // With nothing unread the list passes straight through; otherwise it is emitted
                // only after the read flags are saved, and a failure there ends the stream.
                if (unread.isEmpty()) {
                    Observable.just(messages)
                } else {
                    repository.setMessagesIsRead(chatOpponent, unread)
                        .subscribeOn(schedulers.io())
                        .andThen(Observable.just(messages))
                }
            }

    override val isSendEnabled: Observable<Boolean>
        get() = repository.isCanSendMessage(chatOpponent)
            .ioToMain(schedulers)
            .doOnNext { isSendEnabled -> updateState(state.copy(isSendEnabled = isSendEnabled)) }

    override fun sendMessage(text: String): Completable =
        if (text.isBlank()) {
            // Blank text sends nothing but still completes, so the presenter clears the input for
            // it too; other text is trimmed, e.g. "  hi " becomes "hi".
            Completable.complete()
        } else {
            repository.sendMessage(chatOpponent, text.trim()).ioToMain(schedulers)
        }

    /**
     * The selected messages are taken from state when this is called, not when the deletion runs;
     * select mode ends only after success.
     */
    override fun deleteMessages(): Completable =
        repository.deleteMessages(chatOpponent, state.messages.filter { it.isSelected })
            .ioToMain(schedulers)
            .doOnComplete { exitSelectMode() }

    override fun chooseOutComingMessage(id: Long) = chooseMessage<ChatOutComingMessage>(id)

    override fun chooseIncomingMessage(id: Long) = chooseMessage<ChatIncomingMessage>(id)

    override fun longChooseOutComingMessage(id: Long) = longChooseMessage<ChatOutComingMessage>(id)

    override fun longChooseIncomingMessage(id: Long) = longChooseMessage<ChatIncomingMessage>(id)

    override fun exitSelectMode() {
        // Clears every selection together with the mode, so a later long press starts from nothing
        // selected.
        updateState(state.copy(messages = state.messages.map { it.select(false) }, isSelectMode = false))
    }

    override fun chooseAllMessages() {
        updateState(state.copy(messages = state.messages.map { it.select(true) }, isSelectMode = true))
    }

    /**
     * A tap toggles the message only in select mode; leaving nothing selected ends the mode.
     */
    private inline fun <reified T : ChatMessage> chooseMessage(id: Long) {
        if (!state.isSelectMode) return
        val messages = state.messages.map { if (it is T && it.id == id) it.select(!it.isSelected) else it }
        // Deselecting the last selected message turns select mode off: with one message selected,
        // tapping it again leaves none and isSelectMode false.
        updateState(state.copy(messages = messages, isSelectMode = messages.any { it.isSelected }))
    }

    /**
     * A long press starts select mode with the message selected.
     */
    private inline fun <reified T : ChatMessage> longChooseMessage(id: Long) {
        // Selects rather than toggles, so a long press on a selected message keeps it selected;
        // the class check keeps an incoming and an outgoing message with equal ids apart.
        val messages = state.messages.map { if (it is T && it.id == id) it.select(true) else it }
        updateState(state.copy(messages = messages, isSelectMode = true))
    }

    private fun ChatMessage.select(isSelected: Boolean): ChatMessage = when (this) {
        is ChatIncomingMessage -> copy(isSelected = isSelected)
        is ChatOutComingMessage -> copy(isSelected = isSelected)
    }
}
