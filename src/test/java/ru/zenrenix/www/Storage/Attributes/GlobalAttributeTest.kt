/*
 * Checks getNumberValueCommon: a non-zero doubleValue comes back as it is, while a zero
 * doubleValue makes it return floatValue, so 1f gives 1.0.
 */
package ru.zenrenix.www.Storage.Attributes

import org.junit.Assert.assertEquals
import org.junit.Test

class GlobalAttributeTest {

    @Test
    fun numberValueTakesDoubleAndFallsBackToFloatWhenDoubleIsZero() {
        assertEquals(2.5, GlobalAttribute(doubleValue = 2.5, floatValue = 1f).getNumberValueCommon(), 0.0)
        assertEquals(1.0, GlobalAttribute(doubleValue = 0.0, floatValue = 1f).getNumberValueCommon(), 0.0)
    }
}
