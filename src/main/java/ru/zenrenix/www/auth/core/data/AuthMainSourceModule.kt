/*
 * Dagger binding that supplies AuthMainSourceImpl wherever AuthMainSource is injected.
 */
package ru.zenrenix.www.auth.core.data

import dagger.Binds
import dagger.Module

@Module
interface AuthMainSourceModule {
    @Binds
    fun bindAuthMainSourceImpl(authMainSourceImpl: AuthMainSourceImpl): AuthMainSource
}
