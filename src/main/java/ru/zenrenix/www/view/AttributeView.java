/*
 * Builds a centred text label for an Attribute, padded 4 dp on each side. It shows the short name
 * when the attribute has one and the full name otherwise, in the attribute's own background and
 * text colours.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import ru.zenrenix.www.Storage.Attributes.Attribute;

/**
 * Short label of an order attribute in the attribute's colours.
 */
public class AttributeView extends AppCompatTextView {

    public AttributeView(Context context, Attribute attribute) {
        super(context);
        // Converts dp to px; for example, 8 px at density 2.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setText(attribute.isExistShortName() ? attribute.shortName : attribute.name);
        setBackgroundColor(attribute.getBackgroundColor());
        setTextColor(attribute.getTextColor());
    }
}
