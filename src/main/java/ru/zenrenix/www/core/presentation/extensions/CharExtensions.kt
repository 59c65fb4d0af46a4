/*
 * Character tests for the digit zero and the decimal point.
 */
package ru.zenrenix.www.core.presentation.extensions

fun Char.isZero(): Boolean = this == '0'

fun Char.isDot(): Boolean = this == '.'
