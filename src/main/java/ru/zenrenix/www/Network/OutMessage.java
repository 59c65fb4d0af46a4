/*
 * Assembles an outgoing binary message in a byte array, with a write cursor that the write methods
 * advance. After one of the package-private constructors, which may add a 7-byte header, fields
 * are appended in the order the receiver reads them. Numbers go out least significant byte first,
 * and strings may carry a 2- or 4-byte length prefix. No write checks capacity, so the array must
 * be sized ahead or grown with adjustOutBuffer.
 */
package ru.zenrenix.www.Network;

import java.io.UnsupportedEncodingException;

import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.utils.Logger;

public class OutMessage {

  private static final boolean USE_LOG = true;
  private byte[] buffer;
  private int offset;

  OutMessage(final int aSize) {
    buffer = new byte[aSize];
    offset = 0;
    Logger.debug("createByte: size " + buffer.length);
  }

  OutMessage(final byte aRawData) {
    buffer = new byte[1];
    buffer[0] = aRawData;
    offset = 1;
    Logger.debug("createByte: " + String.format("0x%01X", aRawData));
  }

  /**
   * Allocates the body plus 7 header bytes: a 0x2B marker, a 2-byte id and a 4-byte body size, so
   * the body starts at offset 7.
   */
  OutMessage(short messageId, int aBodySize) {
    offset = 0;
    buffer = new byte[aBodySize + 7];
    prepareUniMsgHead(messageId, aBodySize);
  }

  /**
   * Keeps the given array itself and marks it as already full, so any further write overflows
   * unless the buffer is grown first; an empty array throws on the log line's index 0.
   */
  OutMessage(final byte[] aRawData) {
    buffer = aRawData;
    offset = aRawData.length;
    Logger.debug("createBuff: " + String.format("0x%01X", aRawData[0]) + " size " + aRawData.length);
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public int getSize() {
    return offset;
  }

  public void prepareUniMsgHead(short messageId, int aBodySize) {
    buffer[offset++] = (byte) 0x2B;
    writeShort(messageId);
    writeInt(aBodySize);
    Logger.debug("createUniMsg: " + String.format("0x%02X", messageId) + " size " + aBodySize);
  }


  public void writeByte(final byte aByte) {
    buffer[offset++] = aByte;
  }

  public void writeByte(final byte[] aBytes) {
    for (final byte aByte : aBytes) {
      buffer[offset++] = aByte;
    }
  }


  /**
   * Little-endian: for 0x01020304 the bytes go out as 04 03 02 01.
   */
  public void writeInt(int value) {
    final byte[] convertBytes = new byte[4];

    convertBytes[0] = (byte) (value >>> 24);
    convertBytes[1] = (byte) (value >>> 16);
    convertBytes[2] = (byte) (value >>> 8);
    convertBytes[3] = (byte) (value >>> 0);

    buffer[offset++] = convertBytes[3];
    buffer[offset++] = convertBytes[2];
    buffer[offset++] = convertBytes[1];
    buffer[offset++] = convertBytes[0];
  }

  /**
   * Only the low 16 bits are kept, low byte first, so 0x1234 is written as 34 12.
   */
  public void writeShort(int aShort) {
    final byte[] convertBytes = new byte[2];
    convertBytes[0] = (byte) (aShort >>> 8);
    convertBytes[1] = (byte) (aShort >>> 0);

    buffer[offset++] = convertBytes[1];
    buffer[offset++] = convertBytes[0];
  }

  /**
   * Raw IEEE bits, least significant byte first, matching the integer writers.
   */
  public void writeFloat(final float aFloat) {
    int x = Float.floatToIntBits(aFloat);
    buffer[offset++] = (byte)(x);
    buffer[offset++] = (byte)(x >> 8);
    buffer[offset++] = (byte)(x >> 16);
    buffer[offset++] = (byte)(x >> 24);
  }

  public void writeDouble(final double aDouble) {
    long x = Double.doubleToLongBits(aDouble);
    buffer[offset++] = (byte)(x);
    buffer[offset++] = (byte)(x >> 8);
    buffer[offset++] = (byte)(x >> 16);
    buffer[offset++] = (byte)(x >> 24);
    buffer[offset++] = (byte)(x >> 32);
    buffer[offset++] = (byte)(x >> 40);
    buffer[offset++] = (byte)(x >> 48);
    buffer[offset++] = (byte)(x >> 56);
  }

  public void writeString(final String aString, String aCharset) {
    writeString(4, aString, aCharset);
  }

  /**
   * aByteCount picks the length prefix: 2 writes a short, 4 an int, and any other value writes the
   * bytes with no prefix. If the charset is unsupported, the error is logged and nothing is
   * written. With a 2-byte prefix the count is capped at Short.MAX_VALUE, and only that many bytes
   * follow.
   */
  public void writeString(final int aByteCount, final String aString, final String aCharset) {
    byte[] bytes = null;
    String newstring;

    try {
      newstring = aString;

      // With Cp1254 and the Azerbaijani language setting, upper and lower schwa are replaced by Æ
      // and æ before encoding.
      if(aCharset.equals("Cp1254")) {
        if(Preferences.getLang().equals("az")){
          newstring = aString.replaceAll("Ə", "Æ");
          newstring = newstring.replaceAll("ə", "æ");
        }
      }

      bytes = newstring.getBytes(aCharset);
    } catch (UnsupportedEncodingException uee) {
      Logger.error(uee);
    }

    if (bytes != null) {
      int size = aByteCount;
      switch (aByteCount) {
        case 2:
          size = Math.min(bytes.length, Short.MAX_VALUE);
          writeShort((short) size);
          break;
        case 4:
          size = Math.min(bytes.length, Integer.MAX_VALUE);
          writeInt(size);
          break;
        default:
          size = bytes.length;
          break;
      }

      for (int i = 0; i < size; ++i) {
        buffer[offset++] = bytes[i];
      }
    }
  }

  /**
   * Grows capacity by newSize, not to newSize, keeping the written bytes and the cursor; a buffer
   * of 10 with newSize 5 becomes 15.
   */
  public void adjustOutBuffer(int newSize) {
    byte[] buf = new byte[buffer.length + newSize];
    System.arraycopy(buffer, 0, buf, 0, buffer.length);
    buffer = buf;
  }

  /**
   * Byte length of the string in the charset; with an unsupported charset it falls back to the
   * UTF-16 char count.
   */
  public static int stringLength(final String aString, final String aCharset) {
    int res = 0;
    try {
      res = aString.getBytes(aCharset).length;
    } catch (UnsupportedEncodingException e) {
      if (OutMessage.USE_LOG) {
        Logger.error(e);
      }
      res = aString.length();
    }

    return res;
  }

}
