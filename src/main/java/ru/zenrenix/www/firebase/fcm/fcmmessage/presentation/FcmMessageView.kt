/*
 * View of the push message screen. It receives FcmMessageState through BaseView's setState.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.presentation

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.firebase.fcm.fcmmessage.domain.FcmMessageState

interface FcmMessageView : BaseView<FcmMessageState>
