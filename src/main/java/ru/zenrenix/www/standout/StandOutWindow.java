/*
 * Callers use the static helpers, which turn each request into an intent to the given subclass.
 * onStartCommand dispatches on the intent's action to show, close, close all, or hand data to
 * onReceiveData. Open windows are kept in a SparseArray by id, so a service holds at most one
 * window per id, and it stops itself once its last window closes. Subclasses supply the window
 * body, layout parameters and flags, and can veto showing or closing.
 */
package ru.zenrenix.www.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ru.zenrenix.www.utils.Logger;

/**
 * Service that shows floating windows over other apps (needs the "draw over apps" permission).
 * Each subclass is one kind of window; windows are shown, fed with data and closed through the
 * static helpers, which send intents to the service.
 */
public abstract class StandOutWindow extends Service {
    private static final String ACTION_SHOW = "SHOW";
    private static final String ACTION_CLOSE = "CLOSE";
    private static final String ACTION_CLOSE_ALL = "CLOSE_ALL";
    private static final String ACTION_SEND_DATA = "SEND_DATA";

    private final SparseArray<Window> windows = new SparseArray<>();
    private WindowManager windowManager;

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        // Without overlay permission the request is dropped silently. close and closeAll have no
        // such check.
        if (!Settings.canDrawOverlays(context)) return;
        context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id));
    }

    public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE).putExtra("id", id));
    }

    public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction(ACTION_CLOSE_ALL));
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        if (!Settings.canDrawOverlays(context)) return;
        // fromCls travels as a Serializable extra, because Class is Serializable, and
        // onStartCommand casts it back.
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
                .putExtra("requestCode", requestCode).putExtra("data", data)
                .putExtra("fromCls", fromCls).putExtra("fromId", fromId));
    }

    public abstract String getAppName();

    public abstract int getAppIcon();

    public abstract void createView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    /**
     * Bits read by Window, such as whether the body can be dragged or take focus. By default no
     * bits are set.
     */
    public int getFlags(int id) {
        return 0;
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    protected void onTap(int id, Window window, View view, MotionEvent event) {
    }

    /** Returns true to cancel the showing. */
    public boolean onShow(int id, Window window) {
        return false;
    }

    /** Returns true to cancel the closing. */
    public boolean onClose(int id, Window window) {
        return false;
    }

    /**
     * Returns null when no window with that id is shown.
     */
    public Window getWindow(int id) {
        return windows.get(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it is driven only through
        // startService intents.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that are null or have no action are ignored. START_NOT_STICKY means the system
        // does not recreate the service with a null intent after killing it.
        if (intent == null || intent.getAction() == null) return START_NOT_STICKY;
        // A missing id reads as 0.
        int id = intent.getIntExtra("id", 0);
        switch (intent.getAction()) {
            case ACTION_SHOW:
                show(id);
                break;
            case ACTION_CLOSE:
                close(id);
                break;
            case ACTION_CLOSE_ALL:
                // The ids are copied first because close removes entries, which would shift the
                // indices of a loop over keyAt.
                int[] ids = new int[windows.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = windows.keyAt(i);
                for (int closeId : ids) close(closeId);
                break;
            case ACTION_SEND_DATA:
                // requestCode and fromId default to 0. data and fromCls are null when the sender
                // left them out.
                onReceiveData(id, intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
                        (Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"), intent.getIntExtra("fromId", 0));
                break;
        }
        return START_NOT_STICKY;
    }

    private void show(int id) {
        // Showing an id that is already open does nothing, so repeated show requests never stack
        // windows.
        if (windows.get(id) != null) return;
        Window window = new Window(this, id);
        // A veto from onShow drops the new window before it is added or recorded.
        if (onShow(id, window)) return;
        try {
            windowManager.addView(window, window.originalParams);
            // The window is recorded only after addView succeeds. If the window manager rejects
            // it, the error is logged and the id stays free for a later show.
            windows.put(id, window);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void close(int id) {
        Window window = windows.get(id);
        // If onClose returns true, the window stays open and recorded.
        if (window == null || onClose(id, window)) return;
        // The entry is removed before removeView, so the id counts as closed even if removal
        // throws.
        windows.remove(id);
        try {
            windowManager.removeView(window);
        } catch (Exception e) {
            Logger.error(e);
        }
        // When the last window closes, the service stops. A veto on that last window returns
        // early, and the service keeps running.
        if (windows.size() == 0)
            stopSelf();
    }

    /**
     * Window calls this while dragging. An id that is no longer open is ignored.
     */
    void updateViewLayout(int id, StandOutLayoutParams params) {
        Window window = windows.get(id);
        if (window != null)
            windowManager.updateViewLayout(window, params);
    }
}
