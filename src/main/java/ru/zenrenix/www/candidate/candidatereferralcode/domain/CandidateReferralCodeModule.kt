/*
 * Dagger never creates an instance of this interface; every request for
 * CandidateReferralCodeInteractor is served by CandidateReferralCodeModel's own binding.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidateReferralCodeModel as the CandidateReferralCodeInteractor implementation for injection.
 */
@Module
interface CandidateReferralCodeModule {
    @Binds
    fun bindCandidateReferralCodeInteractor(candidateReferralCodeModel: CandidateReferralCodeModel): CandidateReferralCodeInteractor
}
