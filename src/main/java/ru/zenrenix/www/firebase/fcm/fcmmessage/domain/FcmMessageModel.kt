/*
 * Interactor for the push message screen. BaseModel is given the single FcmMessageState object and
 * the injected RxSchedulers, and adds no behaviour of its own.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.domain

import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class FcmMessageModel @Inject constructor(
    schedulers: RxSchedulers
) : BaseModel<FcmMessageState>(FcmMessageState, schedulers), FcmMessageInteractor
