/*
 * Checks OutMessage's wire layout by writing fields and reading them back with Utils' byte
 * readers: a 7-byte header (one byte at offset 0, the Short message id at 1, the Int body size at
 * 3) followed by little-endian fields. The second test covers the constructor without an id and
 * the two-byte string length prefix.
 */
package ru.zenrenix.www.Network

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.utils.Utils

@RunWith(RobolectricTestRunner::class)
class OutMessageFramingTest {

    @Test
    fun headerAndBodyAreLittleEndianAndReadBackByTheByteReaders() {
        val text = "Привет"
        // Body size counted by hand: Int 4, Float 4, Double 8, then the string's 4-byte length
        // prefix plus its encoded length in Cp1251; the header adds 7 on top, as the size
        // assertion checks.
        val bodySize = 4 + 4 + 8 + 4 + OutMessage.stringLength(text, "Cp1251")
        val message = OutMessage(MessageIds.REQ_CREW_STATE, bodySize)
        message.writeInt(0x01020304)
        message.writeFloat(12.5f)
        message.writeDouble(-3.25)
        message.writeString(text, "Cp1251")

        val buf = message.buffer
        assertEquals(7 + bodySize, message.size)
        assertEquals(0x2B.toByte(), buf[0])
        assertEquals(MessageIds.REQ_CREW_STATE, Utils.ByteaToShort(buf, 1))
        assertEquals(bodySize, Utils.ByteaToInt(buf, 3))
        // 0x01020304 laid out as 4, 3, 2, 1 shows the low byte goes first.
        assertEquals(listOf<Byte>(4, 3, 2, 1), buf.slice(7..10))
        assertEquals(0x01020304, Utils.ByteaToInt(buf, 7))
        assertEquals(12.5f, Utils.ByteaToFloat(buf, 11), 0f)
        assertEquals(-3.25, Utils.ByteaToDouble(buf, 15), 0.0)
        val length = Utils.ByteaToInt(buf, 23)
        assertEquals(text, Utils.ByteaToString(buf, 27, length, "Cp1251"))
    }

    @Test
    fun twoByteStringPrefixAndUnknownCharsetWriteNothing() {
        val message = OutMessage(16)
        message.writeString(2, "abc", "Cp1251")
        assertEquals(5, message.size)
        // With prefix width 2 the length 3 sits in a Short, so 2 + 3 bytes give size 5.
        assertEquals(3.toShort(), Utils.ByteaToShort(message.buffer, 0))
        message.writeString(2, "abc", "no-such-charset")
        // An unknown charset name leaves the size at 5: nothing is written and no exception
        // reaches the test.
        assertEquals(5, message.size)
    }
}
