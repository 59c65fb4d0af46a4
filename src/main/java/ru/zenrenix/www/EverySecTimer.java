/*
 * Drives a self-rescheduling Runnable on a Handler bound to the main looper. start or startNow
 * posts it, each run posts the next run before calling onTick, and stop removes the pending run.
 * startTime lets subclasses measure the time since the last start.
 */
package ru.zenrenix.www;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer that calls onTick on the main thread every period (a second unless given), until stop.
 */
public abstract class EverySecTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long period;
    private boolean launched;
    // When the timer was started, ms
    protected long startTime;

    /**
     * The next tick is posted before onTick, so a stop() called inside onTick removes it. A tick
     * that runs after stop returns at once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!launched) return;
            handler.postDelayed(this, period);
            onTick();
        }
    };

    public EverySecTimer() {
        this(1000);
    }

    public EverySecTimer(long periodMsec) {
        period = periodMsec;
    }

    public abstract void onTick();

    // Called by stop(), while isLaunched() still tells whether the timer was running
    public void onStop() {
    }

    // The first tick comes after one period
    public void start() {
        // Clearing first means a restart never leaves two chains of ticks running.
        stopTicks();
        launched = true;
        startTime = System.currentTimeMillis();
        handler.postDelayed(tick, period);
    }

    // The first tick comes at once
    public void startNow() {
        stopTicks();
        launched = true;
        startTime = System.currentTimeMillis();
        handler.post(tick);
    }

    public void stop() {
        onStop();
        stopTicks();
    }

    public boolean isLaunched() {
        return launched;
    }

    private void stopTicks() {
        launched = false;
        handler.removeCallbacks(tick);
    }
}
