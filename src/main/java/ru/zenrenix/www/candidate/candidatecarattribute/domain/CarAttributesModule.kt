/*
 * Dagger module that supplies the car attribute page's interactor.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

import dagger.Binds
import dagger.Module

/**
 * Binds CarAttributesModel as the CarAttributesInteractor implementation for injection.
 */
@Module
interface CarAttributesModule {
    @Binds
    fun bindCarAttributesInteractor(carAttributesModel: CarAttributesModel): CarAttributesInteractor
}
