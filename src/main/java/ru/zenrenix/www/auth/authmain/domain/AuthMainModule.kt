/*
 * Dagger module binding AuthMainModel as AuthMainInteractor and AuthMainPresenter as the
 * BasePresenter for AuthMainState and AuthMainView.
 */
package ru.zenrenix.www.auth.authmain.domain

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.auth.authmain.presentation.AuthMainPresenter
import ru.zenrenix.www.auth.authmain.presentation.AuthMainView
import ru.zenrenix.www.core.presentation.BasePresenter

@Module
interface AuthMainModule {
    @Binds
    fun bindAuthMainInteractor(personalDataModel: AuthMainModel): AuthMainInteractor

    @Binds
    fun bindAuthMainPresenter(presenter: AuthMainPresenter): BasePresenter<AuthMainState, AuthMainView, *>
}
