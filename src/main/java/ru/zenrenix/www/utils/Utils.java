/*
 * Stateless static helpers shared across the app. The byte readers decode fixed-width
 * little-endian fields at an offset the caller gives. The parsers fall back to a default instead
 * of throwing. The date helpers convert between unix seconds, Date and locale-formatted text,
 * using Core for the server clock. The distance helpers work on degree coordinates on a sphere of
 * radius EARTH_RADIUS_KM, and the file helpers keep serialized objects and XML text in the app's
 * private storage.
 */
package ru.zenrenix.www.utils;

import android.content.Context;
import android.text.format.DateFormat;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.misc.TMDriverClasses;

/**
 * Common helpers: little-endian readers of the server's messages, conversions of numbers, dates and
 * strings, distances, and the app's small files.
 */
public class Utils {
    /**
     * Sphere radius in km shared by both distance formulas, so their results agree in scale.
     */
    private static final double EARTH_RADIUS_KM = 6372.795;

    // ---- Reading the server's messages (little-endian, as OutMessage writes) ----

    public static int ByteaToInt(byte[] buf, int offset) {
        // Reads exactly 4 bytes from offset, and a buffer too short throws. For example, bytes 01
        // 00 00 00 give 1.
        return ByteBuffer.wrap(buf, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static short ByteaToShort(byte[] buf, int offset) {
        return ByteBuffer.wrap(buf, offset, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }

    public static float ByteaToFloat(byte[] buf, int offset) {
        return ByteBuffer.wrap(buf, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    public static double ByteaToDouble(byte[] buf, int offset) {
        return ByteBuffer.wrap(buf, offset, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    /**
     * The string of len bytes at offset in the given charset; "" when len is not positive or the
     * charset is unknown.
     */
    public static String ByteaToString(byte[] buf, int offset, int len, String charsetName) {
        if (len <= 0) return "";
        // Any failure, including an offset or length past the end of the buffer, is logged and
        // also gives "".
        try {
            return new String(buf, offset, len, charsetName);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * XOR of every char with the key, the key repeated; an empty key leaves the text as it is.
     */
    public static String XorString(String text, String key) {
        // A null text or key returns the text as it is, so null stays null.
        if (text == null || key == null || key.isEmpty()) return text;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key index wraps: with a 3-char key, chars 0, 3 and 6 are XORed with its first
            // char. Applying the same key twice gives back the text.
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars);
    }

    // ---- Numbers and strings ----

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static int bool2Int(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Null input throws inside the try and also gives def. Surrounding spaces are trimmed, so " 12
     * " gives 12.
     */
    public static int str2Int(String str, int def) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float str2Float(String str, float def) {
        try {
            // A comma is accepted as the decimal separator, so "3,5" gives 3.5.
            return Float.parseFloat(str.trim().replace(',', '.'));
        } catch (Exception e) {
            return def;
        }
    }

    public static double str2Double(String str, double def) {
        try {
            return Double.parseDouble(str.trim().replace(',', '.'));
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean str2Bool(String str, boolean def) {
        if (isEmpty(str)) return def;
        // Only true and false in any letter case, plus 1 and 0, are recognised; for example "yes"
        // gives def.
        if (str.equalsIgnoreCase("true") || str.equals("1")) return true;
        if (str.equalsIgnoreCase("false") || str.equals("0")) return false;
        return def;
    }

    // Rounds half up to the given number of decimals
    public static float RoundSumm(float value, int digits) {
        // Goes through the shortest decimal string, so rounding works on the digits as printed.
        // For example, 2.675 rounds to 2.68, whereas its raw binary value lies just under 2.675.
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    public static double RoundSumm(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    // Amount with two decimals
    public static String amnt2Str(float amount) {
        // Locale.US keeps a dot separator whatever the device locale; 3.456 gives "3.46".
        return String.format(Locale.US, "%.2f", amount);
    }

    // Number with up to two decimals, no trailing zeros
    public static String flt2Str(float value) {
        // For example, 2.50 gives "2.5", 3.0 gives "3" and 1.236 gives "1.24".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String convertFloatToString(float value) {
        return flt2Str(value);
    }

    // Text of a badge counter: more than two digits is shown as 99+
    public static String getBigCounterStr(String count) {
        // For example, "100" gives "99+" and "42" stays; null passes through as null.
        return count != null && count.length() > 2 ? "99+" : count;
    }

    public static String[] arrayListObjectToMassiv(ArrayList<?> list) {
        String[] result = new String[list.size()];
        // Each element goes through String.valueOf, so a null element becomes "null".
        for (int i = 0; i < list.size(); i++) result[i] = String.valueOf(list.get(i));
        return result;
    }

    /**
     * Escapes the XML special chars of an attribute value; an entity already escaped stays as it is,
     * so escaping twice gives the same text.
     */
    public static String textToXml(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    // An ampersand that already starts one of the five entities is copied as is;
                    // "a & b" gives "a &amp; b".
                    if (text.startsWith("&amp;", i) || text.startsWith("&lt;", i) || text.startsWith("&gt;", i)
                            || text.startsWith("&quot;", i) || text.startsWith("&apos;", i)) sb.append(c);
                    else sb.append("&amp;");
                    break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Collects all bytes before decoding them as UTF-8, so a multi-byte char split across two
     * reads is still decoded whole. The stream is closed when done.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
        is.close();
        return out.toString("UTF-8");
    }

    // ---- Hashes ----

    // Legacy password hash (int) sent in the old authorization
    public static int hashString(String text) {
        // String.hashCode has a fixed algorithm, so equal texts always give the same int.
        return text.hashCode();
    }

    // MD5 as upper-case hex
    public static String getMD5Hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            // Two hex digits per byte, so the 16-byte digest gives 32 chars; on failure "" is
            // returned.
            for (byte b : digest) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static boolean isValidNumberPhone(String number) {
        // An optional leading plus, then 10 to 15 digits and nothing else; spaces or dashes fail.
        return number != null && number.matches("\\+?\\d{10,15}");
    }

    // ---- Time ----

    // Seconds as H:MM:SS
    public static String sec2String(int sec) {
        return sec2String((long) sec);
    }

    /**
     * The sign is dropped and hours are not capped at 24: 3725 gives "1:02:05" and 90000 gives
     * "25:00:00".
     */
    public static String sec2String(long sec) {
        long s = Math.abs(sec);
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /**
     * Seconds as HH:MM; roundUp counts a started minute as a whole one (time left).
     */
    public static String sec2HhMm(Context context, int sec, boolean roundUp) {
        int s = Math.abs(sec);
        // For example, 61 s gives 2 minutes with roundUp and 1 without, printed as "00:02" or
        // "00:01".
        int min = roundUp ? (s + 59) / 60 : s / 60;
        return String.format(Locale.US, "%02d:%02d", min / 60, min % 60);
    }

    // Offset of the device's time zone from UTC, in ms
    public static long getTimeZoneOffset() {
        // Taken at the current moment, so any daylight saving in force now is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    // Server time now, in unix seconds
    public static int getCurrentServerTimeWithDelta() {
        // Core's millis are cut to whole seconds by integer division.
        return (int) (Core.getServerCurrentTimeMillis() / 1000);
    }

    public static int date2UnixTime(Date date) {
        return (int) (date.getTime() / 1000);
    }

    public static Date unixTime2Date(long unixTime) {
        // unixTime is a long, so multiplying by 1000 does not overflow for an int input.
        return new Date(unixTime * 1000);
    }

    // Local midnight of the day, in unix seconds (month from 0)
    public static int yearMonthDay2UnixTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, milliseconds included, so the result is exactly local
        // midnight.
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    public static String unixDate2Text(Context context, int unixTime) {
        // Formats in the device's date style.
        return DateFormat.getDateFormat(context).format(unixTime2Date(unixTime));
    }

    public static String unixDateTime2Text(Context context, Date date) {
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static String time2Text(Context context, Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    // ---- Distances ----

    /**
     * Length in km between two points (degrees), by the spherical law of cosines.
     */
    public static double segmentLength(double lon1, double lat1, double lon2, double lat2) {
        double la1 = Math.toRadians(lat1), la2 = Math.toRadians(lat2);
        // Cosine of the central angle. For two equal points, rounding can push it a hair above 1,
        // so the clamp below keeps acos from returning NaN.
        double cos = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(Math.toRadians(lon2 - lon1));
        // For example, one degree of latitude along a meridian gives about 111.2 km.
        return EARTH_RADIUS_KM * Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    /**
     * Length in metres between two points (degrees), by atan2 that stays accurate on short segments.
     */
    public static double accurateCalcSegmentLength(double lon1, double lat1, double lon2, double lat2) {
        double la1 = Math.toRadians(lat1), la2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sqrt(Math.pow(Math.cos(la2) * Math.sin(dLon), 2)
                + Math.pow(Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLon), 2));
        double x = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        // Same central angle as segmentLength, but through atan2, which keeps precision when the
        // angle is tiny; the result is in metres, not km.
        return Math.atan2(y, x) * EARTH_RADIUS_KM * 1000;
    }

    /**
     * For example, 1 km gives 3280.84 ft.
     */
    public static double km2Feet(double km) {
        return km * 3280.84;
    }

    public static double km2Mile(double km) {
        return km * 0.621371;
    }

    // Ray casting: is the point inside the polygon
    public static boolean isPointInPolygon(ArrayList<TMDriverClasses.MapPoint> points, double lat, double lon) {
        boolean inside = false;
        // j trails i and starts at the last vertex, so the closing edge from last to first is
        // included; an empty list gives false.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            TMDriverClasses.MapPoint a = points.get(i), b = points.get(j);
            // An edge counts only if it straddles the point's latitude, which also keeps b.lat -
            // a.lat from being zero in the division. The edge's longitude at that latitude is
            // compared with the point's, and each crossing flips inside.
            if ((a.lat > lat) != (b.lat > lat) && lon < (b.lon - a.lon) * (lat - a.lat) / (b.lat - a.lat) + a.lon) {
                inside = !inside;
            }
        }
        return inside;
    }

    // ---- Files ----

    public static void saveFileBySerializable(String fileName, Serializable object) {
        // MODE_PRIVATE replaces any old file. Failures are only logged, and the caller is not
        // told.
        try (ObjectOutputStream out = new ObjectOutputStream(Core.getApplication().openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // The object saved in the file, or null
    public static Object loadFileBySerializable(String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(Core.getApplication().openFileInput(fileName))) {
            return in.readObject();
        } catch (Exception e) {
            // A missing file and an unreadable one both give null, so the caller cannot tell them
            // apart.
            return null;
        }
    }

    public static void saveDatFile(Context context, String fileName, CharSequence data) throws IOException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // Written as UTF-8, the same charset convertStreamToString decodes with in
            // loadDatFile.
            out.write(XorString(data.toString(), "").getBytes(StandardCharsets.UTF_8));
        }
    }

    // The XML document saved by saveDatFile
    public static Document loadDatFile(Context context, String fileName) throws Exception {
        FileInputStream in = context.openFileInput(fileName);
        // convertStreamToString closes the file stream.
        String xml = XorString(convertStreamToString(in), "");
        // Parse errors are thrown to the caller, unlike in the serializable helpers.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
