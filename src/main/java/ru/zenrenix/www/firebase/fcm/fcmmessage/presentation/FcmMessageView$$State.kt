/*
 * Relays setState to FcmMessageView instances. Each call is queued under the tag setState with
 * AddToEndSingleStrategy, so only the newest state waits for a view. It is then passed to every
 * attached view before afterApply runs.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.firebase.fcm.fcmmessage.domain.FcmMessageState

class `FcmMessageView$$State` : MvpViewState<FcmMessageView>(), FcmMessageView {

    inner class SetStateCommand(val state: FcmMessageState) :
        ViewCommand<FcmMessageView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: FcmMessageView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: FcmMessageState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setState(state) }

        viewCommands.afterApply(command)
    }
}
