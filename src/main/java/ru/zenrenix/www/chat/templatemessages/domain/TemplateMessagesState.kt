/*
 * The state starts with no templates and isInProgress true, until the first load finishes.
 */
package ru.zenrenix.www.chat.templatemessages.domain

data class TemplateMessagesState(
    val templates: List<TemplateMessage> = emptyList(),
    val isInProgress: Boolean = true
)
