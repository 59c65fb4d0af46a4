/*
 * Binds AddCategoryMessageModel as the AddCategoryMessageInteractor wherever that interface is
 * injected.
 */
package ru.zenrenix.www.addcategorymessage.domain

import dagger.Binds
import dagger.Module

@Module
interface AddCategoryMessageModule {

    @Binds
    fun bindAddCategoryMessageInteractor(model: AddCategoryMessageModel): AddCategoryMessageInteractor
}
