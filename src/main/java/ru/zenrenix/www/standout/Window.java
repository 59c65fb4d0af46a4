/*
 * A FrameLayout that holds one inner frame, which the owning service fills; its layout params also
 * come from the owner, with focus turned off when the flags ask for it. Touches on the inner frame
 * are tracked from down to up. A move beyond a 10-pixel slop counts as a drag, which repositions
 * the window if moving is enabled. A release with no drag is passed to onTap.
 */
package ru.zenrenix.www.standout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ru.zenrenix.www.consts.StandOutFlags;

/**
 * The view of one floating window: its body from createView, moved by dragging when the flags
 * allow it, a tap reported to the owning StandOutWindow.
 */
@SuppressLint("ViewConstructor")
public class Window extends FrameLayout {
    public final int id;
    public final int flags;
    /**
     * Changed in place while dragging and handed back to the window manager, so after each step it
     * holds the window's current position.
     */
    public StandOutLayoutParams originalParams;
    private final StandOutWindow owner;

    private float downRawX, downRawY;
    private int downX, downY;
    private boolean moved;

    public Window(StandOutWindow owner, int id) {
        super(owner);
        this.owner = owner;
        this.id = id;
        // The flags are read once, at construction.
        this.flags = owner.getFlags(id);
        FrameLayout body = new FrameLayout(owner);
        addView(body);
        // createView runs before getParams, so the params can depend on the body already built.
        owner.createView(id, body);
        originalParams = owner.getParams(id, this);
        if ((flags & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0)
            originalParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        body.setOnTouchListener(this::onBodyTouch);
    }

    private boolean onBodyTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = originalParams.x;
                downY = originalParams.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // The slop applies to each axis: a move of 6 px right and 8 px down is still a
                // tap, but 11 px on either axis starts a drag. Once set, moved stays true until
                // the next down, even if the finger comes back.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10)
                    moved = true;
                if (moved && (flags & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
                    // Offsets are measured from the touch-down position rather than added up per
                    // event. For example, with x 100 at down and the finger 40 px to the right, x
                    // becomes 140.
                    originalParams.x = downX + dx;
                    originalParams.y = downY + dy;
                    owner.updateViewLayout(id, originalParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag suppresses the tap even when moving is disabled.
                if (!moved)
                    owner.onTap(id, this, view, event);
                return true;
        }
        // Other actions, such as cancel, are not consumed.
        return false;
    }
}
