/*
 * Converts a domain car attribute into a boolean list item, widening its id to Long and passing
 * checked through as the value.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.presentation

import ru.zenrenix.www.candidate.candidatecarattribute.domain.CandidateCarAttribute
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeItem

fun CandidateCarAttribute.toAttributeBoolItem(): BooleanAttributeItem = BooleanAttributeItem(
    id = id.toLong(),
    name = name,
    value = checked
)
