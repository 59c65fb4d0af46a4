/*
 * Dagger module that adds no bindings itself and only includes TemplateMessagesModule.
 */
package ru.zenrenix.www.chat.templatemessages.domain;

@dagger.Module(
    includes = TemplateMessagesModule.class
)
public final class HiltWrapper_TemplateMessagesModule {
}
