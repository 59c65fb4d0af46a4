/*
 * Dagger wiring for the passport domain layer; an interface is enough since the @Binds method has
 * no body.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CandidatePassportModel as the CandidatePassportInteractor implementation for injection.
 */
@Module
interface CandidatePassportModule {
    @Binds
    fun bindCandidatePassportInteractor(candidatePassportModel: CandidatePassportModel): CandidatePassportInteractor
}
