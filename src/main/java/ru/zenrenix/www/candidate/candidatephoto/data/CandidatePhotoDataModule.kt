/*
 * Dagger wiring for the photo data layer. The repository and network source interfaces are aliased
 * to their implementations, and the Retrofit API is built from the qualified Retrofit instance.
 * The @Provides method lives in the companion object because the module itself is an interface
 * holding abstract @Binds methods.
 */
package ru.zenrenix.www.candidate.candidatephoto.data

import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenrenix.www.candidate.candidatephoto.data.networksource.CandidatePhotoNetworkApi
import ru.zenrenix.www.candidate.candidatephoto.data.networksource.CandidatePhotoNetworkSource
import ru.zenrenix.www.candidate.candidatephoto.data.networksource.CandidatePhotoNetworkSourceImpl
import ru.zenrenix.www.core.data.network.NetworkModule

@Module
interface CandidatePhotoDataModule {

    @Binds
    fun bindCandidatePhotoRepository(candidatePhotoRepositoryImpl: CandidatePhotoRepositoryImpl): CandidatePhotoRepository

    @Binds
    fun bindCandidatePhotoNetworkSource(candidatePhotoNetworkSourceImpl: CandidatePhotoNetworkSourceImpl): CandidatePhotoNetworkSource

    /**
     * Retrofit.create builds the API implementation from its annotations at runtime, using the
     * Retrofit chosen by the TMServiceRetrofit qualifier.
     */
    companion object {
        /**
         * The photo views go to the same server as the rest of the candidate API.
         */
        @Provides
        fun provideCandidatePhotoNetworkApi(
            @NetworkModule.Companion.TMServiceRetrofit retrofit: Retrofit
        ): CandidatePhotoNetworkApi = retrofit.create(CandidatePhotoNetworkApi::class.java)
    }
}
