/*
 * Holds one attribute's definition and current value, with settings that depend on its value type:
 * numeric range and step, string length, enumeration entries and date display. Helpers derive
 * display colours from the packed colour, a default number from the range, and text for enum and
 * date values. copy builds a new instance carrying a different current value.
 */
package ru.zenrenix.www.Storage.Attributes;

import android.graphics.Color;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import ru.zenrenix.www.core.presentation.extensions.DateExtensionsKt;
import ru.zenrenix.www.misc.Enums;

public class Attribute implements Serializable {
    public int id;
    public String name;
    public float sum;
    public float percent;
    public String shortName;
    public int rgbColor;
    public String curValue;
    public boolean isGlobal;
    public boolean isHidden;
    /**
     * Code from Enums.AttrValueTypeEnum; getDateStringValue takes the date-time choice from it
     * rather than from isDateTime.
     */
    public int valueType;//Enums.AttrValueTypeEnum

    //TypeNum
    public int typeNumFracLen;
    public float typeNumIncrement;
    public float typeNumMinValue;
    public float typeNumMaxValue;
    public ArrayList<Float> typeNumListValues;

    //TypeStr
    public int typeStrMaxLen;

    //TypeEnum
    public ArrayList<AttributeField> typeEnumValues;

    public boolean isDateTime;
    public boolean isShowSeconds;

    private static final String DATE_PATTERN = "dd.MM.yyyy";
    private static final String DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm";
    private static final String DATE_TIME_SECONDS_PATTERN = "dd.MM.yyyy HH:mm:ss";

    /**
     * DateTimeFormatter is immutable, so one static instance per pattern is shared by all
     * attributes.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(DATE_PATTERN);
    private static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN);
    private static final DateTimeFormatter dateTimeSecondFormatter = DateTimeFormatter.ofPattern(DATE_TIME_SECONDS_PATTERN);

    public Attribute() {
        typeNumListValues = new ArrayList<>();
        typeEnumValues = new ArrayList<>();
    }

    public boolean isExistShortName() {
        return shortName != null && !"".equals(shortName);
    }

    public int getTextColor() {
        int bgColor = getBackgroundColor();
        // Weighted brightness whose weights sum to 1000, so the result runs from 0 to 255000, and
        // 130000 sits near 130 per channel. White gives 255000 and black text; pure blue gives
        // 31365 and white text.
        int darkCoeff = Color.blue(bgColor) * 123 + Color.green(bgColor) * 587 + Color.red(bgColor) * 290;

        return darkCoeff >= 130000 ? Color.BLACK : Color.WHITE;
    }

    public int getBackgroundColor() {
        // rgbColor packs red in the low byte and blue in bits 16 to 23, so 0x0000FF decodes to
        // pure red.
        return Color.rgb(rgbColor & 0xFF, (rgbColor >> 8) & 0xFF, (rgbColor >> 16) & 0xFF);
    }

    public float getDefNumValue() {

        // Picks the bound nearest zero when both bounds share a sign, else zero: min 2 and max 10
        // give 2, min -10 and max -3 give -3, and min -5 with max 5 give 0.
        if (typeNumMinValue >= 0 && typeNumMaxValue >= 0)
            return Math.min(typeNumMinValue, typeNumMaxValue);
        else if (typeNumMinValue < 0 && typeNumMaxValue < 0)
            return Math.max(typeNumMinValue, typeNumMaxValue);

        return 0;
    }

    public String getEnumValue(int index) {
        // The first entry whose index matches wins; with no match the empty string is returned.
        for (AttributeField atr : typeEnumValues)
            if (atr.getAttrIndex() == index)
                return atr.getStrValue();

        return "";
    }

    public String getDateStringValue(double value) {
        // The value is read as epoch seconds, with any fraction dropped by the cast.
        LocalDateTime date = DateExtensionsKt.epochSecondToLocalDateTime((long) value);
        if (Enums.AttrValueTypeEnum.value(valueType).isDateTime()) {
            return isShowSeconds ? date.format(dateTimeSecondFormatter) : date.format(dateTimeFormatter);
        } else {
            return date.format(dateFormatter);
        }
    }

    public Attribute copy(String value) {
        Attribute res = new Attribute();

        res.id = id;
        res.name = name;
        res.sum = sum;
        res.percent = percent;
        res.shortName = shortName;
        res.rgbColor = rgbColor;
        res.curValue = value;
        res.isGlobal = isGlobal;
        res.isHidden = isHidden;
        res.valueType = valueType;
        res.typeNumFracLen = typeNumFracLen;
        res.typeNumIncrement = typeNumIncrement;
        res.typeNumMinValue = typeNumMinValue;
        res.typeNumMaxValue = typeNumMaxValue;
        res.typeStrMaxLen = typeStrMaxLen;
        // The new lists are filled with the same element references, so AttributeField entries are
        // shared with the source.
        res.typeNumListValues.addAll(typeNumListValues);
        res.typeEnumValues.addAll(typeEnumValues);
        res.isShowSeconds = isShowSeconds;
        res.isDateTime = isDateTime;

        return res;
    }
}
