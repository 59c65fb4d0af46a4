/*
 * Fills six dependency fields of a MenuProfilePanel from providers, through Dagger's
 * MembersInjector contract. The providers are captured at construction, either directly or through
 * create. injectMembers asks each provider for a value in a fixed order and assigns it through the
 * matching static helper. The static helpers write the panel's fields directly, so they can also
 * be called one at a time. The target fields must be reachable from this package.
 */
package ru.zenrenix.www.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.carreservation.CarReservationNetwork;
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork;
import ru.zenrenix.www.core.data.network.order.OrderNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MenuProfilePanel_MembersInjector implements MembersInjector<MenuProfilePanel> {
  // Providers are kept rather than values: every injectMembers call asks them again, so whether
  // the same object comes back is decided where the providers are built.
  private final Provider<CarReservationNetwork> carReservationNetworkProvider;

  private final Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider;

  private final Provider<AccountNetwork> accountNetworkProvider;

  private final Provider<LocaleNetwork> localeNetworkProvider;

  private final Provider<OrderNetwork> orderNetworkProvider;

  private final Provider<RouterMediator> routerProvider;

  public MenuProfilePanel_MembersInjector(
      Provider<CarReservationNetwork> carReservationNetworkProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<AccountNetwork> accountNetworkProvider,
      Provider<LocaleNetwork> localeNetworkProvider,
      Provider<OrderNetwork> orderNetworkProvider,
      Provider<RouterMediator> routerProvider) {
    this.carReservationNetworkProvider = carReservationNetworkProvider;
    this.photoInspectionNetworkProvider = photoInspectionNetworkProvider;
    this.accountNetworkProvider = accountNetworkProvider;
    this.localeNetworkProvider = localeNetworkProvider;
    this.orderNetworkProvider = orderNetworkProvider;
    this.routerProvider = routerProvider;
  }

  // Static factory with the same effect as the constructor, returned as the MembersInjector
  // interface.
  public static MembersInjector<MenuProfilePanel> create(
      Provider<CarReservationNetwork> carReservationNetworkProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<AccountNetwork> accountNetworkProvider,
      Provider<LocaleNetwork> localeNetworkProvider,
      Provider<OrderNetwork> orderNetworkProvider,
      Provider<RouterMediator> routerProvider) {
    return new MenuProfilePanel_MembersInjector(carReservationNetworkProvider, photoInspectionNetworkProvider, accountNetworkProvider, localeNetworkProvider, orderNetworkProvider, routerProvider);
  }

  @Override
  public void injectMembers(MenuProfilePanel instance) {
    // Each provider's get runs once per injection, in this order. If one throws, the fields before
    // it stay set and the ones after it stay untouched.
    injectCarReservationNetwork(instance, carReservationNetworkProvider.get());
    injectPhotoInspectionNetwork(instance, photoInspectionNetworkProvider.get());
    injectAccountNetwork(instance, accountNetworkProvider.get());
    injectLocaleNetwork(instance, localeNetworkProvider.get());
    injectOrderNetwork(instance, orderNetworkProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  // A plain field assignment with no null check; a null argument leaves the field null. The
  // helpers below follow the same pattern.
  public static void injectCarReservationNetwork(MenuProfilePanel instance,
      CarReservationNetwork carReservationNetwork) {
    instance.carReservationNetwork = carReservationNetwork;
  }

  public static void injectPhotoInspectionNetwork(MenuProfilePanel instance,
      PhotoInspectionNetwork photoInspectionNetwork) {
    instance.photoInspectionNetwork = photoInspectionNetwork;
  }

  public static void injectAccountNetwork(MenuProfilePanel instance,
      AccountNetwork accountNetwork) {
    instance.accountNetwork = accountNetwork;
  }

  public static void injectLocaleNetwork(MenuProfilePanel instance,
      LocaleNetwork localeNetwork) {
    instance.localeNetwork = localeNetwork;
  }

  public static void injectOrderNetwork(MenuProfilePanel instance, OrderNetwork orderNetwork) {
    instance.orderNetwork = orderNetwork;
  }

  public static void injectRouter(MenuProfilePanel instance, RouterMediator router) {
    instance.router = router;
  }
}
