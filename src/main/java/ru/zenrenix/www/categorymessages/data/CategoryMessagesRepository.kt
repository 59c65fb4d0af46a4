/*
 * Data contract for the messages hub. It offers three flags read synchronously for authorisation
 * and driver-messaging permissions. It also offers one stream per category row and a list stream
 * of per-driver chats, each emitting an unread count and the last message.
 */
package ru.zenrenix.www.categorymessages.data

import io.reactivex.Observable
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDriver
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDrivers
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryNews
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryOperators
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategorySystem

interface CategoryMessagesRepository {

    val isAuthorized: Boolean

    val isCanSendMessageToDriver: Boolean

    val isCanSendMessageToDrivers: Boolean

    fun getCategoryNews(): Observable<CategoryNews>

    fun getCategorySystem(): Observable<CategorySystem>

    fun getCategoryOperators(): Observable<CategoryOperators>

    fun getCategoryDrivers(): Observable<CategoryDrivers>

    /**
     * One category per driver with whom a chat exists.
     */
    fun getDriverCategories(): Observable<List<CategoryDriver>>
}
