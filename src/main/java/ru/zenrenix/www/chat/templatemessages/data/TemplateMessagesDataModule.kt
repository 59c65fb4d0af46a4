/*
 * Dagger module that makes TemplateMessagesRepositoryImpl the object injected wherever
 * TemplateMessagesRepository is requested.
 */
package ru.zenrenix.www.chat.templatemessages.data

import dagger.Binds
import dagger.Module

@Module
interface TemplateMessagesDataModule {

    @Binds
    fun bindTemplateMessagesRepository(repositoryImpl: TemplateMessagesRepositoryImpl): TemplateMessagesRepository
}
