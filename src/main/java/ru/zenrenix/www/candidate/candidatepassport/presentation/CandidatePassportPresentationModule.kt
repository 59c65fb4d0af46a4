package ru.zenrenix.www.candidate.candidatepassport.presentation

import dagger.Module

/**
 * Empty Dagger module: the driver id of the page comes from CandidateWorksheetPresentationModule.
 */
@Module
interface CandidatePassportPresentationModule
