/*
 * Measures how far the wall clock jumped between broadcasts by comparing wall time with time since
 * boot, which a manual clock change does not move. It then subtracts that jump from the server
 * time delta kept by Core.
 */
package ru.zenrenix.www.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import ru.zenrenix.www.Core;

/**
 * Keeps the server time right when the device's clock is set by hand: the jump of the clock is
 * taken off the server time delta.
 */
public class ChangeTimeOrDateReceiver extends BroadcastReceiver {
    // Device clock and time since boot when last seen
    private long wallTime = System.currentTimeMillis();
    private long elapsedTime = SystemClock.elapsedRealtime();

    @Override
    public void onReceive(Context context, Intent intent) {
        long nowWall = System.currentTimeMillis();
        long nowElapsed = SystemClock.elapsedRealtime();
        // Example: the clock is set 60 s forward while 5 s really pass, so the wall diff is 65
        // 000, the elapsed diff is 5 000 and the jump is 60 000 ms.
        long jump = (nowWall - wallTime) - (nowElapsed - elapsedTime);
        wallTime = nowWall;
        elapsedTime = nowElapsed;
        Logger.info("time or date changed " + intent.getAction() + " jump " + jump);
        Core.setServerTimeDelta(Core.getServerTimeDelta() - jump);
    }
}
