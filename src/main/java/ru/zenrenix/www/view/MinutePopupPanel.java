/*
 * Toggles a row of equal-width minute buttons: each showOrHide call either hides a visible panel
 * or rebuilds its buttons and shows it. A tap sends the button's minutes to the ResultListener.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;

/**
 * Panel of buttons with the minutes the driver needs to reach the client, from the server's
 * minute templates; the "0" button (already here) is offered only when at-place is allowed.
 */
public class MinutePopupPanel extends LinearLayout {

    public interface ResultListener {
        void onClick(byte value);
    }

    private ResultListener resultListener;

    public MinutePopupPanel(Context context) {
        super(context);
    }

    public MinutePopupPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinutePopupPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void showOrHide(boolean isAtPlaceEnable) {
        if (getVisibility() == View.VISIBLE) {
            hide();
            return;
        }
        // Rebuilt on every show, so the buttons follow the current templates and the at-place flag
        // passed in.
        removeAllViews();
        if (isAtPlaceEnable) {
            addButton(0);
        }
        for (int i = 0; i < Orders.getMinutesTemplatesSize(); i++) {
            // A template that is not a whole number makes parseInt throw before setVisibility, so
            // the panel is not shown.
            addButton(Integer.parseInt(Orders.getMinutesTemplates(i)));
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void addButton(final int minutes) {
        SimpleButton button = new SimpleButton(getContext(), null, R.attr.shape_button);
        button.setText(String.valueOf(minutes));
        // With no listener set, a tap does nothing.
        button.setOnClickListener(v -> {
            if (resultListener != null) {
                resultListener.onClick((byte) minutes);
            }
        });
        // Width 0 with weight 1 splits the row evenly, so four buttons each take a quarter.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
