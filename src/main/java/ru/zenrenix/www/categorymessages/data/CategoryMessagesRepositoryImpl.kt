/*
 * Builds the messages-hub summaries from local message tables and the network chat settings. Each
 * stream maps DAO list emissions into a CategoryMessage, taking the newest message by date and
 * counting unread incoming ones. Two-sided chats merge incoming and outgoing lists with
 * combineLatest, so they emit only after every source has emitted once. The permission flags block
 * the caller until the settings stream emits.
 */
package ru.zenrenix.www.categorymessages.data

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import java.time.LocalDateTime
import javax.inject.Inject
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDriver
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDrivers
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryNews
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryOperators
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategorySystem
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao
import ru.zenrenix.www.core.data.database.entity.DriverEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorsOutComingMessageEntity
import ru.zenrenix.www.core.data.network.chat.ChatNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.data.usersource.UserSource

class CategoryMessagesRepositoryImpl @Inject constructor(
    private val userSource: UserSource,
    private val systemMessageDao: SystemMessageDao,
    private val chatOperatorDao: ChatOperatorDao,
    private val chatDriversDao: ChatDriversDao,
    private val chatDriverDao: ChatDriverDao,
    private val newsDao: NewsDao,
    private val appPreference: AppPreference,
    private val chatNetwork: ChatNetwork
) : CategoryMessagesRepository {

    /**
     * Read from userSource on every access. Each stream method passes it when called, so the
     * returned Observable stays tied to the user current at that moment.
     */
    private val userId: Long
        get() = userSource.user.id

    override val isAuthorized: Boolean
        get() = appPreference.wasSuccessAuthorization()

    /**
     * Each read subscribes anew and blocks the calling thread until the settings stream emits,
     * then takes that first value.
     */
    override val isCanSendMessageToDriver: Boolean
        get() = chatNetwork.observeChatSettings().blockingFirst().isCanSendMessageToDriver

    override val isCanSendMessageToDrivers: Boolean
        get() = chatNetwork.observeChatSettings().blockingFirst().isCanSendMessageToDrivers

    override fun getCategoryNews(): Observable<CategoryNews> =
        newsDao.getNewsObservable(userId)
            .map { newsList ->
                val last = newsList.maxByOrNull { it.date }
                CategoryNews(
                    notReadIncomingMessagesCount = newsList.count { !it.isRead },
                    lastMessageText = last?.title,
                    lastMessageDate = last?.date
                )
            }

    override fun getCategorySystem(): Observable<CategorySystem> =
        systemMessageDao.getIncomingMessages(userId)
            .map { messages ->
                val last = messages.maxByOrNull { it.receiveDate ?: LocalDateTime.MIN }
                CategorySystem(
                    notReadIncomingMessagesCount = messages.count { !it.isRead },
                    lastMessageText = last?.text,
                    lastMessageDate = last?.receiveDate
                )
            }

    override fun getCategoryOperators(): Observable<CategoryOperators> =
        Observable.combineLatest(
            chatOperatorDao.getIncomingMessages(userId),
            chatOperatorDao.getOutComingMessages(userId),
            BiFunction<List<OperatorIncomingMessageEntity>, List<OperatorsOutComingMessageEntity>, CategoryOperators> { incoming, outComing ->
                val last = (incoming.map { it.date to it.text } + outComing.map { it.date to it.text })
                    .maxByOrNull { it.first }
                CategoryOperators(
                    notReadIncomingMessagesCount = incoming.count { !it.isRead },
                    lastMessageText = last?.second,
                    lastMessageDate = last?.first
                )
            }
        )

    override fun getCategoryDrivers(): Observable<CategoryDrivers> =
        chatDriversDao.getOutComingMessages(userId)
            .map { messages ->
                val last = messages.maxByOrNull { it.date }
                CategoryDrivers(
                    lastMessageText = last?.text,
                    lastMessageDate = last?.date
                )
            }

    override fun getDriverCategories(): Observable<List<CategoryDriver>> =
        Observable.combineLatest(
            chatDriverDao.getAllIncomingMessages(userId),
            chatDriverDao.getAllOutComingMessages(userId),
            chatDriverDao.getChatDrivers(userId),
            Function3<List<DriverIncomingMessageEntity>, List<DriverOutComingMessageEntity>, List<DriverEntity>, List<CategoryDriver>> { incoming, outComing, drivers ->
                drivers.map { driver ->
                    val driverIncoming = incoming.filter { it.driverId == driver.id }
                    val last = (driverIncoming.map { it.date to it.text } +
                            outComing.filter { it.driverId == driver.id }.map { it.date to it.text })
                        .maxByOrNull { it.first }
                    CategoryDriver(
                        driverId = driver.id,
                        driverName = driver.name,
                        notReadIncomingMessagesCount = driverIncoming.count { !it.isRead },
                        lastMessageText = last?.second,
                        lastMessageDate = last?.first
                    )
                }.sortedByDescending { it.lastMessageDate }
            }
        )
}
