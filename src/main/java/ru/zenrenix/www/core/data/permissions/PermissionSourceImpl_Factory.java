/*
 * Builds PermissionSourceImpl for Dagger from an Android Context: get() resolves the stored
 * Provider<Context> and newInstance passes that Context to the constructor.
 */
package ru.zenrenix.www.core.data.permissions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionSourceImpl_Factory implements Factory<PermissionSourceImpl> {
  private final Provider<Context> contextProvider;

  public PermissionSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionSourceImpl get() {
    // Which Context arrives here is decided by whatever binding supplies the provider, not by this
    // factory.
    return newInstance(contextProvider.get());
  }

  public static PermissionSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new PermissionSourceImpl_Factory(contextProvider);
  }

  public static PermissionSourceImpl newInstance(Context context) {
    return new PermissionSourceImpl(context);
  }
}
