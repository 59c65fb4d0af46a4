/*
 * Binds AddBankCardModel as the AddBankCardInteractor that the add card presenter receives.
 */
package ru.zenrenix.www.account.addbankcard.domain

import dagger.Binds
import dagger.Module

@Module
interface AddBankCardDomainModule {

    @Binds
    fun bindAddBankCardInteractor(model: AddBankCardModel): AddBankCardInteractor
}
