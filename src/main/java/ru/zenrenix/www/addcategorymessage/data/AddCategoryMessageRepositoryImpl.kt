/*
 * Backs the add-category screen by looking a driver up by name in the local driver table and
 * reading, from chat settings, whether messages to drivers are allowed.
 */
package ru.zenrenix.www.addcategorymessage.data

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.addcategorymessage.domain.Driver
import ru.zenrenix.www.core.data.database.dao.DriverDao
import ru.zenrenix.www.core.data.network.chat.ChatNetwork

internal class AddCategoryMessageRepositoryImpl @Inject constructor(
    private val driverDao: DriverDao,
    private val chatNetwork: ChatNetwork
) : AddCategoryMessageRepository {

    override fun getDriver(driverName: String): Single<Driver> {
        return Single
            .fromCallable { driverDao.getDriverInstance(driverName) }
            .map { it.toDriver() }
    }

    override fun isCanSendMessageToDrivers(): Boolean {
        // Blocks the calling thread until the settings stream emits its first value.
        return chatNetwork.observeChatSettings().blockingFirst().isCanSendMessageToDrivers
    }
}
