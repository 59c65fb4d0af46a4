/*
 * Registers AccountPresentationModule through a Dagger module that only includes it and declares
 * no bindings of its own.
 */
package ru.zenrenix.www.account.core.presentation;

@dagger.Module(includes = AccountPresentationModule.class)
public final class HiltWrapper_AccountPresentationModule {
}
