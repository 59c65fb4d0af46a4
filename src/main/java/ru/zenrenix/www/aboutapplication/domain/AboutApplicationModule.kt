/*
 * Dagger module binding AboutApplicationModel as the AboutApplicationInteractor the presenter
 * receives.
 */
package ru.zenrenix.www.aboutapplication.domain

import dagger.Binds
import dagger.Module

@Module
interface AboutApplicationModule {

    @Binds
    fun bindAboutApplicationInteractor(model: AboutApplicationModel): AboutApplicationInteractor
}
