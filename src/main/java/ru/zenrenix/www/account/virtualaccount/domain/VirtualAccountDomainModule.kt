package ru.zenrenix.www.account.virtualaccount.domain

import dagger.Binds
import dagger.Module

/**
 * Dagger module that lets consumers depend on the interactor interface rather than the model.
 */
@Module
interface VirtualAccountDomainModule {

    @Binds
    fun bindVirtualAccountInteractor(model: VirtualAccountModel): VirtualAccountInteractor

}
