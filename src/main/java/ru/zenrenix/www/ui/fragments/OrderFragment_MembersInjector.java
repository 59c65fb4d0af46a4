/*
 * Fills OrderFragment's two injected fields, mediaWrapper and primaryLocationSource, each from its
 * own provider. injectMembers takes a value from each provider and hands it to the static setter
 * for that field. The setters write package-private fields directly, which works only because this
 * class shares the fragment's package.
 */
package ru.zenrenix.www.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<MediaWrapper> mediaWrapperProvider;

  private final Provider<LocationSource> primaryLocationSourceProvider;

  public OrderFragment_MembersInjector(Provider<MediaWrapper> mediaWrapperProvider,
      Provider<LocationSource> primaryLocationSourceProvider) {
    this.mediaWrapperProvider = mediaWrapperProvider;
    this.primaryLocationSourceProvider = primaryLocationSourceProvider;
  }

  public static MembersInjector<OrderFragment> create(Provider<MediaWrapper> mediaWrapperProvider,
      Provider<LocationSource> primaryLocationSourceProvider) {
    return new OrderFragment_MembersInjector(mediaWrapperProvider, primaryLocationSourceProvider);
  }

  @Override
  public void injectMembers(OrderFragment instance) {
    // The media wrapper is set before the location source, and each provider is queried on every
    // call, so whether instances are shared depends on each binding's scope.
    injectMediaWrapper(instance, mediaWrapperProvider.get());
    injectPrimaryLocationSource(instance, primaryLocationSourceProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.OrderFragment.mediaWrapper")
  public static void injectMediaWrapper(OrderFragment instance, MediaWrapper mediaWrapper) {
    // Plain field assignment with no check, so whatever the provider returned is stored.
    instance.mediaWrapper = mediaWrapper;
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.OrderFragment.primaryLocationSource")
  public static void injectPrimaryLocationSource(OrderFragment instance,
      LocationSource primaryLocationSource) {
    // Same direct write as above, for the location source used by the fragment.
    instance.primaryLocationSource = primaryLocationSource;
  }
}
