/*
 * Wraps one SpannableStringBuilder whose methods return this so calls chain; getSpannable hands
 * out that same builder, so later appends still change a text already returned.
 */
package ru.zenrenix.www;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

/**
 * Builds a text of normal and small parts, line by line.
 */
public class TextEditor {
    private static final float SMALL = 0.8f;

    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public TextEditor(Context context) {
        this.context = context;
    }

    public TextEditor append(String part) {
        text.append(part);
        return this;
    }

    public TextEditor append(int resId) {
        return append(context.getString(resId));
    }

    public TextEditor appendSmall(String part) {
        int start = text.length();
        text.append(part);
        // The span covers only the appended range, and EXCLUSIVE_EXCLUSIVE keeps later appends at
        // normal size; 0.8 means 80% of the surrounding size.
        text.setSpan(new RelativeSizeSpan(SMALL), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    // New line
    public TextEditor br() {
        text.append('\n');
        return this;
    }

    public Spannable getSpannable() {
        return text;
    }
}
