/*
 * Fills the routerProvider and presenterProvider fields of a BaseFragment with the Providers given
 * at construction. injectMembers delegates to two static helpers that can also be called
 * separately. Each helper only assigns a field, so injecting twice just overwrites the earlier
 * providers.
 */
package ru.zenrenix.www.core.presentation;

import android.os.Parcelable;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

public final class BaseFragment_MembersInjector<VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> implements MembersInjector<BaseFragment<VB, S, PS, P>> {
  private final Provider<RouterMediator> routerProvider;

  /**
   * It is typed by the fragment's presenter parameter P, so the fragment receives a provider of
   * its exact presenter class.
   */
  private final Provider<P> presenterProvider;

  public BaseFragment_MembersInjector(Provider<RouterMediator> routerProvider,
      Provider<P> presenterProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> MembersInjector<BaseFragment<VB, S, PS, P>> create(
      Provider<RouterMediator> routerProvider, Provider<P> presenterProvider) {
    return new BaseFragment_MembersInjector<VB, S, PS, P>(routerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<VB, S, PS, P> instance) {
    injectRouterProvider(instance, routerProvider);
    injectPresenterProvider(instance, presenterProvider);
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectRouterProvider(
      BaseFragment<VB, S, PS, P> instance, Provider<RouterMediator> routerProvider) {
    instance.routerProvider = routerProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectPresenterProvider(
      BaseFragment<VB, S, PS, P> instance, Provider<P> presenterProvider) {
    // Only the provider is assigned; no presenter is created during injection.
    instance.presenterProvider = presenterProvider;
  }
}
