package ru.zenrenix.www.candidate.candidatedriverlicense.presentation

import dagger.Module

/**
 * Empty Dagger module: the driver id of the page comes from CandidateWorksheetPresentationModule.
 */
@Module
interface CandidateDriverLicensePresentationModule
