/*
 * Converts stored attribute records into the domain CarAttribute and the GlobalAttribute form, and
 * turns CarAttribute into list-adapter items. The string value is normalised by value type: blank
 * date values become the current epoch milliseconds. The string is also turned into a number by
 * type for GlobalAttribute. Each presentation item gets its view type from the ordinal of a
 * CarAttributeItemType constant.
 */
package ru.zenrenix.www.carattribute.presentation

import java.time.ZoneOffset

import ru.zenrenix.www.Storage.Attributes.Attribute
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute
import ru.zenrenix.www.carattribute.domain.CarAttribute
import ru.zenrenix.www.carattribute.presentation.adapter.CarAttributeItemType
import ru.zenrenix.www.core.presentation.extensions.epochMilliToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.trimDot
import ru.zenrenix.www.core.presentation.extensions.trimZero
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeBoolItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeDateItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEditTextItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEnumItem
import ru.zenrenix.www.misc.Enums

fun Attribute.toCarAttribute(): CarAttribute {
    // A float value whose type allows no fractional digits, and which contains a dot, is passed
    // through trimZero and then trimDot; values of other types are copied unchanged.
    val curValue = if (Enums.AttrValueTypeEnum.value(valueType).isFloat && typeNumFracLen == 0 && curValue.contains(".")) {
        curValue.trimZero().trimDot()
    } else if (Enums.AttrValueTypeEnum.value(valueType).isDate) {
        // A blank date value becomes the current time in epoch milliseconds, so later conversions
        // always have a number to parse.
        curValue.ifBlank { System.currentTimeMillis().toString() }
    } else {
        curValue
    }

    return CarAttribute(
        id = id,
        name = name,
        currentValue = curValue,
        valueType = valueType,
        typeNumFracLen = typeNumFracLen,
        typeNumIncrement = typeNumIncrement,
        typeNumMinValue = typeNumMinValue,
        typeNumMaxValue = typeNumMaxValue,
        typeStrMaxLen = typeStrMaxLen,
        typeNumListValues = typeNumListValues,
        typeEnumValues = typeEnumValues,
        isShowSeconds = isShowSeconds
    )
}

fun Attribute.toGlobalAttribute(): GlobalAttribute {
    val attrValueType = Enums.AttrValueTypeEnum.value(valueType)
    // Stays 0.0 for Bool, unknown types, unmatched enum strings, empty numbers and unparseable
    // dates.
    var attrValueDouble = 0.0

    when (attrValueType) {
        Enums.AttrValueTypeEnum.Enum -> {
            // An enum value's number is the attrIndex of the first enum entry whose strValue
            // equals the current string.
            val attrValue = typeEnumValues.firstOrNull { it.strValue == curValue }

            if (attrValue != null) {
                attrValueDouble = attrValue.attrIndex.toDouble()
            }
        }

        Enums.AttrValueTypeEnum.Num, Enums.AttrValueTypeEnum.NumList -> {
            // An empty string keeps the 0.0 default instead of being parsed.
            if (curValue.isNotEmpty()) {
                attrValueDouble = curValue.toDouble()
            }
        }

        Enums.AttrValueTypeEnum.Date, Enums.AttrValueTypeEnum.DateTime -> {
            // A blank value means now; a non-numeric value gives null and leaves 0.0. Milliseconds
            // become a LocalDateTime and then UTC epoch seconds.
            val time = curValue.ifBlank { System.currentTimeMillis().toString() }.toLongOrNull()
                ?.epochMilliToLocalDateTime()

            if (time != null) {
                attrValueDouble = time.toEpochSecond(ZoneOffset.UTC).toDouble()
            }
        }

        else -> Unit
    }

    // Only the exact string "true" on a Bool attribute counts as true; "True" or "1" give false.
    val attrValueBoolean = attrValueType == Enums.AttrValueTypeEnum.Bool && curValue == "true"

    // The same number is passed twice, once narrowed to Float and once as Double.
    return GlobalAttribute(
        id,
        true,
        attrValueBoolean,
        attrValueDouble.toFloat(),
        curValue,
        attrValueDouble
    )
}

// Domain -> Presentation
// =================================================================================================

fun CarAttribute.toAttributeBoolItem(): AttributeBoolItem {
    return AttributeBoolItem(id, name, currentValue == "true", CarAttributeItemType.BOOLEAN_ITEM.ordinal)
}

fun CarAttribute.toAttributeEditTextItem(): AttributeEditTextItem {
    return AttributeEditTextItem(
        attributeId = id,
        name = name,
        attributeType = valueType,
        itemValue = currentValue,
        floatFracLen = typeNumFracLen,
        floatIncrement = typeNumIncrement,
        floatMinValue = typeNumMinValue,
        floatMaxValue = typeNumMaxValue,
        strMaxLen = typeStrMaxLen,
        itemTypeId = CarAttributeItemType.TEXT_ITEM.ordinal
    )
}

fun CarAttribute.toAttributeEnumItem(): AttributeEnumItem {
    return AttributeEnumItem(
        attributeId = id,
        name = name,
        valueType = valueType,
        numListValues = typeNumListValues,
        enumValues = typeEnumValues.map { it.strValue ?: "" },
        currentValue = currentValue,
        itemTypeId = CarAttributeItemType.ENUM_ITEM.ordinal
    )
}

fun CarAttribute.toAttributeDateItem(): AttributeDateItem {
    return AttributeDateItem(
        attributeId = id,
        name = name,
        isDateTime = Enums.AttrValueTypeEnum.value(valueType).isDateTime,
        isShowSeconds = isShowSeconds,
        value = (currentValue.ifBlank { System.currentTimeMillis().toString() }.toLongOrNull() ?: 0L).epochMilliToLocalDateTime(),
        itemTypeId = if (Enums.AttrValueTypeEnum.value(valueType).isDateTime) CarAttributeItemType.DATE_TIME_ITEM.ordinal else CarAttributeItemType.DATE_ITEM.ordinal
    )
}
