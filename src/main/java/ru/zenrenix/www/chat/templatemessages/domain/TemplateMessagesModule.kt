/*
 * Binds TemplateMessagesModel as the TemplateMessagesInteractor that Dagger injects into callers.
 */
package ru.zenrenix.www.chat.templatemessages.domain

import dagger.Binds
import dagger.Module

@Module
interface TemplateMessagesModule {

    @Binds
    fun bindTemplateMessagesInteractor(model: TemplateMessagesModel): TemplateMessagesInteractor
}
