/*
 * Dagger module for the chat domain: the companion turns the injected ParcelableChatOpponent into
 * a domain ChatOpponent, and the binding makes ChatModel the instance served wherever a
 * ChatInteractor is requested.
 */
package ru.zenrenix.www.chat.chatlist.domain

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import ru.zenrenix.www.chat.chatlist.presentation.ParcelableChatOpponent
import ru.zenrenix.www.chat.chatlist.presentation.toChatOpponent

@Module
interface ChatModule {
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class IsCanSendMessageType

    companion object {
        @Provides
        fun provideChatOpponent(parcelableChatOpponent: ParcelableChatOpponent): ChatOpponent =
            parcelableChatOpponent.toChatOpponent()
    }

    @Binds
    fun bindChatInteractor(chatModel: ChatModel): ChatInteractor
}
