/*
 * Dagger bindings for the chat list: ChatRepositoryImpl serves ChatRepository and
 * ChatDatabaseSourceImpl serves ChatDatabaseSource, so both can be injected by interface.
 */
package ru.zenrenix.www.chat.chatlist.data

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.chat.chatlist.data.databasesource.ChatDatabaseSource
import ru.zenrenix.www.chat.chatlist.data.databasesource.ChatDatabaseSourceImpl

@Module
interface ChatDataModule {

    @Binds
    fun bindChatRepository(repositoryImpl: ChatRepositoryImpl): ChatRepository

    @Binds
    fun bindChatDatabaseSource(databaseSourceImpl: ChatDatabaseSourceImpl): ChatDatabaseSource
}
