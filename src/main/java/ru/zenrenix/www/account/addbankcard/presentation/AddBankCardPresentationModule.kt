/*
 * Supplies the BankCardOperationType for injection by reading it from the fragment's arguments.
 * The key must match AddBankCardFragment.newInstance.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import ru.zenrenix.www.account.core.domain.BankCardOperationType

@Module
interface AddBankCardPresentationModule {

    companion object {

        @Provides
        fun provideBankCardType(fragment: Fragment): BankCardOperationType =
            fragment.arguments?.get("ARGUMENT_BANK_CARD_OPERATION_TYPE") as? BankCardOperationType
                ?: throw IllegalArgumentException("AddBankCardFragment: argument bankCardOperationType isn't specified")
    }
}
