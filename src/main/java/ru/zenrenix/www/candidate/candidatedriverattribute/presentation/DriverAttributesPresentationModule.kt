package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import dagger.Module

/**
 * Empty Dagger module: the driver id of the page comes from CandidateWorksheetPresentationModule.
 */
@Module
interface DriverAttributesPresentationModule
