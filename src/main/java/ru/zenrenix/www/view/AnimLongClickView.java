/*
 * Draws a growing rectangle over a target view while a long press is pending. start records the
 * target's bounds in this view's coordinates, along with the start time. onDraw turns the elapsed
 * time into a fraction of the long-press timeout and keeps requesting frames until the fraction
 * reaches one, and stop hides the fill. This view must share a window with the target.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Transparent layer over a screen that fills the pressed button from left to right while a long
 * press is running, so the driver sees when the press will count.
 */
public class AnimLongClickView extends View {

    private final Paint paint = new Paint();
    private final Rect target = new Rect();
    private long startTime = 0;
    private boolean running = false;

    public AnimLongClickView(Context context) {
        this(context, null);
    }

    public AnimLongClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimLongClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour has alpha below full, so the button under the fill stays visible.
        paint.setColor(0x55FFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts filling the area of the given view; the fill is complete after the system long press
     * timeout.
     */
    public void start(View view) {
        int[] viewPos = new int[2];
        int[] ownPos = new int[2];
        view.getLocationInWindow(viewPos);
        getLocationInWindow(ownPos);
        // Both positions are in window coordinates, so their difference places the target in this
        // view's own coordinates.
        int left = viewPos[0] - ownPos[0];
        int top = viewPos[1] - ownPos[1];
        target.set(left, top, left + view.getWidth(), top + view.getHeight());
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;

        float progress = (SystemClock.uptimeMillis() - startTime) / (float) ViewConfiguration.getLongPressTimeout();
        // Clamped at 1, so the fill stays at full width after the timeout until stop is called.
        if (progress >= 1) {
            progress = 1;
        }
        canvas.drawRect(target.left, target.top, target.left + target.width() * progress, target.bottom, paint);
        if (progress < 1) {
            // For example, with a 400 ms timeout, after 100 ms the fill covers a quarter of the
            // width; redraws stop once it is full.
            postInvalidateOnAnimation();
        }
    }
}
