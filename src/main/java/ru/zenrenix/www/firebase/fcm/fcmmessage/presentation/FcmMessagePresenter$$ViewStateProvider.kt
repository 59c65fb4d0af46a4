/*
 * Builds a new FcmMessageView$$State on every call. That object then queues the commands the
 * presenter sends until a view is attached.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `FcmMessagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FcmMessageView$$State`()
    }
}
