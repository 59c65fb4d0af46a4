/*
 * Maps an integer code to an attribute value type and answers grouping questions about that type.
 */
package ru.zenrenix.www.core.presentation.enums

enum class AttrValueTypeEnum(private val number: Int) {

    Unknown(0),
    Bool(1),
    Num(2),
    NumList(3),
    Str(4),
    Enum(5);

    fun isBool() = this == Bool || this == Unknown

    fun isEnum() = this == Enum

    fun isFloat() = this == Num

    fun isInteger() = this == Bool || this == NumList

    fun isNumOrNumList() = this == Num || this == NumList

    fun isOld() = this.isBool() || this == Unknown

    companion object {

        /**
         * Any code without a matching entry, such as 9 or -1, yields Unknown.
         */
        fun value(type: Int): AttrValueTypeEnum = values().firstOrNull { it.number == type } ?: Unknown
    }
}
