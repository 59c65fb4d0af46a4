/*
 * Hosts the main screen: one fragment container, a bottom navigation panel, a state view and a
 * stacked status banner. onCreate binds to TMService without auto-creating it, wires the panel,
 * picks the first fragment, subscribes to many Core, Network and location streams in
 * initSubscribers, and registers four package-local broadcast receivers. onDestroy undoes each of
 * these. Navigation methods such as home, order, more and orderList swap fragments in the
 * container by tag, and backKeyDown chooses where to go based on which tagged fragment is present.
 * Notifications from the service are re-sent as ordered broadcasts to the registered receivers,
 * and per-order analytics events are deduplicated in a map that is pruned when an order finishes.
 */
package ru.zenrenix.www.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Triple;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.NavigatorManager;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderDataByIndex;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.Storage.Shift.ShiftList;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.activepoll.domain.ActivePoll;
import ru.zenrenix.www.categorymessages.presentation.CategoryMessagesFragment;
import ru.zenrenix.www.chat.ChatNotificationReceiver;
import ru.zenrenix.www.chat.NotificationChatMessage;
import ru.zenrenix.www.chat.NotificationChatOpponent;
import ru.zenrenix.www.core.data.analytics.AnalyticsSender;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionSettingsResponse;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.extensions.FragmentManagerExtensionsKt;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.core.presentation.view.StackTextView;
import ru.zenrenix.www.core.presentation.view.StackTextViewItem;
import ru.zenrenix.www.core.presentation.view.StackTextViewType;
import ru.zenrenix.www.firebase.fcm.FcmNotificationReceiver;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.news.NewsNotificationReceiver;
import ru.zenrenix.www.core.presentation.notification.NotificationSource;
import ru.zenrenix.www.news.NotificationNews;
import ru.zenrenix.www.service.TMService;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.shiftlist.StartShiftContract;
import ru.zenrenix.www.shiftlist.StartShiftFragment;
import ru.zenrenix.www.shiftlist.StartShiftResult;
import ru.zenrenix.www.systemmessage.NotificationSystemMessage;
import ru.zenrenix.www.systemmessage.SystemMessageNotificationReceiver;
import ru.zenrenix.www.ui.fragments.BillFragment;
import ru.zenrenix.www.ui.fragments.CollectionsFragment;
import ru.zenrenix.www.ui.fragments.CombinedOrdersFragment;
import ru.zenrenix.www.ui.fragments.CommonFragment;
import ru.zenrenix.www.ui.fragments.HomeFragment;
import ru.zenrenix.www.ui.fragments.MenuFragment;
import ru.zenrenix.www.ui.fragments.MyShiftFragment;
import ru.zenrenix.www.ui.fragments.OrderFragment;
import ru.zenrenix.www.ui.fragments.OrderHomeFragment;
import ru.zenrenix.www.ui.fragments.OrderListFragment;
import ru.zenrenix.www.ui.fragments.ParkOrdersFragment;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.MainNavigationPanel;
import ru.zenrenix.www.view.StateView;

/**
 * Implements the list, parking, shift and navigator contracts so that child fragments can report
 * state back here and reach the route-point picker launcher. Most screen changes go through
 * replaceFragment, so only one tagged fragment occupies R.id.fragment_container at a time.
 */
public class MainActivity extends Hilt_MainActivity implements OrderListContract, ParkingListContract, StartShiftContract, NavigatorContract {
    /**
     * These public tags are used when fragments are put into the container. The same tags let
     * backKeyDown and updateMenuButtons find the fragments again, so a tag must stay identical in
     * both places.
     */
    public static final String TAG_ORDER = "FRAGMENT_MAIN_ORDER";
    public static final String TAG_COMBINED_ORDER = "FRAGMENT_COMBINED_ORDER";
    public static final String TAG_CAR_RESERVATION = "FRAGMENT_CAR_RESERVATION";
    public static final String TAG_ORDER_HOME = "FRAGMENT_ORDER_HOME";
    /**
     * This is an intent extra checked in onResume. When the extra is true, every resume re-runs
     * the location permission flow.
     */
    public static final String NEED_CHECK_LOCATION = "NEED_CHECK_LOCATION";
    /**
     * Static flag that tracks the activity's life. It is set in onCreate and cleared in onDestroy,
     * and all instances share it.
     */
    public static boolean isCreated;
    /**
     * Shared request code for the background-location and notification requests made through
     * ActivityCompat. onRequestPermissionsResult does not check the code, so either request can
     * lead to checkLocationSettings.
     */
    private static final int REQUEST_BASE_PERMISSION = 608;
    private static final long LOST_CONNECTION_INTERVAL = 60;
    /**
     * Debounce delay in seconds before a regained network connection is reported to the banner. A
     * lost connection waits for Preferences.getDisconnectSoundDelay instead.
     */
    private static final long FOUND_CONNECTION_INTERVAL = 1;
    private static final String TAG_MENU = "FRAGMENT_MENU";
    private static final String TAG_ORDER_LIST = "FRAGMENT_ORDER_LIST";
    private static final String TAG_PARK_ORDER_LIST = "FRAGMENT_PARK_ORDER_LIST";
    private static final String TAG_MY_SHIFT = "FRAGMENT_MY_SHIFT";
    private static final String TAG_DISTRIBS = "FRAGMENT_DISTRIBS";
    private static final String TAG_FILTERS = "FRAGMENT_FILTERS";
    private static final String TAG_ADD_CARD = "FRAGMENT_ADD_CARD";
    private static final String ARGUMENT_PARKING_PAGE_NUM = "ARGUMENT_PARKING_PAGE_NUM";
    private static final String ARGUMENT_HOME_PARK_ID = "ARGUMENT_HOME_PARK_ID";
    private static final String ARGUMENT_PARKING_ID = "ARGUMENT_PARKING_ID";
    private static final String ARGUMENT_ORDER_PARK_ID = "ARGUMENT_ORDER_PARK_ID";
    private static final String NAVIGATION_PANEL_CURRENT_ITEM_INDEX = "NAVIGATION_PANEL_CURRENT_ITEM_INDEX";
    private static final String IS_SHOW_STATUS_LOCATION_OFFLINE = "IS_SHOW_STATUS_LOCATION_OFFLINE";
    private static final String IS_SHOW_STATUS_NETWORK_OFFLINE = "IS_SHOW_STATUS_NETWORK_OFFLINE";
    private static final String TAG_CHATS = "FRAGMENT_CHATS";

    @Inject
    LocationSource primaryLocationSource;
    @Inject
    FcmNotificationReceiver fcmNotificationReceiver;
    @Inject
    SystemMessageNotificationReceiver systemMessageNotificationReceiver;
    @Inject
    ChatNotificationReceiver chatNotificationReceiver;
    @Inject
    NewsNotificationReceiver newsNotificationReceiver;
    @Inject
    PhotoInspectionNetwork photoInspectionNetwork;
    @Inject
    Network network;
    @Inject
    AnalyticsSender analyticsSender;
    /**
     * Event time of the last Enter key press. onKeyDown compares it with Volume Up presses to
     * detect the two-key alarm combination.
     */
    private long keyDownEnterEventTime = 0;
    /**
     * These four values are saved in onSaveInstanceState and restored in onCreate. homeParkId and
     * parkingPageNum feed HomeFragment.newInstance, and a parkingId above 0 makes
     * updateMenuButtons select the home item.
     */
    private int homeParkId = 0;
    private int orderParkId = 0;
    private int parkingPageNum = 0;
    private int parkingId = 0;
    /**
     * Makes the first-launch explanation dialog appear at most once per activity instance. Once it
     * is false, checkLocationPermission no longer launches requests either.
     */
    private boolean needShowLocationPermission = true;
    /**
     * Atomic because the debounce operators in initSubscribers read and write these flags on
     * RxJava's computation scheduler rather than the main thread. Each flag is true while an
     * offline status for its source is shown in the banner.
     */
    private final AtomicBoolean isShowStatusLocationOffline = new AtomicBoolean(false);
    private final AtomicBoolean isShowStatusNetworkOffline = new AtomicBoolean(false);
    MainNavigationPanel navigationPanel;
    private StateView stateView;
    private StackTextView stackTextView;

    /**
     * compositeDisposable holds activity-lifetime subscriptions and is disposed in onDestroy.
     * serviceCompositeDisposable holds only the service notification streams and is cleared on
     * disconnect, so it can be refilled on reconnect.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable serviceCompositeDisposable = new CompositeDisposable();

    /**
     * Maps an order id to the event names already reported for that order. wasOrderEventSend fills
     * it and onOrderFinish removes the entry.
     */
    private final Map<Long, Set<String>> statEventsKeeper = new HashMap<>();

    /**
     * Bridges TMService notification streams to in-app broadcasts. Because bindService is called
     * with flags 0, onServiceConnected fires only once the service is running by other means.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            // The binder is cast to TMService.ServiceBinder, so this connection only works for a
            // service that returns that binder type.
            TMService tmService = ((TMService.ServiceBinder) service).getService();

            // Each controller field is cast to a NotificationSource of the matching payload type.
            // A wrong type would surface as a ClassCastException in the subscriber rather than
            // here.
            serviceCompositeDisposable.addAll(
                    ((NotificationSource<List<NotificationNews>>) tmService.newsController).observeNotification().subscribe(notificationNewsList -> {
                        sendBroadcastShowNewsNotification(notificationNewsList);
                    }),
                    ((NotificationSource<NotificationSystemMessage>) tmService.systemMessageController).observeNotification().subscribe(notificationSystemMessage -> {
                        sendBroadcastShowSystemNotification(notificationSystemMessage);
                    }),
                    ((NotificationSource<NotificationChatMessage>) tmService.chatController).observeNotification().subscribe(notification -> {
                        sendBroadcastShowChatNotification(notification);
                        // Chat messages from a client, in addition to the broadcast, refresh
                        // whatever CommonFragment is in the container. A non-CommonFragment there
                        // would make this cast fail.
                        if (notification.getOpponent() instanceof NotificationChatOpponent.Client) {
                            CommonFragment currentFragment = (CommonFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                            if (currentFragment != null) {
                                currentFragment.update();
                            }
                        }
                    })
            );
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // clear rather than dispose keeps the container reusable when the service connects
            // again. onDestroy disposes it for good.
            serviceCompositeDisposable.clear();
        }
    };

    /**
     * On API 30 and later, background location must be requested separately after fine location is
     * granted. This callback therefore requests ACCESS_BACKGROUND_LOCATION once fine location
     * comes back granted. That result arrives in onRequestPermissionsResult.
     */
    private final ActivityResultLauncher<String[]> permissionLocationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> result.forEach((title, isOk) -> {
                        if (title.equals(Manifest.permission.ACCESS_FINE_LOCATION) && isOk) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                ActivityCompat.requestPermissions(
                                        MainActivity.this,
                                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                        REQUEST_BASE_PERMISSION);
                            }
                        }
                    }));

    /**
     * When POST_NOTIFICATIONS comes back granted on API 33 and later, this callback issues a
     * further request through ActivityCompat with the shared request code. That result also lands
     * in onRequestPermissionsResult.
     */
    private final ActivityResultLauncher<String[]> permissionNotificationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> result.forEach((title, isOk) -> {
                        if (title.equals(Manifest.permission.POST_NOTIFICATIONS) && isOk) {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ActivityCompat.requestPermissions(
                                        MainActivity.this,
                                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                        REQUEST_BASE_PERMISSION);
                            }
                        }
                    }));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // bindService with flags 0 does not create TMService. It only connects if the service is
        // already started or is started later.
        isCreated = true;

        this.bindService(new Intent(this, TMService.class), serviceConnection, 0);

        stateView = findViewById(R.id.state);
        stackTextView = findViewById(R.id.main_activity_stack_text_view);

        // Keeps the banner and the state view mutually exclusive: stateView is visible exactly
        // when the banner is GONE.
        stackTextView.registerUpdateListener(updatedView -> {
            if (updatedView.getVisibility() == View.GONE) {
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }
        });

        navigationPanel = findViewById(R.id.nav_panel);

        navigationPanel.setOnClickListener(new MainNavigationPanel.OnPanelClickListener() {

            @Override
            public void onClickOrders() {
                OrderListFragment.isShowedOrderList = false;
                BillFragment.currentPageNum = -1;
                order();
            }

            @Override
            public void onClickHome() {
                home();
            }

            @Override
            public void onClickMessages() {
                // Repeated taps on the messages item do not rebuild the fragment, but the
                // analytics event is still sent on every tap.
                if (navigationPanel.getSelectedItem() != MainNavigationPanel.ITEM_MESSAGES) {
                    navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_MESSAGES);
                    CategoryMessagesFragment fragment = CategoryMessagesFragment.Companion.newInstance();
                    // The messages screen is not added to the back stack, so leaving it goes
                    // through backKeyDown like the other tabs.
                    replaceFragment(fragment, TAG_CHATS, false);
                }

                EventModel event = new EventModel("on_show_messages");
                MainActivity.this.sendStatEvent(event);
            }

            @Override
            public void onClickMore() {
                more();

                EventModel event = new EventModel("on_show_menu");
                MainActivity.this.sendStatEvent(event);
            }


        });

        // Only a fresh start builds the first fragment. On recreation the fragment manager
        // restores the container itself, and only this activity's own fields are read back from
        // the bundle.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // With an existing order the order home screen opens first and the order item is
            // selected. Otherwise the home screen and home item are used.
            if (Core.isExistOrder()) {
                transaction.add(R.id.fragment_container, new OrderHomeFragment(), TAG_ORDER_HOME);
                transaction.commit();
                navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_ORDER);
                Core.showNextInQueueOrder();
            } else {
                transaction.add(R.id.fragment_container, new HomeFragment(), "FRAGMENT_HOME");
                transaction.commit();
                navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_HOME);
            }

            // Notification permission is checked on every fresh start. Location settings are only
            // checked when fine location is already granted, because the settings dialog needs
            // that permission to be useful.
            checkNotificationPermission();

            if (isGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                checkLocationSettings();
            }

        } else {
            orderParkId = savedInstanceState.getInt(ARGUMENT_ORDER_PARK_ID);
            homeParkId = savedInstanceState.getInt(ARGUMENT_HOME_PARK_ID);
            parkingPageNum = savedInstanceState.getInt(ARGUMENT_PARKING_PAGE_NUM);
            parkingId = savedInstanceState.getInt(ARGUMENT_PARKING_ID);
            // Only the messages item is restored explicitly. The other selections are recomputed
            // from the visible fragment by updateMenuButtons a few lines below.
            if (savedInstanceState.getInt(NAVIGATION_PANEL_CURRENT_ITEM_INDEX) == MainNavigationPanel.ITEM_MESSAGES) {
                navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_MESSAGES);
            }
            isShowStatusLocationOffline.set(savedInstanceState.getBoolean(IS_SHOW_STATUS_LOCATION_OFFLINE));
            isShowStatusNetworkOffline.set(savedInstanceState.getBoolean(IS_SHOW_STATUS_NETWORK_OFFLINE));
        }

        // The car-choice and shift-selection screens run without the navigation panel. This keeps
        // it hidden after recreation too.
        if (isShowFragment("TAG_AVAILABLE_CAR") || isShowFragment("TAG_SELECT_SHIFT")) {
            navigationPanel.setVisibility(View.GONE);
        } else {
            navigationPanel.setVisibility(View.VISIBLE);
        }

        // Subscriptions are set up after the views are found, because many of them touch
        // stateView, stackTextView and navigationPanel directly.
        initSubscribers();
        updateMenuButtons();

        registerNewsNotificationReceiver();
        registerChatNotificationReceiver();
        registerSystemMessageNotificationReceiver();
        registerFcmNotificationReceiver();

        EventModel event = new EventModel("on_main_screen");
        sendStatEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each key written here must match the one read in onCreate's restore branch. A missing
        // key reads back as 0 or false.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(ARGUMENT_HOME_PARK_ID, homeParkId);
        savedInstanceState.putInt(ARGUMENT_ORDER_PARK_ID, orderParkId);
        savedInstanceState.putInt(ARGUMENT_PARKING_PAGE_NUM, parkingPageNum);
        savedInstanceState.putInt(ARGUMENT_PARKING_ID, parkingId);
        savedInstanceState.putInt(NAVIGATION_PANEL_CURRENT_ITEM_INDEX, navigationPanel.getSelectedItem());
        savedInstanceState.putBoolean(IS_SHOW_STATUS_LOCATION_OFFLINE, isShowStatusLocationOffline.get());
        savedInstanceState.putBoolean(IS_SHOW_STATUS_NETWORK_OFFLINE, isShowStatusNetworkOffline.get());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isOk = true;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isOk = false;
                break;
            }
        }

        if (isOk) {
            checkLocationSettings();
        }
    }

    /**
     * Asks the Play services settings client whether high-accuracy updates every 1000 ms are
     * possible. A resolvable failure shows the system dialog with request code 1. Other failures
     * are ignored, and exceptions while showing the dialog are logged.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this)
                        .checkLocationSettings(builder.build());

        task.addOnFailureListener(e -> {
            try {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    ((ResolvableApiException) e)
                            .startResolutionForResult(MainActivity.this,
                                    1);
                }
            } catch (Throwable throwable) {
                LogUtils.INSTANCE.error(throwable);
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. Only a positive answer goes on to the
     * permission request, and a negative one just closes it.
     */
    private void showDialogLocationPermission() {
        DialogMsg dialogMsg = new DialogMsg(this);
        dialogMsg.setCancelableBuilder(false);
        dialogMsg.showMessageWithOkAndCancel(
                R.string.attention,
                getString(R.string.s_need_background_location),
                R.string.s_turn_on,
                isOk -> {
                    if (isOk) {
                        runCheckPermission();
                    }
                });
    }

    /**
     * Picks permissions by API level. On 30 and later only fine location is requested, and
     * background follows in permissionLocationLauncher. On 29 all three are requested at once.
     * Below 29 there is no background permission, so fine and coarse are requested.
     */
    private void runCheckPermission() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= 30) {
            permission =  new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            if (Build.VERSION.SDK_INT == 29) {
                permission = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            } else {
                permission = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
            }
        }

        permissionLocationLauncher.launch(permission);
    }

    /**
     * Exposes the launcher to the navigator contract. startAutomaticNavigator in initSubscribers
     * passes it on, so picker results come back through routePointPickerLauncher.
     */
    @NonNull
    @Override
    public ActivityResultLauncher<Intent> getRoutePointPickerLauncher() {
        return routePointPickerLauncher;
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: clear the static flag, unbind, dispose both subscription
        // containers, then unregister the four receivers registered in onCreate. Unregistering a
        // receiver that was never registered would throw.
        isCreated = false;
        unbindService(serviceConnection);
        serviceCompositeDisposable.dispose();
        compositeDisposable.dispose();
        unregisterReceiver(newsNotificationReceiver);
        unregisterReceiver(chatNotificationReceiver);
        unregisterReceiver(systemMessageNotificationReceiver);
        unregisterReceiver(fcmNotificationReceiver);

        super.onDestroy();
        // After normal teardown the whole process is killed when Core reports no start activity,
        // which ends any remaining work in this process.
        if (Core.getStartActivity() == null) Process.killProcess(Process.myPid());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The intent extra stays on the activity's intent, so location permission is re-checked on
        // every resume while the extra is true.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean(NEED_CHECK_LOCATION, false)) {
                checkLocationPermission();
            }
        }

        setNavigationToOrderIfNeed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Core.setActivityOnFirstPlane(null);
    }

    /**
     * Called from the Core update stream. It re-checks both permissions, then either selects the
     * order item or recomputes the full panel state.
     */
    public void update(boolean isNavigationToOrder) {
        checkNotificationPermission();
        checkLocationPermission();
        if (isNavigationToOrder) {
            setSelectedMenuOrder();
        } else {
            updateMenuButtons();
        }
    }

    /**
     * Background location is the required grant from API 29 onward. On older versions fine
     * location is enough, since background access did not exist as a separate permission.
     */
    private boolean isGrantedLocationPermission() {
        String locationPermission;
        if (Build.VERSION.SDK_INT >= 29) {
            locationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
        } else {
            locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        }

        return isGrantedPermission(locationPermission);
    }

    /**
     * Below API 33 notifications need no runtime permission, so this counts as granted.
     */
    private boolean isGrantedNotificationPermission() {
        return Build.VERSION.SDK_INT < 33 || isGrantedPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Back, menu and camera keys are consumed by this activity. Enter then Volume Up within 1000
     * ms also raises the alarm. For example, Enter at 5000 ms and Volume Up at 5800 ms gives 800 ≤
     * 1000, so Core.alarm runs. Volume Up at 6200 ms instead goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backKeyDown();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return more();
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return Core.alarm(this);
        } else {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                keyDownEnterEventTime = event.getEventTime();
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (event.getEventTime() - keyDownEnterEventTime <= 1000) {
                    return Core.alarm(this);
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts the main activity from application context. Returns false only when no activity
     * matches the intent. With killActivity the intent is also fired once through a PendingIntent
     * before the direct start.
     */
    public static boolean show(boolean killActivity) {
        try {
            Intent intent = new Intent(Core.getApplication(), MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int PModifier;

            // FLAG_IMMUTABLE exists from API 23 (M), so it is only added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PModifier = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            else
                PModifier = PendingIntent.FLAG_UPDATE_CURRENT;

            if (killActivity) {
                PendingIntent pIntent = PendingIntent.getActivity(Core.getApplication(), 0, intent, PModifier);
                try {
                    pIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            Core.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException ex1) {
            return false;
        }
        return true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any context start the activity, even one that is not an
     * activity. CLEAR_TOP brings an existing instance forward and finishes activities above it.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void setNavigationToOrderIfNeed() {
        // The unsafe getter is null-checked first, so getTaximeterData is only called once data is
        // known to exist.
        if (Core.getTaximeterDataUnsafe() != null) {
            if (Core.isShowingOrder()) {
                if (!Core.getTaximeterData().getOrderState().isNone()) {
                    setSelectedMenuOrder();
                }
            }
        }
    }

    /**
     * Tries the current fragment's own back handling first. If that does not consume the event,
     * the target depends on which tagged fragment is present, checked in this order: combined
     * orders, order, order home, home or menu sub-screens, and then any other screen.
     */
    private boolean backKeyDown() {
        if (backKeyDownCurrentFragment()) {
            return true;
        } else {
            if (FragmentManagerExtensionsKt.isVisibleFragment(getSupportFragmentManager(), TAG_COMBINED_ORDER)) {
                return home();
            } else if (FragmentManagerExtensionsKt.isVisibleFragment(getSupportFragmentManager(), TAG_ORDER)) {
                OrderFragment orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag(TAG_ORDER);
                return orderFragment.backKeyDown();
            } else if (FragmentManagerExtensionsKt.isVisibleFragment(getSupportFragmentManager(), TAG_ORDER_HOME)) {
                OrderHomeFragment orderHomeFragment = (OrderHomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_ORDER_HOME);
                return orderHomeFragment.backKeyDown();
            } else if (isShowFragment("FRAGMENT_HOME")
                    || isShowFragment(TAG_MY_SHIFT)
                    || isShowFragment(TAG_ADD_CARD)
                    || isShowFragment(TAG_FILTERS)
                    || isShowFragment(TAG_DISTRIBS)
                    || isShowFragment(TAG_CAR_RESERVATION)) {
                // Menu sub-screens such as shift, card, filters, distribs and car reservation go
                // back to the menu with the more item selected.
                if (isShowFragment(TAG_MY_SHIFT) || isShowFragment(TAG_ADD_CARD) || isShowFragment(TAG_FILTERS) || isShowFragment(TAG_DISTRIBS) || isShowFragment(TAG_CAR_RESERVATION)) {
                    navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_MORE);
                    return more();
                } else {
                    // On the home screen with an active order, back shows the order. If the home
                    // fragment is present it also calls Core.exit, so both can happen on the same
                    // press.
                    if (Core.getTaximeterDataUnsafe() != null && !Core.getTaximeterDataUnsafe().getOrderState().isNone()) {
                        navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_ORDER);
                        Core.showCurrentOrder();
                    }
                    if (isShowFragment("FRAGMENT_HOME")) {
                        Core.exit(this);
                    }
                    return true;
                }
            } else {
                // Any screen not listed above falls back to home, and the panel is made visible
                // again, since some screens hide it.
                navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_HOME);
                navigationPanel.setVisibility(View.VISIBLE);
                return home();
            }
        }

    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * True only when the container holds a CommonFragment whose backKeyDown consumed the event.
     * Any other fragment type yields false.
     */
    protected boolean backKeyDownCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof CommonFragment && ((CommonFragment) fragment).backKeyDown();
    }

    public void setNavigationToHome() {
        navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_HOME);
    }

    public void setSelectedMenuOrder() {
        navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_ORDER);
    }


    /**
     * Recomputes the order item's enabled state, the selected tab, the order blink, and whether to
     * leave an order or shift screen for home. Many streams and update call it, so it must stay
     * idempotent.
     */
    public void updateMenuButtons() {

        PhotoInspectionSettingsResponse photoInspectionSetting = photoInspectionNetwork.getPhotoInspectionSettings();
        // Accounts are hidden when photo inspection wants a plan or express check and there is no
        // order. For example, isNeedPlan true with no order gives hideAccounts true, which
        // disables the order item unless prior orders must be shown.
        boolean hideAccounts = (photoInspectionSetting.isNeedPlan()
                || photoInspectionSetting.isNeedExpress())
                && !Core.isExistOrder();

        // With an existing order the enabled state is left as it was. Without one, the item is
        // enabled either when prior orders must be shown, or when the driver is not blocked,
        // accounts are not hidden, the driver is available and on shift.
        if (!Core.isExistOrder()) {
            if (Core.needShowPriorOrders()) {
                navigationPanel.setEnabled(MainNavigationPanel.ITEM_ORDER, true);
            } else {
                navigationPanel.setEnabled(MainNavigationPanel.ITEM_ORDER,
                        !Core.getDriverBlock() && !hideAccounts && Core.driverIsAvailable()
                                && ShiftManager.getOnShift()
                );
            }
        }

        // Selection priority runs order home, chats, menu, then home. A positive parkingId also
        // selects home, even when the home fragment tag is absent.
        if (isShowFragment(TAG_ORDER_HOME)) {
            navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_ORDER);
        } else if (isShowFragment(TAG_CHATS)) {
            navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_MESSAGES);
        } else if (isShowFragment(TAG_MENU)) {
            navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_MORE);
        } else if (isShowFragment("FRAGMENT_HOME") || parkingId > 0) {
            navigationPanel.updateSelectedItem(MainNavigationPanel.ITEM_HOME);
        }

        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        // The order item blinks while an order exists but its screen is not shown.
        navigationPanel.blinkOrder(taximeterData != null && taximeterData.isExistOrder() && !(isShowFragment(TAG_ORDER_HOME)));

        // shift already started while the shift selection screen is still shown
        boolean isShiftStarted = ShiftManager.getOnShift() && isShowFragment("TAG_SELECT_SHIFT");

        // Goes home in three cases. The first is an order home screen with no order, no shift and
        // no prior orders. The second is a blocked driver on the order home screen. The third is a
        // shift that started while shift selection is still shown, and only that case shows the
        // success toast.
        if ((!Core.isExistOrder() && !ShiftManager.getOnShift() && isShowFragment(TAG_ORDER_HOME) && !Core.needShowPriorOrders()) || (Core.getDriverBlock() && isShowFragment(TAG_ORDER_HOME)) || isShiftStarted) {
            home();
            if (!AttributesStorage.getInstance().getShowAttributesBeforeShift()) {
                Core.setWaitingForStartShift(false);
                Core.setTryGetAndStartShift(false);
            }

            if (isShiftStarted)
                Core.showToast(R.string.on_shift_success);
        }
    }

    /**
     * Runs only after successful authentication and while location is not granted. On first launch
     * the explanation dialog shows once and clears the flag, so later calls do nothing. On other
     * launches the system request is made on every call, because the flag stays true.
     */
    private void checkLocationPermission() {
        if (Core.getSuccessAuth()) {
            if (!isGrantedLocationPermission()) {
                if (Core.isFirstLaunch() && needShowLocationPermission) {
                    needShowLocationPermission = false;
                    showDialogLocationPermission();
                } else {
                    if (needShowLocationPermission) {
                        runCheckPermission();
                    }
                }
            }
        }
    }

    /**
     * Launches the request on every call while notifications are not granted. Coarse location is
     * requested in the same batch.
     */
    private void checkNotificationPermission() {
        if (!isGrantedNotificationPermission()) {
            permissionNotificationLauncher
                    .launch(new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    /**
     * Reuses an attached home fragment as it is. Otherwise a new one is built from the last
     * reported parking page and home park id, for example page 2 and park 15 when
     * showingParkingList and showingHomeOrderList reported them. The method always returns true so
     * key handling treats the event as consumed.
     */
    public boolean home() {
        navigationPanel.setVisibility(View.VISIBLE);
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME");
        if (fragment == null || !fragment.isAdded()) {
            replaceFragment(HomeFragment.newInstance(parkingPageNum, homeParkId), "FRAGMENT_HOME");
        }
        return true;
    }

    /**
     * Adds the menu only if it is not already in the fragment manager. It always returns true,
     * which lets the menu key count as handled.
     */
    public boolean more() {
        if (!isShowFragment(TAG_MENU)) {
            replaceFragment(new MenuFragment(), TAG_MENU);
        }
        return true;
    }

    /**
     * The shift id travels as the ARGUMENT_SHIFT_ID argument. An already present car fragment is
     * left untouched, so a new shiftId is ignored until that fragment is gone.
     */
    public void chooseCars(int shiftId) {
        AvailableCarsFragment availableCarFragment = (AvailableCarsFragment) getSupportFragmentManager().findFragmentByTag("TAG_AVAILABLE_CAR");
        if (availableCarFragment == null) {
            availableCarFragment = new AvailableCarsFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("ARGUMENT_SHIFT_ID", shiftId);
            availableCarFragment.setArguments(bundle);

            replaceFragment(availableCarFragment, "TAG_AVAILABLE_CAR");
        }
    }

    /**
     * Opens shift selection if absent. Otherwise it refreshes the existing fragment, but only
     * while Core is waiting for a shift start.
     */
    public void selectShift() {
        StartShiftFragment currentFragment = (StartShiftFragment) getSupportFragmentManager().findFragmentByTag("TAG_SELECT_SHIFT");
        if (currentFragment == null) {
            replaceFragment(new StartShiftFragment(), "TAG_SELECT_SHIFT");
        } else if (Core.isWaitingForStartShift()) {
            currentFragment.update();
        }
    }

    public boolean order() {
        Logger.info("MainActivity.class order");
        // && binds tighter than ||, so an existing order alone is enough. Without one, the driver
        // must be available and Core must still hold a main activity. For example, no order and an
        // unavailable driver returns false and nothing changes.
        if (Core.isExistOrder() || Core.driverIsAvailable() && !Core.mainActivityIsNull()) {
            OrderListFragment.isShowedOrderList = false;
            replaceOrUpdate(TAG_ORDER_HOME, new OrderHomeFragment());
            return true;
        } else {
            return false;
        }
    }

    public boolean navigateToOrderFromList() {
        if (Core.driverIsAvailable() && !Core.mainActivityIsNull()) {
            replaceOrUpdate(TAG_ORDER_HOME, new OrderHomeFragment());
            return true;
        } else {
            return false;
        }
    }

    public boolean order(final int index, final Enums.OrderViewActEnum ActAfterIt, final int parkId) {
        return order(index, ActAfterIt, parkId, null);
    }

    /**
     * Reuses an order fragment already registered under TAG_ORDER, or adds a new one. If the tag
     * is held by another CommonFragment type, no data is set, but the method still returns true.
     */
    public boolean order(final int index, final Enums.OrderViewActEnum ActAfterIt, final int parkId, final CommonFragment.BackKeyListener listener) {
        OrderFragment fragment = null;
        CommonFragment commonFragment = (CommonFragment) getSupportFragmentManager().findFragmentByTag(TAG_ORDER);
        if (commonFragment == null) {
            fragment = new OrderFragment();
            replaceFragment(fragment, TAG_ORDER);
        } else if (commonFragment instanceof OrderFragment) {
            fragment = (OrderFragment) commonFragment;
        }
        if (fragment != null) {
            fragment.setOrderData(index, ActAfterIt, parkId);
            fragment.setBackKeyListener(listener);
        }

        return true;
    }

    /**
     * A fresh OrderFragment is built for each call. It receives its data right after the
     * transaction is queued, and the asynchronous commit attaches it later.
     */
    public boolean order(final int index, final Enums.OrderViewActEnum ActAfterIt, final OrderListItem orderListItem, final CommonFragment.BackKeyListener listener) {
        final OrderFragment fragment = new OrderFragment();

        if (!isShowFragment(TAG_ORDER)) {
            replaceFragment(fragment, TAG_ORDER);
        }

        fragment.setOrderData(index, ActAfterIt, orderListItem);
        fragment.setBackKeyListener(listener);

        return true;
    }

    /**
     * Pressing back in the combined list reopens the single order view for the same index and park
     * through the three-argument order method.
     */
    public void combinedOrderList(final int index, final Enums.OrderViewActEnum ActAfterIt, final int parkId) {
        final CombinedOrdersFragment fragment = new CombinedOrdersFragment();

        if (!isShowFragment(TAG_COMBINED_ORDER)) {
            replaceFragment(fragment, TAG_COMBINED_ORDER);
        }
        fragment.setData(index, ActAfterIt, parkId);
        fragment.setBackKeyListener(new CommonFragment.BackKeyListener() {
            @Override
            public boolean backKeyDown() {
                order(index, ActAfterIt, parkId);
                return true;
            }
        });
    }

    /**
     * A positive parkId always opens a new park orders screen after storing the id in
     * ParkOrdersFragment's companion. parkId 0 or below reuses the order list fragment if present,
     * updating its park id and contents, or creates a new one.
     */
    public boolean orderList(int parkId) {
        Logger.info("orderList " + parkId);
        CommonFragment commonFragment = (CommonFragment) getSupportFragmentManager().findFragmentByTag(TAG_ORDER_LIST);
        if (parkId > 0) {
            ParkOrdersFragment.Companion.setSelectedParkingId((parkId));
            replaceFragment(new ParkOrdersFragment(), TAG_PARK_ORDER_LIST);
        } else if (commonFragment == null) {
            OrderListFragment fragment = new OrderListFragment();
            fragment.setParkId(parkId);
            replaceFragment(fragment, TAG_ORDER_LIST);
        } else if (commonFragment instanceof OrderListFragment) {
            OrderListFragment fragment = (OrderListFragment) commonFragment;
            fragment.setParkId(parkId);
            fragment.update();
        }
        return true;
    }

    public void distribs() {
        replaceOrUpdate(TAG_DISTRIBS, new CollectionsFragment.DistribsFragment());
    }

    public void filters() {
        replaceOrUpdate(TAG_FILTERS, new CollectionsFragment.FiltersFragment());
    }

    public void myShift() {
        // With fixed shifts the shift plan opens as a separate activity instead of a fragment in
        // the container.
        if (ServerSettings.isUseFixedShifts()) {
            ShiftPlanAct.show(this);
        } else {
            replaceOrUpdate(TAG_MY_SHIFT, new MyShiftFragment());
        }
    }

    /**
     * Does nothing when Core reports no main activity. When a fragment with the tag exists, it
     * gets update and the passed instance is discarded.
     */
    private void replaceOrUpdate(String tag, CommonFragment fragment) {
        if (!Core.mainActivityIsNull()) {
            CommonFragment commonFragment = (CommonFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (commonFragment == null) {
                replaceFragment(fragment, tag);
            } else {
                commonFragment.update();
            }
        }
    }

    /**
     * True when the fragment manager knows a fragment with this tag. That is weaker than
     * FragmentManagerExtensionsKt.isVisibleFragment, which backKeyDown uses for the order screens.
     */
    public boolean isShowFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /**
     * Only hides the navigation panel. The fragment replacement itself is done by the caller, as
     * in the car-choice subscriber.
     */
    public void replaceAndHideMenu() {
        navigationPanel.setVisibility(View.GONE);
    }

    /**
     * If a fragment with the tag already exists, that instance replaces the container instead of
     * the new one, so its state is kept. commitAllowingStateLoss lets this run after
     * onSaveInstanceState, at the cost of losing the change if the activity is then restored.
     */
    private void replaceFragment(CommonFragment fragment, String tag) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment != null) {
            fragment = (CommonFragment) currentFragment;
        }
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the two-argument variant, this version always uses the given instance. When
     * addToStack is true it records the transaction so the system back stack can undo it.
     */
    private void replaceFragment(Fragment fragment, String tag, Boolean addToStack) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToStack)
            transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private boolean isGrantedPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Contract callbacks let list fragments report their current park and parking page. home and
     * updateMenuButtons later read these values, and onSaveInstanceState preserves them.
     */
    @Override
    public void showingHomeOrderList(int homeParkId) {
        this.homeParkId = homeParkId;
    }

    @Override
    public void showingMyOrderList(int orderParkId) {
        this.orderParkId = orderParkId;
    }

    @Override
    public void showingParkingList(int parkingPageNum, int parkingId) {
        this.parkingPageNum = parkingPageNum;
        this.parkingId = parkingId;
    }

    /**
     * Field initializers run during construction, before onCreate. Registering here meets the rule
     * that result launchers must be registered before the activity is started. Only RESULT_OK with
     * data is forwarded to NavigatorManager.
     */
    ActivityResultLauncher<Intent> routePointPickerLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    NavigatorManager.onRoutePointPickerResult(MainActivity.this, result.getData().getExtras().getParcelable("RESULT_ROUTE_POINT"));
                }
            });

    /**
     * Any shift list from the contract leads to the shift selection screen. The list itself is not
     * used here.
     */
    @Override
    public void showList(ShiftList shiftList) {
        selectShift();
    }

    /**
     * The news, chat and system-message actions match the intents built by the sendBroadcast
     * methods below. A changed action string must be changed in both places.
     */
    private void registerNewsNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_NEWS_ACTION");
        registerAppReceiver(newsNotificationReceiver, filter);
    }

    private void registerChatNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_CHAT_ACTION");
        registerAppReceiver(chatNotificationReceiver, filter);
    }

    private void registerSystemMessageNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_SYSTEM_MESSAGE_ACTION");
        registerAppReceiver(systemMessageNotificationReceiver, filter);
    }

    private void registerFcmNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_FCM_ACTION");
        registerAppReceiver(fcmNotificationReceiver, filter);
    }

    /**
     * API 33 added the RECEIVER_NOT_EXPORTED flag, which limits these receivers to broadcasts from
     * this app. Older versions use the plain registration.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void initSubscribers() {

        // Every subscription here goes into compositeDisposable and is disposed in onDestroy.
        // Streams without observeOn run their handlers on whatever thread the source emits on.
        disposeOnDestroy(
                primaryLocationSource.observeLocationStatus().subscribe(status -> {
                    stateView.updateLocationState(status);
                }, LogUtils.INSTANCE::error),
                Observable.merge(
                        primaryLocationSource
                                .observeLocationStatus()
                                .debounce(status -> Observable.empty().delay(status ? 1 : Preferences.getLoseLocationSoundDelay(), TimeUnit.SECONDS))
                                .filter(status -> !status || isShowStatusLocationOffline.get())
                                .doOnNext(status -> isShowStatusLocationOffline.set(!status))
                                .map(status -> new StackTextViewItem(StackTextViewType.LOCATION, status)),
                        network.observeIsConnected()
                                .debounce(status -> Observable.empty().delay(status ? FOUND_CONNECTION_INTERVAL : Preferences.getDisconnectSoundDelay(), TimeUnit.SECONDS))
                                .filter(status -> !status || isShowStatusNetworkOffline.get())
                                .doOnNext(status -> isShowStatusNetworkOffline.set(!status))
                                .map(status -> new StackTextViewItem(StackTextViewType.NETWORK, status))
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(stackTextViewItem -> !Core.getTaximeterData().getState().isStarted()
                                || Preferences.isNotifyConnectionStatus())
                        .subscribe(stackTextView::setValue, LogUtils.INSTANCE::error),
                network.observeIsConnected().observeOn(AndroidSchedulers.mainThread()).subscribe(stateView::updateConnectionState, LogUtils.INSTANCE::error),
                Core.getCarId().subscribe(carAttributesDialog -> {
                    // When the car id stream emits true, the car attributes screen opens through
                    // the router.
                    if (carAttributesDialog) {
                        RouterMediatorImpl.INSTANCE.navigateToCarAttributes(this, true);
                    }
                }),

                Core.observeStartShiftResult()
                        .subscribe(startShiftResult -> {
                            if (StartShiftResult.Companion.isErrorStartShift(startShiftResult)) {
                                home();
                            }
                        }),

                Core.getAutoStartShift()
                        .subscribeOn(Schedulers.io())
                        .subscribe((autoStartShift) -> {
                            if (autoStartShift)
                                Core.tryToAutoStartShift();
                        }),

                Core.observeShiftList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((newShiftList) -> {
                            selectShift();
                        }),

                Core.availableCarsWithShowListSubject
                        .withLatestFrom(Core.startShiftWithIdSubject, Pair::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((availableCarsWithShowListAndCarId) -> {
                            final boolean carWithShowList = availableCarsWithShowListAndCarId.first;
                            if (carWithShowList) {
                                replaceAndHideMenu();
                                chooseCars(availableCarsWithShowListAndCarId.second);
                            } else {
                                home();
                            }
                        }),
                Core.getActivePoll()
                        .subscribe((ActivePoll poll) -> {
                            // Only polls with a positive id are opened. The first two components
                            // of the poll are passed as the route parameters.
                            if (poll.getId() > 0) {
                                Pair<Integer, Integer> params = new Pair(poll.component1(), poll.component2());
                                RouterMediatorImpl.INSTANCE.navigateToPollLegacy(this, params);
                            }
                        }),
                Core.observeStartShiftResult()
                        .subscribe(startShiftResult -> {
                            if (StartShiftResult.Companion.isErrorStartShift(startShiftResult)) {
                                home();
                            }
                        }),
                Preferences.observeThemeChanged()
                        .subscribe(unit -> {
                            // A theme change recreates the activity. onSaveInstanceState and the
                            // restore branch in onCreate carry the fields across.
                            recreate();
                        }),

                Core.observeUpdateMainActivity()
                        .subscribe(this::update, e -> LogUtils.INSTANCE.debug(Objects.requireNonNull(e.getMessage()))),
                Core.observeStartNavigator()
                        .subscribe(orderStateEnum -> {
                            NavigatorManager.startAutomaticNavigator(MainActivity.this, orderStateEnum, getRoutePointPickerLauncher());
                        }, e -> LogUtils.INSTANCE.debug(Objects.requireNonNull(e.getMessage()))),
                Core.observeMenuHome()
                        .subscribe(aBoolean -> home(), e -> LogUtils.INSTANCE.debug(Objects.requireNonNull(e.getMessage()))),
                Core.observeShowOrder()
                        .subscribe(aBoolean -> order(), e -> LogUtils.INSTANCE.debug(Objects.requireNonNull(e.getMessage()))),
                Core.observeShowOrderById()
                        .subscribe(orderDataById -> order(orderDataById.getId(), orderDataById.getView(), orderDataById.getOrder(), orderDataById.getListener())),
                Core.observeShowOrderByIndex()
                        .subscribe(orderDataByIndex -> order(orderDataByIndex.getIndex(), orderDataByIndex.getView(), orderDataByIndex.getParkId(), orderDataByIndex.getListener())),
                Core.observeStandOutShowOrderByIndex()
                        // -10 marks "no order to show"
                        .filter(orderDataByIndex -> orderDataByIndex.component1() != -10)
                        .subscribe((OrderDataByIndex orderDataByIndex) -> {
                            order(orderDataByIndex.getIndex(), orderDataByIndex.getView(), orderDataByIndex.getParkId(), orderDataByIndex.getListener());
                            Core.resetStandOrderOrderByIndex();
                        }),
                Core.observeShowCombineOrderList()
                        .subscribe(orderDataByIndex -> combinedOrderList(orderDataByIndex.getIndex(), orderDataByIndex.getView(), orderDataByIndex.getParkId())),
                network.statEventsSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((EventModel model) -> sendStatEvent(model), LogUtils.INSTANCE::error),
                network.orderFinishSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onOrderFinish, LogUtils.INSTANCE::error),
                Core.observeStartBorder()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> Core.setConnectionConfirmed(true))
                        .subscribe(this::onStartBorder, LogUtils.INSTANCE::error)
        );

    }

    /**
     * putParcelableArrayList takes an ArrayList, so the list is copied into one. setPackage keeps
     * the broadcast inside this app. sendOrderedBroadcast delivers it to one receiver at a time,
     * in priority order.
     */
    private void sendBroadcastShowNewsNotification(List<NotificationNews> notificationNewsList) {
        Bundle broadcastBundle = new Bundle();
        broadcastBundle.putParcelableArrayList(
                "BROADCAST_NEWS_ARGUMENT",
                new ArrayList(notificationNewsList)
        );
        Intent broadcastIntent = new Intent("BROADCAST_NEWS_ACTION");
        broadcastIntent.setPackage(getPackageName());
        // The bundle travels under its argument key with "bundle" appended. The receivers must
        // read the same key.
        broadcastIntent.putExtra("BROADCAST_NEWS_ARGUMENTbundle", broadcastBundle);
        sendOrderedBroadcast(broadcastIntent, null);
    }

    private void sendBroadcastShowChatNotification(NotificationChatMessage notificationChatMessage) {
        Bundle broadcastBundle = new Bundle();
        broadcastBundle.putParcelable(
                "BROADCAST_CHAT_ARGUMENT",
                notificationChatMessage
        );
        Intent broadcastIntent = new Intent("BROADCAST_CHAT_ACTION");
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("BROADCAST_CHAT_ARGUMENTbundle", broadcastBundle);
        sendOrderedBroadcast(broadcastIntent, null);
    }

    private void sendBroadcastShowSystemNotification(NotificationSystemMessage notificationSystemMessage) {
        Bundle broadcastBundle = new Bundle();
        broadcastBundle.putParcelable(
                "BROADCAST_SYSTEM_MESSAGE_ARGUMENT",
                notificationSystemMessage
        );
        Intent broadcastIntent = new Intent("BROADCAST_SYSTEM_MESSAGE_ACTION");
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("BROADCAST_SYSTEM_MESSAGE_ARGUMENTbundle", broadcastBundle);
        sendOrderedBroadcast(broadcastIntent, null);
    }

    /**
     * Collects subscriptions into compositeDisposable so a single dispose in onDestroy ends them
     * all. onStartBorder also uses it for each one-shot check.
     */
    private void disposeOnDestroy(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    @SuppressLint("CheckResult")
    public void sendStatEvent(EventModel event) {
        analyticsSender.trackEvent(event);
    }

    /**
     * Returns false the first time a given event is seen for an order and records it, so callers
     * can send once. Repeats return true. For example, "arrived" for order 7 gives false, then
     * true. A null event always returns true and records nothing.
     */
    public boolean wasOrderEventSend(String event, long orderId) {
        if (event != null) {
            Set<String> orderEvents = statEventsKeeper.get(orderId);
            if (orderEvents == null) {
                Set<String> events = new HashSet<>();
                events.add(event);
                statEventsKeeper.put(orderId, events);
                return false;
            } else if (!orderEvents.contains(event)) {
                orderEvents.add(event);
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the event history for a finished order so the map does not grow. Ids of 0 or below are
     * ignored.
     */
    private void onOrderFinish(long orderId) {
        if (orderId > 0) {
            //noinspection ResultOfMethodCallIgnored
            statEventsKeeper.remove(orderId);
        }
    }

    /**
     * Waits one 10 ms tick on the main thread, then pairs it with the latest connectivity value
     * and the two link flags. The connection-confirmed flag is false while the check is pending.
     * withLatestFrom emits nothing if connectivity has not emitted yet.
     */
    private void onStartBorder(Pair<Boolean, Boolean> links) {
        disposeOnDestroy(Observable.interval(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> Core.setConnectionConfirmed(false))
                .take(1)
                .withLatestFrom(
                        network.observeIsConnected(),
                        (tick, connected) -> new Triple<>(connected, links.first, links.second)
                )
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe(this::startBorder, LogUtils.INSTANCE::error));
    }

    /**
     * Restores the confirmed flag, then either starts the border with the two link flags when
     * connected, or shows a toast asking to connect.
     */
    private void startBorder(Triple<Boolean, Boolean, Boolean> connectedAndLinks) {
        Core.setConnectionConfirmed(true);
        if (connectedAndLinks.getFirst()) {
            Core.startBorder(connectedAndLinks.getSecond(), connectedAndLinks.getThird());
        } else {
            Core.showToast(R.string.must_connect);
        }
    }

}
