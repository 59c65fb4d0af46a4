/*
 * Satisfies every request for TerminalAccountRepository with an injected
 * TerminalAccountRepositoryImpl.
 */
package ru.zenrenix.www.account.terminalaccount.data

import dagger.Binds
import dagger.Module

@Module
interface TerminalAccountDataModule {

    @Binds
    fun bindTerminalAccountRepository(repositoryImpl: TerminalAccountRepositoryImpl): TerminalAccountRepository
}
