/*
 * Dagger module binding abstractions to implementations: the model serves as the interactor, and
 * the presenter is exposed as a base presenter over the account state and view.
 */
package ru.zenrenix.www.account.virtualaccount.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.account.virtualaccount.presentation.VirtualAccountPresenter
import ru.zenrenix.www.account.virtualaccount.presentation.VirtualAccountView
import ru.zenrenix.www.core.presentation.BasePresenter

@Module
interface VirtualAccountDomainModule {

    @Binds
    fun bindVirtualAccountInteractor(model: VirtualAccountModel): VirtualAccountInteractor

    @Binds
    fun bindVirtualAccountPresenter(presenter: VirtualAccountPresenter): BasePresenter<VirtualAccountState, VirtualAccountView, *>
}
