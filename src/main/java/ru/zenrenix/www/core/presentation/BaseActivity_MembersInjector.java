/*
 * Sets the three injected properties of a BaseActivity. create builds an injector around three
 * providers, and injectMembers applies the static setters to one activity. Kotlin lateinit
 * properties expose their backing fields with the setter's visibility, which is why the setters
 * assign the fields directly.
 */
package ru.zenrenix.www.core.presentation;

import android.os.Parcelable;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.analytics.AnalyticsSender;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

/**
 * Router and presenter go in as providers that the activity resolves later; the analytics sender
 * is resolved at injection.
 */
public final class BaseActivity_MembersInjector<VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> implements MembersInjector<BaseActivity<VB, S, PS, P>> {
  /**
   * Shared by every activity this injector fills; each activity gets this same provider.
   */
  private final Provider<RouterMediator> routerProvider;

  private final Provider<P> presenterProvider;

  private final Provider<AnalyticsSender> bindMyTrackerStatSenderProvider;

  public BaseActivity_MembersInjector(Provider<RouterMediator> routerProvider,
      Provider<P> presenterProvider, Provider<AnalyticsSender> bindMyTrackerStatSenderProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.bindMyTrackerStatSenderProvider = bindMyTrackerStatSenderProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> MembersInjector<BaseActivity<VB, S, PS, P>> create(
      Provider<RouterMediator> routerProvider, Provider<P> presenterProvider,
      Provider<AnalyticsSender> bindMyTrackerStatSenderProvider) {
    // Type parameters come from the call site; nothing is resolved until injectMembers runs.
    return new BaseActivity_MembersInjector<VB, S, PS, P>(routerProvider, presenterProvider, bindMyTrackerStatSenderProvider);
  }

  @Override
  public void injectMembers(BaseActivity<VB, S, PS, P> instance) {
    // The three setters touch separate fields, so their order does not matter.
    injectRouterProvider(instance, routerProvider);
    injectPresenterProvider(instance, presenterProvider);
    // get() is called once per injected activity. Whether it returns a new sender depends on the
    // provider's scope.
    injectBindMyTrackerStatSender(instance, bindMyTrackerStatSenderProvider.get());
  }

  /**
   * Public and static, so it can be called on any BaseActivity instance without an injector
   * object.
   */
  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectRouterProvider(
      BaseActivity<VB, S, PS, P> instance, Provider<RouterMediator> routerProvider) {
    instance.routerProvider = routerProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectPresenterProvider(
      BaseActivity<VB, S, PS, P> instance, Provider<P> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }

  public static <VB extends ViewBinding, S, PS extends Parcelable, P extends BasePresenter<S, ?, ?>> void injectBindMyTrackerStatSender(
      BaseActivity<VB, S, PS, P> instance, AnalyticsSender bindMyTrackerStatSender) {
    instance.bindMyTrackerStatSender = bindMyTrackerStatSender;
  }
}
