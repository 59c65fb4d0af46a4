/*
 * Data access for starting a chat: it resolves a driver by name and tells whether messages to
 * drivers are allowed.
 */
package ru.zenrenix.www.addcategorymessage.data

import io.reactivex.Single
import ru.zenrenix.www.addcategorymessage.domain.Driver

interface AddCategoryMessageRepository {

    /**
     * The stored driver of that name, stored first when there is none.
     */
    fun getDriver(driverName: String): Single<Driver>

    fun isCanSendMessageToDrivers(): Boolean
}
