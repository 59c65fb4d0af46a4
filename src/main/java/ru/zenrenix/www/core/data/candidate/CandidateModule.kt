/*
 * Dagger module for the candidate data layer. It binds the CandidateSource and
 * CandidateNetworkSource implementations and builds CandidateNetworkApi from the qualified
 * Retrofit instance. @DisableInstallInCheck lets it exist without @InstallIn, so it takes effect
 * only in a component that lists it.
 */
package ru.zenrenix.www.core.data.candidate

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Singleton
import retrofit2.Retrofit
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.CandidateNetworkSourceImpl
import ru.zenrenix.www.core.data.candidate.network.CandidateNetworkApi
import ru.zenrenix.www.core.data.network.NetworkModule

/**
 * Binds the candidate source and its HTTP API, which goes to the TM service.
 */
@Module
@DisableInstallInCheck
interface CandidateModule {

    @Binds
    @Singleton
    fun bindCandidateSource(candidateSourceImpl: CandidateSourceImpl): CandidateSource

    /**
     * One source for the whole wizard: the settings it loads are read by every page.
     */
    @Binds
    @Singleton
    fun bindCandidateNetworkSource(candidateNetworkSourceImpl: CandidateNetworkSourceImpl): CandidateNetworkSource

    companion object {
        /**
         * Retrofit.create returns a proxy that implements the API interface. As a Singleton it is
         * built once per component.
         */
        @Provides
        @Singleton
        fun provideCandidateNetworkApi(
            @NetworkModule.Companion.TMServiceRetrofit retrofit: Retrofit
        ): CandidateNetworkApi = retrofit.create(CandidateNetworkApi::class.java)
    }
}
