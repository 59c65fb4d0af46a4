package ru.zenrenix.www.chat.chatlist.data.databasesource

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage

/**
 * Local storage of chat messages for the current user, grouped into four chats: operators, drivers
 * in general, one client per order, and one specific driver. Every method takes userId, so each
 * user's messages are stored and read separately. Writes return Completable and reads return
 * Observable, so a caller gets nothing until it subscribes. Only the operator, client and
 * single-driver chats have a method to mark incoming messages as read; the general drivers chat
 * has none. Only outgoing messages can be inserted, so incoming ones must be stored by other
 * means. A client chat is identified by clientId and orderId together. The same client in two
 * orders therefore has two separate histories, and delete, read and get calls must pass both ids.
 */
interface ChatDatabaseSource {

    //region Для сообщений операторам

    /*
    * Вставить сообщение операторам от себя
    * */
    fun insertOperatorsMessage(
        userId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable

    /*
    * Удалить сообщения операторам
    * */
    fun deleteOperatorsMessages(
        userId: Long,
        messages: List<ChatMessage>
    ): Completable


    /*
    * Установить признак прочитанности для сообщений операторам
    * */
    fun setOperatorMessagesIsRead(
        userId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable

    /*
    * Получить сообщения операторам
    * */
    fun getOperatorsMessages(
        userId: Long
    ): Observable<List<ChatMessage>>
    //endregion

    //region Для сообщений водителям
    /*
    * Вставить сообщение водителям от себя
    * */
    fun insertDriversMessage(
        userId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable

    /*
    * Удалить сообщения водителям
    * */
    fun deleteDriversMessages(
        userId: Long,
        messages: List<ChatMessage>
    ): Completable


    /*
    * Получить сообщение от водителей
    * */
    fun getDriversMessages(
        userId: Long
    ): Observable<List<ChatMessage>>
    //endregion

    //region Для сообщений клиенту

    /*
    * Вставить сообщение клиенту от себя
    * */
    fun insertClientMessage(
        userId: Long,
        clientId: Long,
        orderId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable

    /*
    * Удалить сообщения от клиента
    * */
    fun deleteClientMessages(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage>
    ): Completable

    /*
    * Отметить сообщения от клиента как прочитанные
    * @param clientId - идентификатор клиента
    * @param orderId - идентификатор заказа
    * */
    fun setClientMessagesIsRead(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable


    /*
    * Получить сообщение от клиенту
    * @param clientId - идентификатор клиента
    * @param orderId - идентификатор заказа
    * */
    fun getClientMessages(
        userId: Long,
        clientId: Long,
        orderId: Long
    ): Observable<List<ChatMessage>>
    //endregion

    //region Для сообщений от пассажира к водителю

    /*
    * Вставить сообщение водителю от себя
    * */
    fun insertDriverMessage(
        userId: Long,
        driverId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable

    /*
   * Удалить сообщения от водетеля
   * */
    fun deleteDriverMessages(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage>
    ): Completable

    /*
    * Установить признак прочитанности для сообщений водителей
    * @param driverId - id водителя, кто прислал сообщение
    * */
    fun setDriverMessagesIsRead(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable


    /*
    * Получить сообщения водителей
    * @param driverId - id водителя, кто прислал сообщение
    * */
    fun getDriverMessages(
        userId: Long,
        driverId: Long
    ): Observable<List<ChatMessage>>
    //endregion

}
