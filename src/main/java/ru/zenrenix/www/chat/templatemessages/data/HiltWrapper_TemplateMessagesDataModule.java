/*
 * Dagger module that adds no bindings of its own and only includes TemplateMessagesDataModule.
 */
package ru.zenrenix.www.chat.templatemessages.data;

@dagger.Module(
    includes = TemplateMessagesDataModule.class
)
public final class HiltWrapper_TemplateMessagesDataModule {
}
