/*
 * Converts network responses, stored variants and storage attributes into the domain types used by
 * the poll screen.
 */
package ru.zenrenix.www.activepoll.data

import ru.zenrenix.www.Storage.Attributes.Attribute
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.domain.ActivePollAttribute
import ru.zenrenix.www.activepoll.domain.PollVariant
import ru.zenrenix.www.core.data.database.entity.poll.PollVariantEntity
import ru.zenrenix.www.core.data.network.polls.ActivePollResponse

/**
 * Only the poll id and the poll type id are carried over; nothing else in the response is read.
 */
fun ActivePollResponse.toActivePoll(): ActivePoll = ActivePoll(id = id, pollTypeId = pollTypeId)

/**
 * The entity's remoteId becomes the variant id, the value that is compared to selectedVariantId
 * and sent in PollAnswer.
 */
fun PollVariantEntity.toPollVariant(): PollVariant =
    PollVariant(id = remoteId, name = name, isCommentToAnswerNeed = isCommentToAnswerNeed)

/**
 * Null for an attribute that is not known (any more).
 */
fun Attribute?.toActivePollAttribute(): ActivePollAttribute? = this?.let {
    // An absent name, current value or value collection becomes empty, so a null name maps to an
    // empty name; numeric limits and flags pass through unchanged.
    ActivePollAttribute(
        remoteId = id,
        name = name.orEmpty(),
        currentValue = curValue.orEmpty(),
        valueType = valueType,
        typeNumFracLen = typeNumFracLen,
        typeNumIncrement = typeNumIncrement,
        typeNumMinValue = typeNumMinValue,
        typeNumMaxValue = typeNumMaxValue,
        typeStrMaxLen = typeStrMaxLen,
        typeNumListValues = typeNumListValues.orEmpty(),
        typeEnumValues = typeEnumValues.orEmpty(),
        isShowSeconds = isShowSeconds,
        isDateTime = isDateTime
    )
}
