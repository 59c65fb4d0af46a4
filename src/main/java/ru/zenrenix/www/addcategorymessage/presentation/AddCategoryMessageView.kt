/*
 * Add-chat screen contract: the list and the add-dialog flag keep their latest value for replay,
 * while opening a chat and finishing happen once.
 */
package ru.zenrenix.www.addcategorymessage.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageState
import ru.zenrenix.www.addcategorymessage.domain.Driver
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageItem
import ru.zenrenix.www.core.presentation.BaseView

interface AddCategoryMessageView : BaseView<AddCategoryMessageState> {

    @AddToEndSingle
    fun renderList(list: List<AddCategoryMessageItem>)

    @AddToEndSingle
    fun renderAddDialogEnabled(isEnabled: Boolean)

    @OneExecution
    fun showChatOperators()

    @OneExecution
    fun showChatDrivers()

    /**
     * One-shot, so a recreated screen does not open the driver's chat again.
     */
    @OneExecution
    fun showChatDriver(driver: Driver)

    @OneExecution
    fun finishActivity()
}
