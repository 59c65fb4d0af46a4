package ru.zenrenix.www.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderListFragment_MembersInjector implements MembersInjector<OrderListFragment> {
  private final Provider<LocationSource> primaryLocationSourceProvider;

  public OrderListFragment_MembersInjector(Provider<LocationSource> primaryLocationSourceProvider) {
    this.primaryLocationSourceProvider = primaryLocationSourceProvider;
  }

  public static MembersInjector<OrderListFragment> create(
      Provider<LocationSource> primaryLocationSourceProvider) {
    return new OrderListFragment_MembersInjector(primaryLocationSourceProvider);
  }

  @Override
  public void injectMembers(OrderListFragment instance) {
    injectPrimaryLocationSource(instance, primaryLocationSourceProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.ui.fragments.OrderListFragment.primaryLocationSource")
  public static void injectPrimaryLocationSource(OrderListFragment instance,
      LocationSource primaryLocationSource) {
    instance.primaryLocationSource = primaryLocationSource;
  }
}
