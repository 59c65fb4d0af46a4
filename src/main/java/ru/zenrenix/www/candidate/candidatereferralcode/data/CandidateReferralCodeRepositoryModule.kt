/*
 * Wires the referral code data layer. The repository and network source interfaces are bound to
 * their Impl classes, and CandidateNetworkApi is built from the TMServiceRetrofit instance.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data

import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenrenix.www.candidate.candidatereferralcode.data.networksource.CandidateNetworkApi
import ru.zenrenix.www.candidate.candidatereferralcode.data.networksource.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatereferralcode.data.networksource.CandidateNetworkSourceImpl
import ru.zenrenix.www.core.data.network.NetworkModule

@Module
interface CandidateReferralCodeRepositoryModule {

    @Binds
    fun bindCandidateReferralCodeRepository(candidateReferralCodeRepositoryImpl: CandidateReferralCodeRepositoryImpl): CandidateReferralCodeRepository

    @Binds
    fun bindCandidateNetworkSource(candidateNetworkSourceImpl: CandidateNetworkSourceImpl): CandidateNetworkSource

    companion object {
        /**
         * The referral check goes to the same server as the rest of the candidate API.
         */
        @Provides
        fun provideCandidateNetworkApi(
            @NetworkModule.Companion.TMServiceRetrofit retrofit: Retrofit
        ): CandidateNetworkApi = retrofit.create(CandidateNetworkApi::class.java)
    }
}
