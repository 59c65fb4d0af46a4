/*
 * Runs three subscriptions from onCreate until destroy. A poll types notice passes only when its
 * version beats the one stored for the PollTypes row, or 0 when none is stored. The passing
 * version is kept in requestedVersion and triggers a request. Received types replace all stored
 * types, and the attributes that follow are inserted before the kept version is written, so a
 * later notice of that version is filtered out.
 */
package ru.zenrenix.www.core.presentation.controller.polls

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.TableVersionDao
import ru.zenrenix.www.core.data.database.dao.poll.PollAttributesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollTypesDao
import ru.zenrenix.www.core.data.database.dao.poll.PollVariantsDao
import ru.zenrenix.www.core.data.database.entity.TableVersionEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollAttributeEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollTypeEntity
import ru.zenrenix.www.core.data.database.entity.poll.PollVariantEntity
import ru.zenrenix.www.core.data.network.polls.PollAttributeResponse
import ru.zenrenix.www.core.data.network.polls.PollTypeResponse
import ru.zenrenix.www.core.data.network.polls.PollsNetwork
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

/**
 * Key of the poll types row in the table versions table, used both to read and to write the
 * version.
 */
private const val POLL_TYPES_TABLE = "PollTypes"

/**
 * Keeps the stored poll types with their variants and attributes in step with the server. A
 * version notice newer than the stored one requests the types; the received types replace the
 * stored ones (variants and attributes go with their types), and the version is stored once the
 * attributes that follow them are saved.
 */
class PollsController @Inject constructor(
    private val pollsNetwork: PollsNetwork,
    private val pollTypesDao: PollTypesDao,
    private val tableVersionDao: TableVersionDao,
    private val pollVariantsDao: PollVariantsDao,
    private val pollAttributesDao: PollAttributesDao
) : BaseSimpleController() {

    /**
     * Version of the notice that requested the types being received.
     */
    private var requestedVersion = 0

    override fun onCreate() {
        // For example, with version 3 stored, a notice of 3 is dropped, while a notice of 5 sets
        // requestedVersion to 5 and requests the types. Version 5 is stored only when the
        // attribute list arrives, so until then every newer notice requests the types again.
        disposeOnDestroy(
            pollsNetwork.observePollTypesVersion()
                .filter { version -> version > (tableVersionDao.getTableVersion(POLL_TYPES_TABLE) ?: 0) }
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = { version ->
                        requestedVersion = version
                        pollsNetwork.sendGetPollTypes()
                    }
                ),
            pollsNetwork.observePollTypes()
                .subscribeBy(onError = LogUtils::error, onNext = ::savePollTypes),
            pollsNetwork.observePollAttributes()
                .subscribeBy(onError = LogUtils::error, onNext = ::savePollAttributes)
        )
    }

    private fun savePollTypes(pollTypes: List<PollTypeResponse>) {
        // Every stored type is deleted before the new ones go in, so types missing from the
        // response disappear and an empty response leaves none.
        pollTypesDao.delete(pollTypesDao.getPollTypes())
        pollTypesDao.insert(pollTypes.map { PollTypeEntity(remoteId = it.id, name = it.name, message = it.message) })
        // Variants point at the type's remote id from the server, so they are linked without
        // reading the inserted types back.
        pollVariantsDao.insert(
            pollTypes.flatMap { pollType ->
                pollType.variants.map { variant ->
                    PollVariantEntity(
                        remoteId = variant.id,
                        name = variant.name,
                        isCommentToAnswerNeed = variant.isCommentToAnswerNeed,
                        pollTypeId = pollType.id
                    )
                }
            }
        )
    }

    private fun savePollAttributes(pollAttributes: List<PollAttributeResponse>) {
        // distinct drops attribute entries equal by data class equality before they become rows.
        pollAttributesDao.insert(
            pollAttributes.distinct().map { PollAttributeEntity(remoteId = it.id, pollTypeId = it.pollTypeId) }
        )
        // Stores the version of the latest passing notice, not one carried by the response. Until
        // a notice has passed, that is 0.
        tableVersionDao.insert(TableVersionEntity(item = POLL_TYPES_TABLE, version = requestedVersion))
    }
}
