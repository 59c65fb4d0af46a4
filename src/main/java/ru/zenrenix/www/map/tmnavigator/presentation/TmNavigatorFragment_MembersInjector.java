/*
 * Fills the injectable fields of an already constructed TmNavigatorFragment. The router and
 * presenter are set through the base fragment's injector. They are handed over as Provider
 * objects, so nothing is resolved for them here. The location source is resolved once during
 * injectMembers and stored as a plain field. The static create and injectLocationSource let a
 * Dagger component build this injector or set the field itself.
 */
package ru.zenrenix.www.map.tmnavigator.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.BaseFragment_MembersInjector;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

public final class TmNavigatorFragment_MembersInjector implements MembersInjector<TmNavigatorFragment> {
  private final Provider<RouterMediator> routerProvider;

  private final Provider<TmNavigatorPresenter> presenterProvider;

  private final Provider<LocationSource> locationSourceProvider;

  public TmNavigatorFragment_MembersInjector(Provider<RouterMediator> routerProvider,
      Provider<TmNavigatorPresenter> presenterProvider,
      Provider<LocationSource> locationSourceProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.locationSourceProvider = locationSourceProvider;
  }

  public static MembersInjector<TmNavigatorFragment> create(Provider<RouterMediator> routerProvider,
      Provider<TmNavigatorPresenter> presenterProvider,
      Provider<LocationSource> locationSourceProvider) {
    return new TmNavigatorFragment_MembersInjector(routerProvider, presenterProvider, locationSourceProvider);
  }

  @Override
  public void injectMembers(TmNavigatorFragment instance) {
    // Base-class fields are set before the subclass field. The Providers themselves are passed, so
    // creating a RouterMediator or presenter is left to the fragment.
    BaseFragment_MembersInjector.injectRouterProvider(instance, routerProvider);
    BaseFragment_MembersInjector.injectPresenterProvider(instance, presenterProvider);
    // Unlike the two lines above, this resolves the LocationSource immediately. The fragment keeps
    // that one instance until it is injected again.
    injectLocationSource(instance, locationSourceProvider.get());
  }

  /**
   * Assigns the field directly, so locationSource must stay non-private and visible to this
   * package. Any existing value is overwritten, including with null if null is passed.
   */
  public static void injectLocationSource(TmNavigatorFragment instance,
      LocationSource locationSource) {
    instance.locationSource = locationSource;
  }
}
