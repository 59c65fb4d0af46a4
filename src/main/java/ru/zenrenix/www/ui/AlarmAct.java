/*
 * Alarm confirmation screen with a countdown that sends an alarm through Network unless the driver
 * cancels. The static alarm() opens the screen and starts a shared countdown timer. Each tick
 * updates the open screen through the static alarmAct reference, which onCreate sets and onPause
 * clears once the screen is finishing. The declare button sends the alarm at once, cancel and
 * close only stop the countdown, and reaching zero sends the alarm automatically and closes the
 * screen.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.R;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;

public class AlarmAct extends Hilt_AlarmAct {
    /**
     * These are static fields shared between the screen and the timer callback, which is created
     * in a static method and so has no reference to any activity instance.
     */
    private static AlarmAct alarmAct = null;
    private static int alarmCounter;
    private static EverySecTimer alarmTimer = null;

    @Inject
    MediaWrapper mediaWrapper;

    public static void setAlarmAct(AlarmAct act) {
        alarmAct = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm);
        // A color value of zero is fully transparent, which gives the window a see-through
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setAlarmAct(this);
        update();
        findViewById(R.id.declareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarmCounter();
                Network.getInstance().sendAlarm();
                finish();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarmCounter();
                finish();
            }
        });
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarmCounter();
                finish();
            }
        });

        // mediaWrapper must already be injected at this point, because the alarm sound starts here
        // and is stopped in onStop.
        mediaWrapper.playSoundEvent(SoundEvent.ALARM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()) {
            setAlarmAct(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so pressing back does not dismiss the alarm screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void update() {
        ((TextView) findViewById(R.id.timerText)).setText("" + alarmCounter);
    }

    @Override
    protected void onStop() {
        // The alarm sound is stopped whenever the screen stops, including after finish.
        mediaWrapper.stopSoundEvent(SoundEvent.ALARM);

        super.onStop();
    }

    public static void stopAlarmCounter() {
        if(alarmTimer != null) {
            alarmTimer.stop();
        }
    }

    public static void alarm(Context act) {
        if(act != null) {
            Intent intent = new Intent(act, AlarmAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            act.startActivity(intent);
        }
        // Each call resets the count to 6, and the timer is created once and reused by later
        // alarms. Ticks display 5, 4, 3, 2 and 1. The sixth tick reaches 0, sends the alarm,
        // finishes the screen and stops the timer.
        alarmCounter = 6;
        if(alarmTimer == null) {
            alarmTimer = new EverySecTimer() {
                @Override
                public void onTick() {
                    alarmCounter--;
                    if(alarmCounter > 0) {
                        if (alarmAct != null) {
                            alarmAct.update();
                        }
                    } else {
                        Network.getInstance().sendAlarm();
                        if(alarmAct != null) {
                            alarmAct.finish();
                        }
                        stop();
                    }
                }
            };
        }
        alarmTimer.start();
    }
}
