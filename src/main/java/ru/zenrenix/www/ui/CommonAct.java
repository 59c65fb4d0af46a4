/*
 * Base activity that applies the saved language and theme, tracks which activity is in the
 * foreground and reacts to app-wide events from Core. onCreate sets the theme, subscribes to
 * Core's event streams and returns early when Core has no start activity; the subscriptions last
 * until onDestroy disposes them. onResume and onPause register and clear this screen with Core,
 * and certain key presses can raise an alarm. Dialogs passed to setAlertDialog are dismissed when
 * the screen finishes.
 */
package ru.zenrenix.www.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper;
import ru.zenrenix.www.core.presentation.extensions.ActivityExtensionsKt;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.ImgButton;
import ru.zenrenix.www.view.MessageErrorAuthEnums;

public class CommonAct extends AppCompatActivity {
    private long keyDownEnterEventTime = 0;
    private ArrayList<AlertDialog> alertDialogs = null;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here makes resources resolve in the language stored in
        // Preferences before any view is created.
        super.attachBaseContext(ContextLocaleWrapper.Companion.wrap(base, Preferences.getLang()));
    }

    protected void onSetTheme() {
        setTheme(Preferences.getTheme());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it affects the window and every view
        // inflated afterwards.
        onSetTheme();
        // On API 23 and later the day theme gets a white status bar with dark icons. Other themes
        // keep the window defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Preferences.isDayTheme()) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        }

        // Subscriptions are registered before the early return below, so they exist and are
        // disposed in onDestroy even when the rest of setup is skipped.
        initSubscribers();

        super.onCreate(savedInstanceState);
        LogUtils.INSTANCE.debug(getClass().getSimpleName() + ": onCreate");

        if (appUnloadedFromMemory()) {
            return;
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (Preferences.getNoScreenTimeout()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void setViewVisibility(int resourceId, boolean visibility) {
        setViewVisibility(findViewById(resourceId), visibility);
    }

    /**
     * A hidden view is set to GONE rather than INVISIBLE, so it takes no layout space. A null view
     * is ignored.
     */
    protected void setViewVisibility(View view, boolean visibility) {
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTextInTextView(int resourceId, int textId) {
        setTextInTextView(resourceId, getString(textId));
    }

    /**
     * An id that matches no view, or matches a view that is not a TextView, is skipped without
     * error.
     */
    protected void setTextInTextView(int resourceId, CharSequence text) {
        View view = findViewById(resourceId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Null dialogs are ignored, and the list is created on first use. Dialogs are kept here so
     * that finish can dismiss any that are still showing.
     */
    public void setAlertDialog(AlertDialog alertDialog) {
        if(alertDialog == null) {
            return;
        }
        if(alertDialogs == null) {
            alertDialogs = new ArrayList<>();
        }
        alertDialogs.add(alertDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The camera key always calls Core.alarm, and its result decides whether the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return Core.alarm(this);
        }
        // Pressing Enter and then Volume Up within 1000 ms also raises the alarm. With Enter at
        // 5000 ms, Volume Up at 5800 ms gives a gap of 800 and triggers it, while Volume Up at
        // 6200 ms gives 1200 and falls through to normal key handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            keyDownEnterEventTime = event.getEventTime();
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (event.getEventTime() - keyDownEnterEventTime <= 1000) {
                return Core.alarm(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Logger.info("CommonAct onPause " + toString());
        super.onPause();
        // The foreground screen is cleared on pause and set again on resume, so Core holds
        // whichever screen resumed last, or null between a pause and the next resume.
        Core.setActivityOnFirstPlane(null);
    }

    @Override
    protected void onResume() {
        Logger.info("CommonAct onResume " + toString());
        super.onResume();
        Core.setActivityOnFirstPlane(this);
        // The flag is reset only when Google services are enabled in Preferences. Otherwise the
        // warning stays pending and can appear on a later resume.
        if (Core.needUpdateGoogleService) {
            if (Preferences.isUseGoogleService()) {
                Core.needUpdateGoogleService = false;
                showWarningNeedUpdateGoogleService();
            }
        }
    }

    @Override
    public void finish() {
        Logger.info("CommonAct finish " + toString());
        super.finish();
        // Dialogs still on screen are dismissed after the finish request so they do not outlive
        // the activity.
        if (alertDialogs != null && !alertDialogs.isEmpty()) {
            for (AlertDialog alertDialog : alertDialogs) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }
    }

    private void showWarningNeedUpdateGoogleService() {
        DialogMsg dm = new DialogMsg(this);
        dm.showMessageWithOkAndCancel(
                R.string.warning,
                R.string.warn_need_install_or_update_gms,
                R.string.warn_can_off_use_gs,
                R.string.s_update,
                R.string.btn_setting,
                new DialogMsg.IDialogQuestionListener() {
                    @Override
                    public void onResult(boolean result) {
                        // A positive answer opens the Play Store page for Google Play services,
                        // and if no app handles market links the error is only logged. A negative
                        // answer opens the app's functional preferences screen.
                        if (result) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Logger.error(e);
                            }
                        } else {
                            RouterMediatorImpl.INSTANCE.navigateToPreferencesFunctional(CommonAct.this);
                        }
                    }
                }
        );
    }

    /**
     * When Core has no start activity, the screen finishes itself. If Core's TM service is also
     * null the process exits; otherwise the method returns true so onCreate stops early.
     */
    private boolean appUnloadedFromMemory() {
        // Проверяем на выгрузку приложения из памяти
        if (Core.getStartActivity() == null) {
            try {
                finish();
            } catch (NullPointerException ex) {
                Logger.error(ex);
            }

            if (Core.getTMService() == null) {
                System.exit(0);
            }
            return true;
        }
        return false;
    }

    protected void setBlinkedInImgButton(View view) {
        // Blinking starts only for an ImgButton that is enabled and visible. Any other view is
        // left unchanged.
        if (view instanceof ImgButton && view.isEnabled() && view.getVisibility() == View.VISIBLE) {
            ImgButton imgButton = ((ImgButton) view);
            imgButton.startBlink(10);
        }
    }

    /**
     * Returns false instead of throwing when the target activity cannot be resolved, and logs the
     * error.
     */
    protected static boolean show(Context from, Class<?> to) {
        try {
            Intent intent = new Intent(from, to);
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.INSTANCE.debug(getClass().getSimpleName() + ": onDestroy");
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Each Core stream is routed to a toast or screen shown from this activity, passing the
     * emitted values through to it unchanged.
     */
    private void initSubscribers() {
        //noinspection ResultOfMethodCallIgnored
        compositeDisposable.addAll(
                Core.observeCustomToastMessage()
                        .subscribe(message -> ActivityExtensionsKt.showCustomToastLong(CommonAct.this, message.first, message.second)),

                Core.observeNewOrdersMessage()
                        .subscribe(message -> {
                            MessageNewOrdersActivity.show(CommonAct.this, message.first, Preferences.getFreeOrderShowMessagePeriod(), message.second);
                        }),

                Core.observeNewMessage()
                        .subscribe(message -> MessageAct.show(CommonAct.this, message.first, message.second)),

                Core.observeMessageAuthError()
                        .subscribe(pair -> MessageErrorAuth.show(CommonAct.this, pair.first, pair.second)),

                Core.observeNextOrderInQueue()
                        .subscribe(orderId -> Orders.showOrderView(CommonAct.this, orderId, Enums.OrderViewActEnum.InQueueOrder, -4)),

                Core.observeAlarmFromDrivers()
                        .subscribe(bundle -> DriverAlarmAct.show(CommonAct.this, bundle)),

                Core.observeBannedApplication()
                        .subscribe(applications -> {
                            // Only the first banned package that is actually installed is
                            // reported. With packages a and b where a is not installed,
                            // getPackageInfo throws for a, the error is logged and the loop
                            // continues. For b the call succeeds, its warning is shown and the
                            // loop breaks.
                            for (String packageName : applications) {
                                try {
                                    PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
                                    if (packageInfo == null) {
                                        continue;
                                    }
                                    ActivityExtensionsKt.showBannedApplicationListAttention(CommonAct.this, packageName);
                                } catch (Exception e) {
                                    Logger.error(e);
                                    continue;
                                }
                                break;
                            }
                        })
        );
    }
}
