// Stand-in for Material's MaterialDivider (material 1.4.0 on the classpath lacks it): a 1dp line in the divider colour.
package com.google.android.material.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaterialDivider extends View {

    public MaterialDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The thickness, colour and inset attributes of the layout are ignored here, while
        // Material's MaterialDivider reads them.
        if (getBackground() == null)
            setBackgroundColor(0x1F000000);
    }

    /** Unless the layout gives an exact height, the divider is 1dp thick. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : Math.round(getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
