/*
 * Dagger never creates an instance of this interface; every request for CandidatePhotoInteractor
 * is served by CandidatePhotoModel's own binding.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidatePhotoModel as the CandidatePhotoInteractor implementation for injection.
 */
@Module
interface CandidatePhotoModule {
    @Binds
    fun bindCandidatePhotoInteractor(candidatePhotoModel: CandidatePhotoModel): CandidatePhotoInteractor
}
