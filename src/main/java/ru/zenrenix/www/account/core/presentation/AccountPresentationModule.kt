/*
 * Dagger module providing the Account handed to a fragment as an AccountParcelable argument.
 */
package ru.zenrenix.www.account.core.presentation

import androidx.fragment.app.Fragment

import dagger.Module
import dagger.Provides

import ru.zenrenix.www.account.core.domain.Account

@Module
interface AccountPresentationModule {

    companion object {

        @Provides
        fun provideAccount(fragment: Fragment): Account {
            // Missing arguments, a missing key or a value of another type all end in
            // IllegalArgumentException.
            return (fragment.arguments?.get("ARGUMENT_ACCOUNT") as? AccountParcelable)
                ?.toAccount()
                ?: throw IllegalArgumentException("Argument account isn't specified")
        }
    }
}
