/*
 * Dagger bindings for the poll data layer: wherever ActivePollRepository or
 * ActivePollNetworkSource is injected, the component supplies the matching Impl class, which
 * Dagger must itself be able to construct.
 */
package ru.zenrenix.www.activepoll.data

import dagger.Binds
import dagger.Module
import ru.zenrenix.www.activepoll.data.networksource.ActivePollNetworkSource
import ru.zenrenix.www.activepoll.data.networksource.ActivePollNetworkSourceImpl

@Module
interface ActivePollDataModule {

    @Binds
    fun bindActivePollRepository(repositoryImpl: ActivePollRepositoryImpl): ActivePollRepository

    @Binds
    fun bindActivePollNetworkSource(networkSourceImpl: ActivePollNetworkSourceImpl): ActivePollNetworkSource
}
