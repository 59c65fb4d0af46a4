/*
 * Wraps a value that may be absent, together with a flag marking whether it is a default, so
 * callers can tell an explicit value from a defaulted one. The constructor is private, so
 * instances come only from the companion factories, and in each of them isPresent is true exactly
 * when the value is non-null.
 */
package ru.zenrenix.www.core.domain.defaultoptional

import java.util.NoSuchElementException

class DefaultOptional<T : Any> private constructor(
    val isDefault: Boolean,
    val isPresent: Boolean,
    private val value: T?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultOptional<*>

        if (isDefault != other.isDefault) return false
        if (isPresent != other.isPresent) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isDefault.hashCode()
        result = 31 * result + isPresent.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Throws NoSuchElementException when no value is held, as for every instance from empty, or
     * from ofNullable given null.
     */
    fun get(): T {
        return value ?: throw NoSuchElementException("No value present")
    }

    fun getOrNull(): T? {
        return value
    }

    companion object {
        fun <T : Any> of(value: T, isDefault: Boolean = false): DefaultOptional<T> {
            return DefaultOptional(isDefault, true, value)
        }

        fun <T : Any> ofNullable(value: T?): DefaultOptional<T> {
            return DefaultOptional(false, value != null, value)
        }

        fun <T : Any> empty(isDefault: Boolean): DefaultOptional<T> {
            return DefaultOptional(isDefault, false, null)
        }
    }
}
