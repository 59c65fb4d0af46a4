/*
 * Builds poll details from local database tables and the shared attribute storage, and passes
 * answer sending and the active-poll streams straight through to the network source. The detail
 * reads run inside a Single, so no database query runs until something subscribes.
 */
package ru.zenrenix.www.activepoll.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.Storage.Attributes.AttributesStorage
import ru.zenrenix.www.activepoll.data.networksource.ActivePollNetworkSource
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.domain.ActivePollDetail
import ru.zenrenix.www.activepoll.domain.PollAnswer
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao

class ActivePollRepositoryImpl @Inject constructor(
        private val pollTypesDao: PollTypesDao,
        private val pollVariantsDao: PollVariantsDao,
        private val pollAttributesDao: PollAttributesDao,
        private val networkSourcePoll: ActivePollNetworkSource
) : ActivePollRepository {

    /**
     * Any exception thrown by a lookup inside the callable reaches subscribers as onError rather
     * than reaching the caller of getPoll.
     */
    override fun getPoll(activePoll: ActivePoll): Single<ActivePollDetail> {
        return Single.fromCallable {
            val pollTypeEntity = pollTypesDao.getPollType(activePoll.pollTypeId)
            // Variants are looked up by the poll type entity's remoteId, while the attributes
            // below are looked up by the active poll's pollTypeId.
            val pollVariants = pollVariantsDao
                    .getPollVariants(pollTypeEntity.remoteId)
                    .map { it.toPollVariant() }
            val pollAttributes = pollAttributesDao
                    .getPollAttributes(activePoll.pollTypeId)
                    .mapNotNull { AttributesStorage.getInstance().getAttributeById(it.remoteId).toActivePollAttribute() }

            // the first constructor parameter keeps its default value
            val pollDetail = ActivePollDetail(
                    name = pollTypeEntity.name,
                    message = pollTypeEntity.message,
                    variants = pollVariants,
                    attributes = pollAttributes
            )
            pollDetail
        }
    }

    /**
     * Sending and both streams add no logic and return the network source's reactive types
     * unchanged.
     */
    override fun sendPollAnswer(answer: PollAnswer): Completable = networkSourcePoll.sendPollAnswer(answer)

    override fun getActivePolls(): Observable<List<ActivePoll>> = networkSourcePoll.getActivePolls()

    override fun getActivePoll(): Observable<ActivePoll> = networkSourcePoll.getActivePoll()
}
