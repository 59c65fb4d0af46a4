/*
 * Creates AddCategoryMessageRepositoryImpl objects that combine a database DriverDao with a
 * ChatNetwork client. Both providers are stored on construction. get() requests the DAO first,
 * then the chat network, and passes them to newInstance, which invokes the constructor.
 */
package ru.zenrenix.www.addcategorymessage.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.DriverDao;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;

public final class AddCategoryMessageRepositoryImpl_Factory implements Factory<AddCategoryMessageRepositoryImpl> {
  private final Provider<DriverDao> driverDaoProvider;

  private final Provider<ChatNetwork> chatNetworkProvider;

  public AddCategoryMessageRepositoryImpl_Factory(Provider<DriverDao> driverDaoProvider,
      Provider<ChatNetwork> chatNetworkProvider) {
    this.driverDaoProvider = driverDaoProvider;
    this.chatNetworkProvider = chatNetworkProvider;
  }

  /**
   * A new repository is built on each call and both providers are asked again, so any shared
   * instance comes from provider scoping.
   */
  @Override
  public AddCategoryMessageRepositoryImpl get() {
    return newInstance(driverDaoProvider.get(), chatNetworkProvider.get());
  }

  public static AddCategoryMessageRepositoryImpl_Factory create(
      Provider<DriverDao> driverDaoProvider, Provider<ChatNetwork> chatNetworkProvider) {
    return new AddCategoryMessageRepositoryImpl_Factory(driverDaoProvider, chatNetworkProvider);
  }

  public static AddCategoryMessageRepositoryImpl newInstance(DriverDao driverDao,
      ChatNetwork chatNetwork) {
    return new AddCategoryMessageRepositoryImpl(driverDao, chatNetwork);
  }
}
