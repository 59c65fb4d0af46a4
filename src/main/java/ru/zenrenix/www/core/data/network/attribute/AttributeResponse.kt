/*
 * Carries one network attribute: its identity, totals, display flags and the value limits for each
 * type.
 */
package ru.zenrenix.www.core.data.network.attribute

/**
 * Only id, name, sum and percent are required; omitted fields default to a boolean attribute with
 * zeros and empty lists.
 */
data class AttributeResponse(
    val id: Int,
    val name: String,
    val sum: Float,
    val percent: Float,
    val shortName: String = "",
    val shortNameColor: Int = 0,
    val isGlobal: Boolean = false,
    val isHidden: Boolean = false,
    val type: AttributeTypeResponse = AttributeTypeResponse.BOOLEAN,
    val typeNumberFractionLength: Int = 0,
    val typeNumberStep: Float = 0f,
    val typeNumberMinValue: Float = 0f,
    val typeNumberMaxValue: Float = 0f,
    val typeNumberList: List<Float> = listOf(),
    val typeStringMaxLength: Int = 0,
    val typeEnumList: List<AttributeEnumResponse> = listOf(),
    val typeDateTimeIsShowSeconds: Boolean = false
)
