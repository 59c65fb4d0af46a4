/*
 * Generated Dagger injector that fills OrderHomeFragment's two @Inject fields from providers.
 * injectMembers calls get() on each provider at every injection, photo inspection first and alarm
 * second, so scoping is decided by the providers. The static inject methods assign the fields
 * directly, which is why those fields must stay non-private in the same package. create is the
 * factory the component uses to build it.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderHomeFragment_MembersInjector implements MembersInjector<OrderHomeFragment> {
  private final Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider;

  private final Provider<AlarmNetwork> alarmNetworkProvider;

  public OrderHomeFragment_MembersInjector(Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<AlarmNetwork> alarmNetworkProvider) {
    this.photoInspectionNetworkProvider = photoInspectionNetworkProvider;
    this.alarmNetworkProvider = alarmNetworkProvider;
  }

  public static MembersInjector<OrderHomeFragment> create(
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<AlarmNetwork> alarmNetworkProvider) {
    return new OrderHomeFragment_MembersInjector(photoInspectionNetworkProvider, alarmNetworkProvider);
  }

  @Override
  public void injectMembers(OrderHomeFragment instance) {
    // Each call fetches fresh values from the providers; nothing is cached in this class.
    injectPhotoInspectionNetwork(instance, photoInspectionNetworkProvider.get());
    injectAlarmNetwork(instance, alarmNetworkProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.OrderHomeFragment.photoInspectionNetwork")
  public static void injectPhotoInspectionNetwork(OrderHomeFragment instance,
      PhotoInspectionNetwork photoInspectionNetwork) {
    // Direct field write; renaming or privatizing the field breaks this line.
    instance.photoInspectionNetwork = photoInspectionNetwork;
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.OrderHomeFragment.alarmNetwork")
  public static void injectAlarmNetwork(OrderHomeFragment instance, AlarmNetwork alarmNetwork) {
    instance.alarmNetwork = alarmNetwork;
  }
}
