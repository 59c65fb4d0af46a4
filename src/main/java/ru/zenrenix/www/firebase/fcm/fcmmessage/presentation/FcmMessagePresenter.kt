/*
 * Presenter of the push message screen. All behaviour comes from BasePresenter with the injected
 * interactor. @InjectViewState has Moxy attach the view state built by
 * FcmMessagePresenter$$ViewStateProvider.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.firebase.fcm.fcmmessage.domain.FcmMessageInteractor
import ru.zenrenix.www.firebase.fcm.fcmmessage.domain.FcmMessageState

@InjectViewState
class FcmMessagePresenter @Inject constructor(
    interactor: FcmMessageInteractor
) : BasePresenter<FcmMessageState, FcmMessageView, FcmMessageInteractor>(interactor)
