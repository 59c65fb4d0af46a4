/*
 * Poll screen contract: the four render calls keep their latest value for replay, and
 * finishActivity is a one-shot event.
 */
package ru.zenrenix.www.activepoll.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.activepoll.domain.ActivePollState
import ru.zenrenix.www.activepoll.presentation.adapter.PollItem
import ru.zenrenix.www.core.presentation.BaseView

interface ActivePollView : BaseView<ActivePollState> {

    @AddToEndSingle
    fun renderPoll(name: String, message: String)

    @AddToEndSingle
    fun renderList(list: List<PollItem>)

    @AddToEndSingle
    fun renderCommentVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderSendEnabled(isEnabled: Boolean)

    /**
     * Delivered once, even if the screen is recreated afterwards.
     */
    @OneExecution
    fun finishActivity()
}
