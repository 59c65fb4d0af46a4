/*
 * Appends first parts on new lines and second parts in place, all into one builder that
 * getSpannable returns itself. smallFirst is fixed at construction. secondType can be switched
 * between addSecond calls to change only later parts.
 */
package ru.zenrenix.www;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * A text of two types: the first is plain (small if asked), the second bold.
 */
public class TwoTypesText {
    private static final float SMALL = 0.8f;

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final boolean smallFirst;
    private boolean secondType = true;

    public TwoTypesText(Context context) {
        this(context, false);
    }

    public TwoTypesText(Context context, boolean smallFirst) {
        this.smallFirst = smallFirst;
    }

    // false writes the second parts plain as well
    public void setSecondType(boolean secondType) {
        this.secondType = secondType;
    }

    public void addSecond(String part) {
        int start = text.length();
        text.append(part);
        // The span runs from start to the new end, so only this part is bold, and
        // EXCLUSIVE_EXCLUSIVE keeps it from spreading to later appends.
        if (secondType) text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // The first type on a new line
    public void addFirstWithOneCarryInStart(String part) {
        // The break comes before the part, so a first call on an empty text starts it with a line
        // break.
        text.append('\n');
        int start = text.length();
        text.append(part);
        if (smallFirst) text.setSpan(new RelativeSizeSpan(SMALL), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public Spannable getSpannable() {
        return text;
    }
}
