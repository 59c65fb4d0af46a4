package ru.zenrenix.www.account.accountactivity.domain

import dagger.Binds
import dagger.Module

@Module
interface AccountActivityDomainModule {

    /**
     * Dagger supplies AccountActivityModel wherever an AccountActivityInteractor is injected.
     */
    @Binds
    fun bindAccountActivityInteractor(accountActivityModel: AccountActivityModel): AccountActivityInteractor

}
