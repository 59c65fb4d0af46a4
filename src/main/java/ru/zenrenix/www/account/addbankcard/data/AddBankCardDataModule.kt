/*
 * Internal Dagger module binding AddBankCardRepositoryImpl as the AddBankCardRepository of this
 * module.
 */
package ru.zenrenix.www.account.addbankcard.data

import dagger.Binds
import dagger.Module

@Module
internal interface AddBankCardDataModule {

    @Binds
    fun bindAddBankCardRepository(repositoryImpl: AddBankCardRepositoryImpl): AddBankCardRepository
}
