/*
 * Dagger module that binds SystemMessageModel as the implementation of SystemMessageInteractor.
 */
package ru.zenrenix.www.systemmessage.messagelist.domain

import dagger.Binds
import dagger.Module

@Module
interface SystemMessageDomainModule {

    @Binds
    fun bindSystemMessageInteractor(model: SystemMessageModel): SystemMessageInteractor
}
