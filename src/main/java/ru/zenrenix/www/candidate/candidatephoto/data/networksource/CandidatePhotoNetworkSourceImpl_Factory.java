/*
 * Supplies CandidatePhotoNetworkSourceImpl objects to Dagger from an Android Context, a
 * CandidatePhotoNetworkApi and a MediaStoreProvider. The constructor and create keep the three
 * providers. get() draws one value from each provider, in constructor order, and newInstance
 * builds a new network source, so every call to get() yields a separate object.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.file.MediaStoreProvider;

public final class CandidatePhotoNetworkSourceImpl_Factory implements Factory<CandidatePhotoNetworkSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CandidatePhotoNetworkApi> networkApiProvider;

  private final Provider<MediaStoreProvider> mediaStoreProvider;

  public CandidatePhotoNetworkSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CandidatePhotoNetworkApi> networkApiProvider,
      Provider<MediaStoreProvider> mediaStoreProvider) {
    this.contextProvider = contextProvider;
    this.networkApiProvider = networkApiProvider;
    this.mediaStoreProvider = mediaStoreProvider;
  }

  @Override
  public CandidatePhotoNetworkSourceImpl get() {
    return newInstance(contextProvider.get(), networkApiProvider.get(), mediaStoreProvider.get());
  }

  public static CandidatePhotoNetworkSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CandidatePhotoNetworkApi> networkApiProvider,
      Provider<MediaStoreProvider> mediaStoreProvider) {
    return new CandidatePhotoNetworkSourceImpl_Factory(contextProvider, networkApiProvider, mediaStoreProvider);
  }

  /**
   * newInstance takes dependencies that are already resolved, so the new source keeps whichever
   * Context the caller passes in; this factory does not choose between an application and an
   * activity Context.
   */
  public static CandidatePhotoNetworkSourceImpl newInstance(Context context,
      CandidatePhotoNetworkApi networkApi, MediaStoreProvider mediaStoreProvider) {
    return new CandidatePhotoNetworkSourceImpl(context, networkApi, mediaStoreProvider);
  }
}
