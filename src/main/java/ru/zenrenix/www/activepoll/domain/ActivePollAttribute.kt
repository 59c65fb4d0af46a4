/*
 * Holds one poll attribute's identity, its current value in several typed forms, and its type
 * constraints such as numeric limits, string length and enum choices.
 */
package ru.zenrenix.www.activepoll.domain

import ru.zenrenix.www.Storage.Attributes.AttributeField

/**
 * Every field has a default except isShowSeconds and isDateTime, so each construction must pass
 * those two.
 */
data class ActivePollAttribute(
        val remoteId: Int = 0,
        val name: String = "",

        //актуальные значения
        val currentValue: String = "",
        val boolValue: Boolean = false,
        val floatValue: Float = 0F,
        val stringValue: String = "",

        val valueType: Int = 0,
        val typeNumFracLen: Int = 0,
        val typeNumIncrement: Float = 0F,
        val typeNumMinValue: Float = 0F,
        val typeNumMaxValue: Float = 0F,
        val typeStrMaxLen: Int = 0,
        val typeNumListValues: List<Float> = emptyList(),
        val typeEnumValues: List<AttributeField> = emptyList(),
        val isShowSeconds: Boolean,
        val isDateTime: Boolean
)
