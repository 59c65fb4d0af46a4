/*
 * Converts network attribute responses into sync DTOs for the database. Type settings go into one
 * DTO, with list-valued settings flattened into pipe-joined strings. The attribute itself goes
 * into another DTO that takes its type's id as typeId.
 */
package ru.zenrenix.www.core.presentation.controller.attribute

import ru.zenrenix.www.core.data.database.converter.DBAttributeType
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeSyncDto
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeTypeSyncDto
import ru.zenrenix.www.core.data.network.attribute.AttributeEnumResponse
import ru.zenrenix.www.core.data.network.attribute.AttributeResponse
import ru.zenrenix.www.core.data.network.attribute.AttributeTypeResponse

private const val STRING_SEPARATOR = "|"

/**
 * An enum list whose names are A and B is stored as "A|B", and an empty list gives an empty
 * string. A name that contains "|" would be indistinguishable from two names.
 */
fun AttributeResponse.toAttributeTypeSyncDto() =
    AttributeTypeSyncDto(
        this.type.toDBAttributeType(),
        this.typeNumberFractionLength,
        this.typeNumberStep,
        this.typeNumberMinValue,
        this.typeNumberMaxValue,
        this.typeNumberList.joinToString(STRING_SEPARATOR),
        this.typeStringMaxLength,
        this.typeEnumList.joinToString(STRING_SEPARATOR, transform = AttributeEnumResponse::name),
        this.typeDateTimeIsShowSeconds
    )

fun AttributeResponse.toAttributeSyncDto(typeId: Long) =
    AttributeSyncDto(this.id, this.name, this.sum, this.percent, this.shortName, this.shortNameColor, this.isGlobal,
        this.isHidden, typeId)

/**
 * This is a when expression with no else branch, so any new AttributeTypeResponse value stops
 * compilation until it is mapped here.
 */
fun AttributeTypeResponse.toDBAttributeType(): DBAttributeType =
    when (this) {
        AttributeTypeResponse.NUMBER -> DBAttributeType.NUMBER
        AttributeTypeResponse.BOOLEAN -> DBAttributeType.BOOLEAN
        AttributeTypeResponse.STRING -> DBAttributeType.STRING
        AttributeTypeResponse.ENUM -> DBAttributeType.ENUM
        AttributeTypeResponse.DATE_TIME -> DBAttributeType.DATE_TIME
        AttributeTypeResponse.DATE -> DBAttributeType.DATE
        AttributeTypeResponse.NUMBER_LIST -> DBAttributeType.NUMBER_LIST
    }
