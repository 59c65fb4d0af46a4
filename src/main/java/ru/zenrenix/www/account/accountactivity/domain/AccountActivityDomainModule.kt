/*
 * Dagger module for the domain layer. AccountActivityModel serves as the interactor, and
 * AccountActivityPresenter is exposed as the generic BasePresenter for this state and view.
 */
package ru.zenrenix.www.account.accountactivity.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivityPresenter
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivityView
import ru.zenrenix.www.core.presentation.BasePresenter

@Module
internal interface AccountActivityDomainModule {

    @Binds
    fun bindAccountActivityInteractor(accountActivityModel: AccountActivityModel): AccountActivityInteractor

    /**
     * The star projection leaves the third type argument open.
     */
    @Binds
    fun bindAccountActivityPresenter(presenter: AccountActivityPresenter): BasePresenter<AccountActivityState, AccountActivityView, *>
}
