/*
 * Supplies TerminalAccountModel wherever TerminalAccountInteractor is injected; it is internal, so
 * only this Kotlin module sees it.
 */
package ru.zenrenix.www.account.terminalaccount.domain

import dagger.Binds
import dagger.Module

@Module
internal interface TerminalAccountDomainModule {

    @Binds
    fun bindTerminalAccountInteractor(model: TerminalAccountModel): TerminalAccountInteractor
}
