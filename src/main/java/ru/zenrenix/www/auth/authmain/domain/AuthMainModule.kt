package ru.zenrenix.www.auth.authmain.domain

import dagger.Binds
import dagger.Module

@Module
interface AuthMainModule {
    /**
     * Binds AuthMainModel as the AuthMainInteractor implementation.
     */
    @Binds
    fun bindAuthMainInteractor(personalDataModel: AuthMainModel): AuthMainInteractor
}
