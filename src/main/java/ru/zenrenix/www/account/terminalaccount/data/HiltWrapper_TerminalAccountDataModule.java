package ru.zenrenix.www.account.terminalaccount.data;

import dagger.Module;

/**
 * Only pulls TerminalAccountDataModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = TerminalAccountDataModule.class
)
public final class HiltWrapper_TerminalAccountDataModule {
}
