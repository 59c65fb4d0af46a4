/*
 * Shows the crews at one parking as a list that reads Core.getParkingCrews() directly and keeps no
 * copy of it. While the fragment is resumed, a timer built with 5000 asks the server for that
 * park's info on each tick, but only when connected. Network passes each reply to the handler this
 * fragment registers, and that handler calls update() to refresh the adapter and the empty label.
 * When chat settings allow messaging drivers, tapping a row looks up the driver's id by name in
 * the local database and opens the driver chat.
 */
package ru.zenrenix.www.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.misc.TMDriverClasses;

public class CrewsListFragment extends Hilt_CrewsListFragment {

    /**
     * Set by CrewsListFragment_MembersInjector; onClickItem blocks until this source gives its
     * first chat-settings value.
     */
    @Inject
    ChatNetwork chatNetwork;

    /**
     * Started in onResume and stopped in onPause, so park info requests go out only while the
     * fragment is in the foreground.
     */
    private final EverySecTimer timer = new EverySecTimer(5000) {

        @Override
        public void onTick() {
            // Without a server connection the tick does nothing, and the list keeps its last data.
            if (Network.getInstance().isConnectionServer()) {
                Network.getInstance().sendParkInfoReq(Core.getCrewsListParkId());
            }
        }
    };
    private TextView noData;
    private CrewListAdapter crewListAdapter;
    /**
     * Kept in a field so onResume can register the same handler again after onPause has cleared
     * it.
     */
    private Handler parkingCrewsHandler;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is registered on view creation and on resume, and cleared in onPause, so a
        // reply arriving after pause is not delivered to this fragment.
        Network.getInstance().setParkingCrewsHandler(parkingCrewsHandler = new Handler() {

            @Override
            public void handleMessage(final Message msg) {
                Network.getInstance().setParkingCrewsHandler(this);

                // The message body is never read; update() takes the current list from Core
                // instead.
                update();
            }
        });

        return inflater.inflate(R.layout.fragment_crew_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noData = view.findViewById(R.id.tv_no_data);
        final ListView lvCrews = view.findViewById(R.id.lv_crews);

        // crewListAdapter and noData are first set here, so update() must not run before
        // onViewCreated.
        lvCrews.setAdapter(crewListAdapter = new CrewListAdapter());

        // At first the label shows only for a null list; a list that is not null but empty keeps
        // it hidden until update() checks size() == 0.
        setViewVisibility(noData, Core.getParkingCrews() == null);
    }

    /**
     * Returns null for a null list or a position out of range: for example -1 from an untagged
     * row, or 3 when there are three crews and only 0..2 are valid.
     */
    protected Object getListItem(final int position) {

        return (Core.getParkingCrews() != null) && (position >= 0) && (position < Core.getParkingCrews().size()) ? Core.getParkingCrews()
                .get(position) : null;
    }

    /**
     * A null item leaves the row text as it is, so a recycled row keeps whatever it showed before.
     */
    protected void configureView(final int position, final View row) {
        final TMDriverClasses.CarListItem listItem = (TMDriverClasses.CarListItem) getListItem(position);
        if (listItem != null) {
            ((TextView) row.findViewById(R.id.text)).setText(listItem.toString());
        }
    }

    protected int getListCount() {

        return Core.getParkingCrews() != null ? Core.getParkingCrews().size() : 0;
    }

    protected void onClickItem(final int position) {
        TMDriverClasses.CarListItem listItem = (TMDriverClasses.CarListItem) getListItem(position);
        // blockingFirst waits on the calling thread for the chat settings; with no item, or
        // without permission to message drivers, the click is ignored.
        if (listItem != null && chatNetwork.observeChatSettings().blockingFirst().isCanSendMessageToDriver()) {
            if (!listItem.name.isEmpty()) {
                // Trimmed so that a name such as " A1 " is looked up as "A1"; an empty name never
                // gets this far.
                String name = listItem.name.trim();
                AppDatabase db = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(), new AppPreferenceImpl(TMDriverApplication.getInstance()));

                // Driver lookup runs on the io scheduler; the caller waits for the result
                Long driverId = Single.fromCallable(() -> {
                    return db.getDriverDao().getDriverInstance(name).getId();
                }).subscribeOn(Schedulers.io())
                        .blockingGet();

                RouterMediatorImpl.INSTANCE.navigateToChatDriver(requireContext(), driverId, name);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        timer.start();

        Network.getInstance().setParkingCrewsHandler(parkingCrewsHandler);
    }

    @Override
    public void onPause() {
        super.onPause();

        timer.stop();

        Network.getInstance().setParkingCrewsHandler(null);
    }

    @Override
    public void update() {
        // Makes the ListView ask the adapter again, and the adapter reads Core's current list.
        crewListAdapter.notifyDataSetChanged();

        noData.setVisibility(Core.getParkingCrews().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false instead of throwing when no activity can be found for the CrewsListAct intent.
     */
    public static boolean show(final Context context) {

        try {
            context.startActivity(new Intent(context, CrewsListAct.class));

            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    protected int getRowLayoutResource() {

        return R.layout.simple_list_1row;
    }

    protected int getTextNotDataResource() {

        return R.string.s_no_crews;
    }

    private class CrewListAdapter extends BaseAdapter {

        /**
         * All rows share this one listener, and each row's position comes from its view tag.
         */
        private final View.OnClickListener itemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // A missing tag, or one that is not an Integer, gives -1; getListItem turns that
                // into null, so onClickItem does nothing.
                int i = v.getTag() instanceof Integer ? (Integer) v.getTag() : -1;

                onClickItem(i);
            }
        };

        @Override
        public int getCount() {
            return Core.getParkingCrews() != null ? Core.getParkingCrews().size() : 0;
        }

        @Override
        public Object getItem(final int position) {
            return (Core.getParkingCrews() != null) && (position >= 0) && (position < Core.getParkingCrews().size()) ? Core.getParkingCrews().get(position) : null;
        }

        @Override
        public long getItemId(final int position) {

            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Inflated only when no recycled view is passed in; the left padding is set once
                // and stays with the view when it is reused.
                view = getLayoutInflater().inflate(getRowLayoutResource(), null);
                view.setPadding(Math.round(getResources().getDimension(R.dimen.standard_margin)), 0, 0, 0);
            }

            // Set again on every bind, because a recycled view may still carry the tag of another
            // position.
            view.setTag(position);
            view.setOnClickListener(this.itemOnClickListener);

            configureView(position, view);

            return view;
        }
    }
}
