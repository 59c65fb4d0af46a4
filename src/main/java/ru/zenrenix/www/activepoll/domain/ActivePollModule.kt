/*
 * Binds ActivePollModel as the ActivePollInteractor wherever that interface is injected.
 */
package ru.zenrenix.www.activepoll.domain

import dagger.Binds
import dagger.Module

@Module
interface ActivePollModule {

    @Binds
    fun bindActivePollInteractor(model: ActivePollModel): ActivePollInteractor
}
