/*
 * Image button that blinks by fading its alpha down and back up a chosen number of times.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that can blink to draw the driver's attention.
 */
public class ImgButton extends AppCompatImageButton {

    private static final long BLINK_DURATION_MS = 300;

    public ImgButton(Context context) {
        super(context);
    }

    public ImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fades out and back in the given number of times.
     */
    public void startBlink(int count) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(BLINK_DURATION_MS);
        animation.setRepeatMode(Animation.REVERSE);
        // REVERSE plays every repeat backwards, so one fade out and back in takes two runs, and
        // there are repeatCount plus one runs. For example, count 3 gives 5 repeats and six 300 ms
        // runs, 1.8 s in all, ending fully opaque.
        animation.setRepeatCount(count * 2 - 1);
        startAnimation(animation);
    }
}
