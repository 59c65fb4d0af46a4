/*
 * Domain contract of the push message screen, typed by FcmMessageState, which holds no data.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.domain

import ru.zenrenix.www.core.domain.Interactor

interface FcmMessageInteractor : Interactor<FcmMessageState>
