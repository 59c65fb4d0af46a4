/*
 * Button that can drive an AnimLongClickView from its touches: a press starts the view's
 * animation, and a release or cancel stops it. setAnimView swaps the view, stopping the old one
 * first, and clearAnimView stops and detaches it.
 */
package ru.zenrenix.www.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button. With an anim view set, a press shows the long press progress on that view.
 */
public class SimpleButton extends AppCompatButton {

    private AnimLongClickView animView;

    public SimpleButton(Context context) {
        super(context);
    }

    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null view works like clearAnimView.
     */
    public void setAnimView(AnimLongClickView animView) {
        clearAnimView();
        this.animView = animView;
    }

    public void clearAnimView() {
        if (animView != null) {
            animView.stop();
        }
        animView = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button never starts the animation. Moving off the button does not stop it
        // either; only up or cancel does.
        if (animView != null && isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animView.start(this);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animView.stop();
                    break;
            }
        }
        // Touches always go on to the normal handling, so clicks and long clicks work with or
        // without an anim view.
        return super.onTouchEvent(event);
    }
}
