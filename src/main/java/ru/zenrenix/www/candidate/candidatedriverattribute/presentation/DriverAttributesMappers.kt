/*
 * Maps a domain driver attribute to a switch list item: id is widened to Long, and checked becomes
 * the switch value.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import ru.zenrenix.www.candidate.candidatedriverattribute.domain.CandidateDriverAttribute
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeItem

fun CandidateDriverAttribute.toAttributeBoolItem() = BooleanAttributeItem(
    id = id.toLong(),
    name = name,
    value = checked
)
