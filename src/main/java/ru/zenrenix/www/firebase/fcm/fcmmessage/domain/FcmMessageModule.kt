/*
 * Lets Dagger supply FcmMessageModel wherever FcmMessageInteractor is injected.
 */
package ru.zenrenix.www.firebase.fcm.fcmmessage.domain

import dagger.Binds
import dagger.Module

@Module
interface FcmMessageModule {

    @Binds
    fun bindFcmMessageInteractor(model: FcmMessageModel): FcmMessageInteractor
}
