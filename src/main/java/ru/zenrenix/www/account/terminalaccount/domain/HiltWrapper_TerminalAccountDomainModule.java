package ru.zenrenix.www.account.terminalaccount.domain;

import dagger.Module;

/**
 * Only pulls TerminalAccountDomainModule into the Hilt graph; the bindings themselves live in that module.
 */
@Module(
    includes = TerminalAccountDomainModule.class
)
public final class HiltWrapper_TerminalAccountDomainModule {
}
