/*
 * Makes TmNavigatorModel the TmNavigatorInteractor that TmNavigatorPresenter receives.
 */
package ru.zenrenix.www.map.tmnavigator.domain

import dagger.Binds
import dagger.Module

@Module
interface TmNavigatorDomainModule {

    @Binds
    fun bindTmNavigatorInteractor(model: TmNavigatorModel): TmNavigatorInteractor
}
