/*
 * Lets Dagger supply AuthSmsModel wherever AuthSmsInteractor is injected.
 */
package ru.zenrenix.www.auth.authsms.domain

import dagger.Binds
import dagger.Module

@Module
interface AuthSmsModule {
    @Binds
    fun bindAuthSmsInteractor(personalDataModel: AuthSmsModel): AuthSmsInteractor
}
