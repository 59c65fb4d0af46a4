/*
 * Injects dependencies into BaseBottomSheetDialogFragment instances by assigning fields. It holds
 * a Provider of RouterMediator and a Provider of the presenter type P, and injectMembers writes
 * both providers onto the fragment. The providers themselves are stored, not their values, so the
 * fragment decides when a router or presenter is actually obtained.
 */
package ru.zenrenix.www.core.presentation;

import android.os.Parcelable;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

public final class BaseBottomSheetDialogFragment_MembersInjector<VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> implements MembersInjector<BaseBottomSheetDialogFragment<VB, S, PS, P>> {
  private final Provider<RouterMediator> routerProvider;

  private final Provider<P> presenterProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(Provider<RouterMediator> routerProvider,
      Provider<P> presenterProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The type parameters match the fragment's own and are fixed by the caller, so one injector
   * class serves every concrete fragment subtype.
   */
  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> MembersInjector<BaseBottomSheetDialogFragment<VB, S, PS, P>> create(
      Provider<RouterMediator> routerProvider, Provider<P> presenterProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector<VB, S, PS, P>(routerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment<VB, S, PS, P> instance) {
    // The router is set before the presenter, but neither step reads the other, so the order does
    // not change the result.
    injectRouterProvider(instance, routerProvider);
    injectPresenterProvider(instance, presenterProvider);
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectRouterProvider(
      BaseBottomSheetDialogFragment<VB, S, PS, P> instance, Provider<RouterMediator> routerProvider) {
    instance.routerProvider = routerProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectPresenterProvider(
      BaseBottomSheetDialogFragment<VB, S, PS, P> instance, Provider<P> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
