package ru.zenrenix.www.candidate.candidatepersonaldata.presentation

import dagger.Module

/**
 * Empty Dagger module: the driver id of the page comes from CandidateWorksheetPresentationModule.
 */
@Module
interface CandidatePersonalDataPresentationModule
