package ru.zenrenix.www.candidate.candidatecarattribute.presentation

import dagger.Module

/**
 * Empty Dagger module: the car id of the page comes from CandidateWorksheetPresentationModule.
 */
@Module
interface CarAttributesPresentationModule
