/*
 * List screen showing the crews at the parking stand currently selected in Core, refreshed while
 * the screen is in front. A timer asks the server for that park's info whenever a connection is
 * up, and a handler registered with Network calls update when a reply arrives. The list overrides
 * read their rows from Core's parking crews. Tapping a crew opens a chat with its driver when the
 * chat settings allow messages to drivers.
 */
package ru.zenrenix.www.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.R;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.core.data.database.AppDatabase;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.chat.ChatSettingsResponse;
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.misc.TMDriverClasses;

public class CrewsListAct extends Hilt_CrewsListAct  {
    @Inject
    ChatNetwork chatNetwork;

    /**
     * Requests are skipped while the server connection is down. The timer runs only between
     * onResume and onPause.
     */
    private final EverySecTimer timer = new EverySecTimer(5000) {
        @Override
        public void onTick() {
            if(Network.getInstance().isConnectionServer()) {
                Network.getInstance().sendParkInfoReq(Core.getCrewsListParkId());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Network.getInstance().setParkingCrewsHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler registers itself again on every message before refreshing the list.
                Network.getInstance().setParkingCrewsHandler(this);
                update();
            }
        });
    }

    @Override
    protected Object getListItem(int position) {
        // Returns null when Core has no crew list or the position is outside 0 to size minus 1.
        // With three crews, positions 0 to 2 give items and position 3 gives null, so callers
        // check for null.
        return ((Core.getParkingCrews() != null) && (position >= 0) && (position < Core.getParkingCrews().size()) ? Core.getParkingCrews().get(position) : null);
    }

    @Override
    protected void configureView(int no, View view) {
        TMDriverClasses.CarListItem carListItem = (TMDriverClasses.CarListItem)getListItem(no);
        if(carListItem != null) {
            ((TextView) view.findViewById(R.id.text)).setText(carListItem.toString());
        }
    }

    @Override
    protected int getCaptionResource() {
        return R.string.s_crews_from_park;
    }

    @Override
    protected int getTextNotDataResource() {
        return R.string.s_no_crews;
    }

    @Override
    protected int getListCount() {
        // A missing crew list counts as zero rows, which matches the null result from getListItem.
        return (Core.getParkingCrews() != null ? Core.getParkingCrews().size() : 0);
    }

    @Override
    protected int getRowLayoutResource() {
        return R.layout.simple_list_1row;
    }

    @Override
    protected void onClickItem(int no, View view) {
        TMDriverClasses.CarListItem carListItem = (TMDriverClasses.CarListItem)getListItem(no);
        if(carListItem != null) {
            // The method waits for the first chat settings value before deciding whether to open a
            // chat.
            boolean canSendMessageToDriver = chatNetwork.observeChatSettings()
                    .map(ChatSettingsResponse::isCanSendMessageToDriver)
                    .blockingFirst();
            // The emptiness check uses the raw name, while the lookup and the chat title use the
            // trimmed name.
            if (canSendMessageToDriver && !carListItem.name.isEmpty()) {
                String driverName = carListItem.name.trim();

                AppDatabase appDatabase = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(), new AppPreferenceImpl(TMDriverApplication.getInstance()));
                // The driver lookup runs on the io scheduler, but the caller waits for its result.
                // The chat then opens with the id found for that driver name.
                Long driverId = Single.fromCallable(() -> appDatabase.getDriverDao().getDriverInstance(driverName).getId())
                        .subscribeOn(Schedulers.io())
                        .blockingGet();

                RouterMediatorImpl.INSTANCE.navigateToChatDriver(this, driverId, driverName);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        timer.stop();
        // The network handler is removed only when the screen is finishing, so a paused screen
        // that is still alive keeps its handler.
        if(isFinishing()) {
            Network.getInstance().setParkingCrewsHandler(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        update();
    }

    /**
     * Returns false if the activity cannot be started. Unlike CommonAct.show, this method does not
     * log the failure.
     */
    public static boolean show(final Context context) {
        try {
            Intent intent = new Intent(context, CrewsListAct.class);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
