/*
 * Contract the presenter drives for the template messages screen, using Moxy strategies.
 * AddToEndSingle keeps only the latest call of each method and replays it when a view reattaches,
 * so the list, empty label and progress bar return after recreation. OneExecution dialogs and
 * finishing run once and are not replayed.
 */
package ru.zenrenix.www.chat.templatemessages.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessagesState
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem
import ru.zenrenix.www.core.presentation.BaseView

interface TemplateMessagesView : BaseView<TemplateMessagesState> {

    @AddToEndSingle
    fun renderList(list: List<TemplateMessageItem>)

    @AddToEndSingle
    fun renderEmptyTemplatesVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderProgressBarVisibility(isVisible: Boolean)

    @OneExecution
    fun showEditTemplateDialog(item: TemplateMessageItem)

    @OneExecution
    fun showDeleteTemplateDialog(item: TemplateMessageItem)

    @OneExecution
    fun finishActivity(template: String)
}
