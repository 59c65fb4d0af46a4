/*
 * Makes a text view that ends overlong text with an ellipsis from construction, whichever
 * constructor builds it.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that does not fit its lines ends with an ellipsis.
 */
public class EclipsingTextView extends AppCompatTextView {

    public EclipsingTextView(Context context) {
        this(context, null);
    }

    public EclipsingTextView(Context context, AttributeSet attrs) {
        // textViewStyle as the default style attribute gives instances inflated from XML the
        // theme's text view look, as a plain TextView gets.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EclipsingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so it overrides any ellipsize given in the layout's attributes.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
