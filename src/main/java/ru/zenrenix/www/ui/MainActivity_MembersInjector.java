/*
 * Dagger members injector for MainActivity's eight injected fields, with one Provider per field.
 * The constructor and create() only store the providers. injectMembers then calls get() on each
 * provider and passes the value to a matching static inject method, which writes the field on the
 * activity. The static methods also work alone, so one field can be set without touching the
 * others.
 */
package ru.zenrenix.www.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.chat.ChatNotificationReceiver;
import ru.zenrenix.www.core.data.analytics.AnalyticsSender;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.firebase.fcm.FcmNotificationReceiver;
import ru.zenrenix.www.news.NewsNotificationReceiver;
import ru.zenrenix.www.systemmessage.SystemMessageNotificationReceiver;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each provider is kept as given; nothing is resolved until injectMembers runs.
   */
  private final Provider<Network> networkProvider;

  private final Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider;

  private final Provider<LocationSource> primaryLocationSourceProvider;

  private final Provider<NewsNotificationReceiver> newsNotificationReceiverProvider;

  private final Provider<ChatNotificationReceiver> chatNotificationReceiverProvider;

  private final Provider<SystemMessageNotificationReceiver> systemMessageNotificationReceiverProvider;

  private final Provider<FcmNotificationReceiver> fcmNotificationReceiverProvider;

  private final Provider<AnalyticsSender> analyticsSenderProvider;

  /**
   * Only stores the eight providers in parameter order; no get() is called here, so building the
   * injector creates no dependencies.
   */
  public MainActivity_MembersInjector(Provider<Network> networkProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<LocationSource> primaryLocationSourceProvider,
      Provider<NewsNotificationReceiver> newsNotificationReceiverProvider,
      Provider<ChatNotificationReceiver> chatNotificationReceiverProvider,
      Provider<SystemMessageNotificationReceiver> systemMessageNotificationReceiverProvider,
      Provider<FcmNotificationReceiver> fcmNotificationReceiverProvider,
      Provider<AnalyticsSender> analyticsSenderProvider) {
    this.networkProvider = networkProvider;
    this.photoInspectionNetworkProvider = photoInspectionNetworkProvider;
    this.primaryLocationSourceProvider = primaryLocationSourceProvider;
    this.newsNotificationReceiverProvider = newsNotificationReceiverProvider;
    this.chatNotificationReceiverProvider = chatNotificationReceiverProvider;
    this.systemMessageNotificationReceiverProvider = systemMessageNotificationReceiverProvider;
    this.fcmNotificationReceiverProvider = fcmNotificationReceiverProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<MainActivity> create(Provider<Network> networkProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider,
      Provider<LocationSource> primaryLocationSourceProvider,
      Provider<NewsNotificationReceiver> newsNotificationReceiverProvider,
      Provider<ChatNotificationReceiver> chatNotificationReceiverProvider,
      Provider<SystemMessageNotificationReceiver> systemMessageNotificationReceiverProvider,
      Provider<FcmNotificationReceiver> fcmNotificationReceiverProvider,
      Provider<AnalyticsSender> analyticsSenderProvider) {
    return new MainActivity_MembersInjector(networkProvider, photoInspectionNetworkProvider, primaryLocationSourceProvider, newsNotificationReceiverProvider, chatNotificationReceiverProvider, systemMessageNotificationReceiverProvider, fcmNotificationReceiverProvider, analyticsSenderProvider);
  }

  /**
   * Each call asks every provider again, so whether two activities share an instance depends on
   * how each provider is scoped.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // The eight writes are independent field assignments, each using the value its own provider
    // has just returned.
    injectNetwork(instance, networkProvider.get());
    injectPhotoInspectionNetwork(instance, photoInspectionNetworkProvider.get());
    injectPrimaryLocationSource(instance, primaryLocationSourceProvider.get());
    injectNewsNotificationReceiver(instance, newsNotificationReceiverProvider.get());
    injectChatNotificationReceiver(instance, chatNotificationReceiverProvider.get());
    injectSystemMessageNotificationReceiver(instance, systemMessageNotificationReceiverProvider.get());
    injectFcmNotificationReceiver(instance, fcmNotificationReceiverProvider.get());
    injectAnalyticsSender(instance, analyticsSenderProvider.get());
  }

  public static void injectNetwork(MainActivity instance, Network network) {
    // Writes the field directly, so MainActivity.network must be visible within this package.
    instance.network = network;
  }

  public static void injectPhotoInspectionNetwork(MainActivity instance,
      PhotoInspectionNetwork photoInspectionNetwork) {
    instance.photoInspectionNetwork = photoInspectionNetwork;
  }

  public static void injectPrimaryLocationSource(MainActivity instance,
      LocationSource primaryLocationSource) {
    // The field is named primaryLocationSource, while its type is the plain LocationSource.
    instance.primaryLocationSource = primaryLocationSource;
  }

  public static void injectNewsNotificationReceiver(MainActivity instance,
      NewsNotificationReceiver newsNotificationReceiver) {
    // The four notification receivers are set one by one in the same way, each from its own
    // provider.
    instance.newsNotificationReceiver = newsNotificationReceiver;
  }

  public static void injectChatNotificationReceiver(MainActivity instance,
      ChatNotificationReceiver chatNotificationReceiver) {
    instance.chatNotificationReceiver = chatNotificationReceiver;
  }

  public static void injectSystemMessageNotificationReceiver(MainActivity instance,
      SystemMessageNotificationReceiver systemMessageNotificationReceiver) {
    instance.systemMessageNotificationReceiver = systemMessageNotificationReceiver;
  }

  public static void injectFcmNotificationReceiver(MainActivity instance,
      FcmNotificationReceiver fcmNotificationReceiver) {
    instance.fcmNotificationReceiver = fcmNotificationReceiver;
  }

  public static void injectAnalyticsSender(MainActivity instance, AnalyticsSender analyticsSender) {
    // Set last in injectMembers; like the other fields, it holds whatever value the provider
    // returned on that call.
    instance.analyticsSender = analyticsSender;
  }
}
