/*
 * Converts the domain CarAttribute into the GlobalAttribute form sent over the network, packing
 * its string value into one typed field, and turns a GlobalAttribute into a database entity row.
 */
package ru.zenrenix.www.carattribute.data

import java.time.ZoneOffset
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute
import ru.zenrenix.www.carattribute.domain.CarAttribute
import ru.zenrenix.www.core.data.database.entity.CarAttributeEntity
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.misc.Enums

fun CarAttribute.toGlobalAttribute(): GlobalAttribute {
    val dtValue = when (Enums.AttrValueTypeEnum.value(valueType)) {
        Enums.AttrValueTypeEnum.Date,
        Enums.AttrValueTypeEnum.DateTime,
        -> {
            (currentValue.takeIf { it.isNotBlank() } ?: System.currentTimeMillis().toString())
                .toLongOrNull()
                ?.epochMilliToLocalDateTime()
                ?.toEpochSecond(ZoneOffset.UTC)?.toDouble() ?: 0.0
        }

        Enums.AttrValueTypeEnum.NumList,
        Enums.AttrValueTypeEnum.Num,
        -> if (currentValue.isNotBlank()) currentValue.toDouble() else 0.0

        Enums.AttrValueTypeEnum.Enum -> typeEnumValues.firstOrNull { it.strValue == currentValue }?.attrIndex?.toDouble()
            ?: 0.0

        Enums.AttrValueTypeEnum.Str,
        Enums.AttrValueTypeEnum.Bool,
        -> 0.0

        else -> 0.0
    }

    // boolValue is true only for Bool attributes whose text is exactly "true". strValue is filled
    // only for Str, and floatValue is the double narrowed to Float.
    return GlobalAttribute(
        id = id,
        boolValue = if (Enums.AttrValueTypeEnum.value(valueType) == Enums.AttrValueTypeEnum.Bool) currentValue == "true" else false,
        floatValue = dtValue.toFloat(),
        strValue = if (Enums.AttrValueTypeEnum.value(valueType) == Enums.AttrValueTypeEnum.Str) currentValue else "",
        doubleValue = dtValue,
    )
}

/**
 * The boolean becomes 1 or 0 for storage, while the other fields are copied as they stand.
 */
fun GlobalAttribute.toCarAttributeEntity(
    userId: Long,
    carId: Int,
): CarAttributeEntity {
    return CarAttributeEntity(
        carId = carId,
        attributeId = id,
        userId = userId,
        boolValue = if (boolValue) 1 else 0,
        floatValue = floatValue,
        strValue = strValue,
    )
}
