/*
 * Supplies PhotoInspectionRepositoryImpl instances for Dagger from six providers: user source,
 * context, the show-wait-plan flag, media store provider, DAO and network. get() draws one value
 * from each provider in that fixed order and passes them to newInstance, which calls the
 * constructor, so each call builds a new repository.
 */
package ru.zenrenix.www.photoinspection.screen.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.PhotoInspectionDao;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.core.data.usersource.UserSource;
import ru.zenrenix.www.core.presentation.file.MediaStoreProvider;

public final class PhotoInspectionRepositoryImpl_Factory implements Factory<PhotoInspectionRepositoryImpl> {
  private final Provider<UserSource> userSourceProvider;

  private final Provider<Context> contextProvider;

  /**
   * The flag is boxed in this provider and unboxed in newInstance, so a provider returning null
   * makes get() throw a NullPointerException.
   */
  private final Provider<Boolean> isShowWaitPlanProvider;

  private final Provider<MediaStoreProvider> mediaStoreProvider;

  private final Provider<PhotoInspectionDao> photoInspectionDaoProvider;

  private final Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider;

  public PhotoInspectionRepositoryImpl_Factory(Provider<UserSource> userSourceProvider,
      Provider<Context> contextProvider, Provider<Boolean> isShowWaitPlanProvider,
      Provider<MediaStoreProvider> mediaStoreProvider,
      Provider<PhotoInspectionDao> photoInspectionDaoProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider) {
    this.userSourceProvider = userSourceProvider;
    this.contextProvider = contextProvider;
    this.isShowWaitPlanProvider = isShowWaitPlanProvider;
    this.mediaStoreProvider = mediaStoreProvider;
    this.photoInspectionDaoProvider = photoInspectionDaoProvider;
    this.photoInspectionNetworkProvider = photoInspectionNetworkProvider;
  }

  @Override
  public PhotoInspectionRepositoryImpl get() {
    return newInstance(userSourceProvider.get(), contextProvider.get(), isShowWaitPlanProvider.get(), mediaStoreProvider.get(), photoInspectionDaoProvider.get(), photoInspectionNetworkProvider.get());
  }

  /**
   * Static counterpart of the constructor; the providers stay unresolved until get() is called.
   */
  public static PhotoInspectionRepositoryImpl_Factory create(
      Provider<UserSource> userSourceProvider, Provider<Context> contextProvider,
      Provider<Boolean> isShowWaitPlanProvider, Provider<MediaStoreProvider> mediaStoreProvider,
      Provider<PhotoInspectionDao> photoInspectionDaoProvider,
      Provider<PhotoInspectionNetwork> photoInspectionNetworkProvider) {
    return new PhotoInspectionRepositoryImpl_Factory(userSourceProvider, contextProvider, isShowWaitPlanProvider, mediaStoreProvider, photoInspectionDaoProvider, photoInspectionNetworkProvider);
  }

  /**
   * Takes already-resolved values, so callers can build the repository without going through
   * providers.
   */
  public static PhotoInspectionRepositoryImpl newInstance(UserSource userSource, Context context,
      boolean isShowWaitPlan, MediaStoreProvider mediaStoreProvider,
      PhotoInspectionDao photoInspectionDao, PhotoInspectionNetwork photoInspectionNetwork) {
    return new PhotoInspectionRepositoryImpl(userSource, context, isShowWaitPlan, mediaStoreProvider, photoInspectionDao, photoInspectionNetwork);
  }
}
