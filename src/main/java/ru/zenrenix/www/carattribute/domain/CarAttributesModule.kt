/*
 * Dagger module: any class that injects CarAttributesInteractor receives the CarAttributesModel
 * binding.
 */
package ru.zenrenix.www.carattribute.domain

import dagger.Binds
import dagger.Module

/**
 * Binds the interactor interface to the model for injection.
 */
@Module
interface CarAttributesModule {

    @Binds
    fun bindCarAttributesInteractor(carAttributesModel: CarAttributesModel): CarAttributesInteractor
}
