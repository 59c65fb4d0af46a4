/*
 * Builds and refreshes a profile menu as a set of rows added to this view, one row per entry in
 * the menu_items string array that matches a known item name. Each row is a CommonMenuItem
 * subclass that inflates its own layout and decides its own title, description, visibility,
 * enabled state and optional button. Rows are created lazily on the first update(); every later
 * update() calls onStart on each row, and onStop lets rows drop their subscriptions and listeners.
 * Many rows read shared app state such as the driver-block flag and auth status, and some
 * subscribe to injected network sources and refresh themselves on the main thread.
 */
package ru.zenrenix.www.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Pair;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.CrewStates;
import ru.zenrenix.www.NavigatorManager;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage;
import ru.zenrenix.www.Storage.Distrib.DistribOrdersParamsStorage;
import ru.zenrenix.www.Storage.OrderFilter.OrderFilterStorage;
import ru.zenrenix.www.Storage.Priority.PriorityStorage;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.carattribute.presentation.CarAttributesActivity;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.network.account.AccountNetwork;
import ru.zenrenix.www.core.data.network.carreservation.CarReservationNetwork;
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork;
import ru.zenrenix.www.core.data.network.order.OrderNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionSettingsResponse;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionStateResponse;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.interfaces.UpdateValueListener;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.ui.OnBoardAct;
import ru.zenrenix.www.ui.PriorityAct;
import ru.zenrenix.www.ui.ReservationCarAct;
import ru.zenrenix.www.utils.Utils;

public class MenuProfilePanel extends Hilt_MenuProfilePanel {

    /**
     * Injected network sources and router used by the inner row classes: balance, reservation
     * calendar, photo inspection, order history settings, locale currency and navigation to the
     * balance screen.
     */
    @Inject
    AccountNetwork accountNetwork;
    @Inject
    CarReservationNetwork carReservationNetwork;
    @Inject
    PhotoInspectionNetwork photoInspectionNetwork;
    @Inject
    OrderNetwork orderNetwork;
    @Inject
    LocaleNetwork localeNetwork;
    @Inject
    RouterMediator router;

    /**
     * The three standard view constructors only pass through to the base class; no rows exist
     * until update() is first called.
     */
    public MenuProfilePanel(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MenuProfilePanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuProfilePanel(final Context context) {
        super(context);
    }

    /**
     * Null until the first update(), which is how update() knows to build the rows and why
     * onStop() checks for null before looping.
     */
    private List<CommonMenuItem> menuItems;

    /**
     * Rows appear in the order of the menu_items array, not the order of the checks below; an
     * entry matching no item name is skipped. The checks are split into several independent
     * if-chains, so one string is tested against each chain and adds a row for every chain in
     * which it matches a name.
     */
    private void create() {
        final String[] menuArray = getResources().getStringArray(R.array.menu_items);
        menuItems = new ArrayList<>();

        for (final String menuElement : menuArray) {
            // Collections.addAll with a single element is the same as menuItems.add for that row.
            if (menuElement.equals(MenuItems.CarReservation.getItemName())) {
                Collections.addAll(menuItems, new CarReservationItem());
            }
            if (menuElement.equals(MenuItems.CarReservationCalendar.getItemName())) {
                Collections.addAll(menuItems, new CarReservationCalendarItem());
            } else if (menuElement.equals(MenuItems.PhotoInspection.getItemName())) {
                Collections.addAll(menuItems, new PhotoInspectionItem());
            } else if (menuElement.equals(MenuItems.Attributes.getItemName())) {
                Collections.addAll(menuItems, new CarAttributes());
            }
            if (menuElement.equals(MenuItems.Rating.getItemName())) {
                Collections.addAll(menuItems, new SetRatingLastOrder());
            } else if (menuElement.equals(MenuItems.Distrib.getItemName())) {
                Collections.addAll(menuItems, new MyDistribItem());
            }
            if (menuElement.equals(MenuItems.Filter.getItemName())) {
                Collections.addAll(menuItems, new MyFilterItem());
            } else if (menuElement.equals(MenuItems.Navigation.getItemName())) {
                Collections.addAll(menuItems, new NavigatorItem());
            }
            if (menuElement.equals(MenuItems.Priority.getItemName())) {
                Collections.addAll(menuItems, new PriorityItem());
            } else if (menuElement.equals(MenuItems.Call.getItemName())) {
                Collections.addAll(menuItems, new DispCallItem());
            } else if (menuElement.equals(MenuItems.Balance.getItemName())) {
                Collections.addAll(menuItems, new BalanceItem());
            } else if (menuElement.equals(MenuItems.Shifts.getItemName())) {
                Collections.addAll(menuItems, new ShiftItem());
            } else if (menuElement.equals(MenuItems.OnBoardComp.getItemName())) {
                Collections.addAll(menuItems, new OnBoardItem());
            } else if (menuElement.equals(MenuItems.OrdersHist.getItemName())) {
                Collections.addAll(menuItems, new OrderHistItem());
            } else if (menuElement.equals(MenuItems.Settings.getItemName())) {
                Collections.addAll(menuItems, new SettingsItem());
            } else if (menuElement.equals(MenuItems.Instruction.getItemName())) {
                // The instruction row is added through a helper because it needs its URL and may
                // be left out entirely.
                addInstructionItem();
            } else if (menuElement.equals(MenuItems.FeedBack.getItemName())) {
                Collections.addAll(menuItems, new FeedbackItem());
            } else if (menuElement.equals(MenuItems.About.getItemName())) {
                Collections.addAll(menuItems, new AboutAppItem());
            } else if (menuElement.equals(MenuItems.Exit.getItemName())) {
                Collections.addAll(menuItems, new ExitItem());
            } else if (menuElement.equals(MenuItems.ReturnHome.getItemName())) {
                Collections.addAll(menuItems, new ReturnItem());
            }
        }

        // onCreate runs on each row before its view is attached, so a row can set its initial
        // state (BalanceItem hides itself here) before it is shown.
        for (final CommonMenuItem item : menuItems) {
            item.onCreate();
            addView(item.getRow());
        }
    }

    /**
     * An empty instruction_url resource means no instruction row is created at all, unlike other
     * rows that are created and then hidden by isVisible().
     */
    private void addInstructionItem() {
        final String url = getContext().getString(R.string.insctruction_url);

        if (!url.isEmpty()) {
            Collections.addAll(menuItems, new InstructionItem(url));
        }
    }

    /**
     * Calling this again does not rebuild the rows; it only restarts them, and each onStart in
     * turn refreshes the row through CommonMenuItem.update().
     */
    public void update() {
        if (menuItems == null) create();
        for (final CommonMenuItem item : menuItems) {
            item.onStart();
        }
    }

    /**
     * Safe to call before update(): with no rows built it does nothing.
     */
    public void onStop() {
        if (menuItems != null)
            for (final CommonMenuItem item : menuItems) {
                item.onStop();
            }
    }

    /**
     * Base row: holds the title and icon resource ids and the inflated row view, and defines the
     * hooks subclasses override to control text, visibility, enabled state and the optional
     * button. The constructor inflates the view at once, so a subclass override of getLayout()
     * runs before that subclass's own fields are initialised and must not depend on them.
     */
    class CommonMenuItem {
        private final int title;
        private final int icon;
        private View row;
        /**
         * Only set when the inflated layout contains a view with id button; subclasses using
         * row_menu_profile_button get one, so every use checks for null.
         */
        protected View button;
        protected LinearLayout layout;

        /**
         * The icon is assigned before createViewItem() because that method applies it to the row's
         * ImageView.
         */
        CommonMenuItem(final int title, final int icon) {
            this.icon = icon;
            this.title = title;

            createViewItem();
        }

        public View getRow() {
            return row;
        }

        /**
         * Text sizes come from dimension resources chosen by Preferences and are applied in raw
         * pixels, so getDimension's already-scaled value is not scaled a second time. Either view
         * may be absent from a layout, hence the null checks.
         */
        private void updateItemFont(TextView name, TextView description) {
            if (name != null)
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX
                        , getContext().getResources().getDimension(Preferences.getMenuItemTextSize()));
            if (description != null)
                description.setTextSize(TypedValue.COMPLEX_UNIT_PX
                        , getContext().getResources().getDimension(Preferences.getMenuItemTextDescriptionSize()));
        }

        void createViewItem() {
            // Inflated without a parent, so the row's layout parameters are decided by the panel's
            // addView call.
            row = LayoutInflater.from(getContext()).inflate(getLayout(), null);
            // Both the row and its button carry this item as their tag; the shared click lambdas
            // read the tag back to dispatch to the right item's onClick or onClickButton.
            row.setTag(this);
            row.setOnClickListener(v -> ((CommonMenuItem) v.getTag()).onClick());

            final TextView name = row.findViewById(R.id.text);
            final TextView description = row.findViewById(R.id.text_description);
            updateItemFont(name, description);

            // Below Android Q none of these permission checks run, so the About badge keeps
            // whatever visibility the inflated layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final boolean isAllowAllTimePermission =
                        ActivityCompat.checkSelfPermission(
                                getContext(),
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED;


                // Reading media needs READ_MEDIA_AUDIO from Android 13 (TIRAMISU) on and
                // READ_EXTERNAL_STORAGE before that.
                final boolean isMediaReadPermissionAvailable;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    isMediaReadPermissionAvailable = ActivityCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.READ_MEDIA_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED;
                } else {
                    isMediaReadPermissionAvailable = ActivityCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED;
                }

                // Notification permission only exists as a runtime permission from TIRAMISU, so
                // earlier versions count it as granted.
                final boolean isNotificationPermissionAvailable;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                     isNotificationPermissionAvailable = ActivityCompat.checkSelfPermission(
                            getContext(),
                            Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED;
                } else {
                     isNotificationPermissionAvailable = true;
                }



                // The About item shows a badge while any of these permissions is missing
                if (title == R.string.menu_about_app) {
                    // Example: background location granted, media granted, notifications denied on
                    // Android 13 gives false, so the badge is made VISIBLE.
                    final boolean areAllRequiredPermissionsGranted =
                            isAllowAllTimePermission &&
                                    isMediaReadPermissionAvailable &&
                                    isNotificationPermissionAvailable;

                    row.findViewById(R.id.badge_text).setVisibility(
                            areAllRequiredPermissionsGranted ? View.GONE : View.VISIBLE
                    );
                }
            }

            // The button's visibility, enabled state and text are set later in update(), not here.
            button = row.findViewById(R.id.button);
            if (button != null) {
                button.setTag(this);
                button.setOnClickListener(v -> ((CommonMenuItem) v.getTag()).onClickButton());
            }
            final ImageView imageIcon = row.findViewById(R.id.icon);
            if (imageIcon != null) {
                imageIcon.setImageResource(icon);
                // SRC_ATOP tints every opaque pixel of the icon with the configured menu icon
                // colour while keeping transparent areas clear.
                imageIcon.setColorFilter(getResources().getColor(Preferences.getMenuItemIconColor())
                        , PorterDuff.Mode.SRC_ATOP);
            }
        }

        /**
         * Recomputes everything shown on the row from the overridable hooks, so subclasses change
         * the display by overriding those hooks and then calling update() again.
         */
        public void update() {
            final TextView name = row.findViewById(R.id.text);
            // The title comes from toString(), which PhotoInspectionItem overrides to append a
            // status line.
            name.setText(this.toString());

            final String description = getDescription();
            // A null or empty description hides the second text line completely instead of leaving
            // a blank gap.
            row.findViewById(R.id.text_description).setVisibility(Utils.isEmpty(description) ? View.GONE : View.VISIBLE);
            ((TextView) row.findViewById(R.id.text_description)).setText(description);

            row.findViewById(R.id.text).setEnabled(isEnable());
            updateItemFont(row.findViewById(R.id.text), row.findViewById(R.id.text_description));

            row.setEnabled(isEnable());
            // A hidden row uses GONE and takes no space, while a hidden button below uses
            // INVISIBLE so the row keeps its layout width.
            row.setVisibility(isVisible() ? View.VISIBLE : View.GONE);

            if (button != null) {
                button.setVisibility(isVisibleButton() ? View.VISIBLE : View.INVISIBLE);
                button.setEnabled(isEnableButton());

                // getButtonText() is only applied when the view really is a Button; other view
                // types keep their layout text.
                if (button instanceof Button)
                    ((Button) button).setText(getButtonText());
            }
        }

        @NonNull
        @Override
        public String toString() {
            return getContext().getString(title);
        }

        /**
         * Default start behaviour is a single refresh; subclasses that subscribe to data call
         * super.onStart() first so the row is drawn once before any data arrives.
         */
        void onStart() {
            update();
        }

        void onStop() {
        }

        void onCreate() {
        }

        public boolean isVisible() {
            return true;
        }

        public boolean isEnable() {
            return true;
        }

        protected boolean isVisibleButton() {
            return false;
        }

        protected boolean isEnableButton() {
            return true;
        }

        protected int getLayout() {
            return R.layout.row_menu_profile;
        }

        protected String getDescription() {
            return null;
        }

        protected String getButtonText() {
            return "";
        }

        public void onClick() {
        }

        protected void onClickButton() {
        }
    }

    /**
     * Opening the screen also asks the network layer for cars to reserve, so the reservation
     * screen can receive fresh data.
     */
    private class CarReservationItem extends CommonMenuItem {
        CarReservationItem() {
            super(R.string.menu_car_reservation, R.drawable.ic_car_reservation_item);
        }

        @Override
        public boolean isEnable() {
            // The same storage flag drives both enabled and visible, so a visible row is always
            // enabled.
            return ReservationCarStorage.INSTANCE.getMenuCarReservationVisible();
        }

        @Override
        public void onClick() {
            Network.getInstance().sendGetCarToReserve();
            ReservationCarAct.show(getContext());
            final EventModel eventModel = new EventModel("on_reservation_open");
            sendStatEvent(eventModel);
        }

        @Override
        public boolean isVisible() {
            // Hidden for a blocked driver even when reservation is allowed.
            return ReservationCarStorage.INSTANCE.getMenuCarReservationVisible() && !Core.getDriverBlock();
        }

        /**
         * Delegates to the empty base method; the default layout has no button, so this is not
         * reached through a tap unless getLayout() changes.
         */
        @Override
        protected void onClickButton() {
            super.onClickButton();
        }
    }

    private class CarReservationCalendarItem extends CommonMenuItem {
        CarReservationCalendarItem() {
            super(R.string.car_reservation_calendar_title, R.drawable.ic_car_reservation_item);
        }

        @Override
        public boolean isVisible() {
            // blockingFirst waits on the calling thread until the settings observable emits its
            // first value, and runs on every update() of this row.
            final boolean isVisible = carReservationNetwork.observeReservationCalendarSettings()
                    .blockingFirst()
                    .getAllowCarReservationSchedule();

            return isVisible;
        }

        @Override
        public void onClick() {
            RouterMediatorImpl.INSTANCE.navigateToCarReservationCalendar(getContext());

            final EventModel eventModel = new EventModel("on_reservation_calendar_open");
            sendStatEvent(eventModel);
        }
    }

    private class PhotoInspectionItem extends CommonMenuItem {
        /**
         * Holds this row's subscriptions between onStart and onStop; clear() disposes them but
         * leaves the container usable for the next onStart.
         */
        private final CompositeDisposable compositeDisposable = new CompositeDisposable();
        /**
         * Null until the first settings emission, which keeps the row hidden and makes clicks do
         * nothing.
         */
        private PhotoInspectionSettingsResponse photoInspectionSettings;

        PhotoInspectionItem() {
            super(R.string.menu_photo_inspection, R.drawable.ic_photo_camera_24dp);
        }

        /**
         * Visible only once settings have arrived, a plan is in use and the driver is not blocked.
         */
        @Override
        public boolean isVisible() {
            return photoInspectionSettings != null &&
                    photoInspectionSettings.isUsedPlan() &&
                    !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            if (photoInspectionSettings != null) {
                // True when one inspection is in verification and the other kind is not needed; in
                // that case there is nothing to pass and a message is shown instead of opening the
                // inspection screen.
                final boolean isAnyStateChecked =
                        (photoInspectionSettings.getPlanState() ==
                                PhotoInspectionStateResponse.VERIFICATION &&
                                !photoInspectionSettings.isNeedExpress()) ||
                                (photoInspectionSettings.getExpressState() ==
                                        PhotoInspectionStateResponse.VERIFICATION &&
                                        !photoInspectionSettings.isNeedPlan());

                if (isAnyStateChecked) {
                    Core.showMessage(R.string.s_no_need_pass);
                } else {
                    RouterMediatorImpl.INSTANCE.navigateToPhotoInspection(getContext(), true);
                }
            }
        }

        @NonNull
        @Override
        public String toString() {
            // Builds a two-line title: the plain menu title, then the parenthesised inspection
            // status once settings are known.
            String title = super.toString();

            if (photoInspectionSettings != null) {
                title += "\n" + getPhotoInspectionText(photoInspectionSettings);
            }

            return title;
        }

        @Override
        void onStart() {
            super.onStart();
            // The one-minute interval only re-runs update() so the countdown in the title stays
            // current; the settings stream stores each new value and refreshes the row. Both
            // deliver on the main thread because update() touches views.
            compositeDisposable.addAll(
                    Observable.interval(1, TimeUnit.MINUTES)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(it -> update(), LogUtils.INSTANCE::error),
                    photoInspectionNetwork.observePhotoInspectionSettings()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    photoInspectionSettings -> {
                                        this.photoInspectionSettings = photoInspectionSettings;
                                        update();
                                    },
                                    LogUtils.INSTANCE::error
                            )
            );
        }

        @Override
        void onStop() {
            // Disposes both subscriptions so the interval stops ticking while the menu is stopped;
            // a later onStart subscribes afresh.
            compositeDisposable.clear();
            super.onStop();
        }

        /**
         * Produces the parenthesised status appended to the title, choosing in order: checked, a
         * countdown to the next plan, or need to pass.
         */
        private String getPhotoInspectionText(
                @NonNull PhotoInspectionSettingsResponse photoInspectionSettings
        ) {
            final ZoneId systemZoneId = ZoneId.systemDefault();
            // Local wall-clock time converted through the system zone to epoch seconds, then
            // narrowed to int.
            final int currentServerTime = (int) LocalDateTime.now()
                    .atZone(systemZoneId)
                    .toEpochSecond();

            // Without a next plan date the current time is used, so the remaining time below comes
            // out as only the server delta term.
            final int nextPlanTime = ((photoInspectionSettings.getNextPlanDate() != null) ?
                    (int) photoInspectionSettings.getNextPlanDate()
                            .atZone(systemZoneId)
                            .toEpochSecond() :
                    currentServerTime);

            // Remaining seconds is next plan time minus now, corrected by the server time delta
            // converted from milliseconds. Example: next plan 1800 s ahead and a delta of 60000 ms
            // gives 1800 - 60 = 1740 seconds.
            final int differenceBetweenDates = (int) (
                    nextPlanTime - (int) LocalDateTime.now()
                            .atZone(systemZoneId)
                            .toEpochSecond() - Core.getServerTimeDelta() / 1000L);

            // The same condition as in onClick, so a checked status in the title matches the click
            // showing the no-need message.
            final boolean isAnyStateChecked =
                    (photoInspectionSettings.getPlanState() ==
                            PhotoInspectionStateResponse.VERIFICATION &&
                            !photoInspectionSettings.isNeedExpress()) ||
                            (photoInspectionSettings.getExpressState() ==
                                    PhotoInspectionStateResponse.VERIFICATION &&
                                    !photoInspectionSettings.isNeedPlan());

            final String stateDescription;
            if (isAnyStateChecked) {
                stateDescription = getContext().getString(R.string.s_checked);
            } else if (!photoInspectionSettings.isNeedPlan() &&
                    !photoInspectionSettings.isNeedExpress() &&
                    differenceBetweenDates > 0) {
                stateDescription = getContext().getString(R.string.s_next_plan) +
                        " " + Utils.sec2HhMm(getContext(), differenceBetweenDates, false);
            } else {
                stateDescription = getContext().getString(R.string.s_need_to_pass);
            }

            return "(" + stateDescription + ")";
        }
    }

    private class CarAttributes extends CommonMenuItem {
        CarAttributes() {
            super(R.string.s_driver_attributes, R.drawable.ic_construction_24);
        }

        @Override
        public boolean isVisible() {
            // Requires a non-null, non-empty list of remote attribute values and a positive car
            // id; a car id of zero hides the row.
            return AttributesStorage.getInstance().getRemoteCarAttributesValues() != null &&
                    (AttributesStorage.getInstance().getRemoteCarAttributesValues().size() > 0)
                    && (DriverInfo.carId > 0);
        }

        @Override
        public void onClick() {
            CarAttributesActivity.Companion.show(getContext(), false);
        }
    }

    private class SetRatingLastOrder extends CommonMenuItem {
        SetRatingLastOrder() {
            super(R.string.set_rating, R.drawable.ic_star_black_24dp);
        }

        @Override
        public boolean isVisible() {
            // Visible only while the last order can still be rated and the driver is not blocked.
            return Orders.isCanSetRatingForLastOrder() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            Orders.showSetRatingActivity(getContext());
            final EventModel eventModel = new EventModel("on_rating_open");
            sendStatEvent(eventModel);
        }
    }

    private class MyDistribItem extends CommonMenuItem {
        MyDistribItem() {
            super(R.string.my_distribs, R.drawable.ic_my_distrib);
        }

        @Override
        public boolean isVisible() {
            // All three conditions are needed: distribution allowed, the collection visible and
            // the driver not blocked.
            return DistribOrdersParamsStorage.getInstance().isCanSetDistrib() && DistribOrdersParamsStorage.getInstance().isVisibleCollection() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            ((MainActivity) FragmentComponentManager.findActivity(getContext())).distribs();
            final EventModel eventModel = new EventModel("on_my_distrib_open");
            sendStatEvent(eventModel);
        }
    }

    private class MyFilterItem extends CommonMenuItem {
        MyFilterItem() {
            super(R.string.my_filters, R.drawable.ic_my_filter);
        }

        @Override
        public boolean isVisible() {
            // Shown when the filter collection is visible and the driver is not blocked.
            return OrderFilterStorage.getInstance().isVisibleCollection() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            ((MainActivity) FragmentComponentManager.findActivity(getContext())).filters();
            final EventModel eventModel = new EventModel("on_orders_filter_open");
            sendStatEvent(eventModel);
        }
    }

    private class NavigatorItem extends CommonMenuItem {
        NavigatorItem() {
            super(R.string.menu_navigation, R.drawable.ic_navigation);
        }

        @Override
        public boolean isVisible() {
            return Preferences.isUseNavigator();
        }

        @Override
        public void onClick() {
            // Starts the navigator with no route points and no order state, so it opens without a
            // destination.
            NavigatorManager.startNavigator(getContext(), null, false, Enums.OrderState.None, null);
            final EventModel eventModel = new EventModel("on_navigation_open");
            sendStatEvent(eventModel);
        }
    }

    /**
     * Shows the driver's priority as the description and a button to buy more; the value arrives
     * through the UpdateValueListener callback registered in onStart.
     */
    private class PriorityItem extends CommonMenuItem implements UpdateValueListener {
        /**
         * Starts at zero and is only changed by update(Object).
         */
        int priority = 0;

        PriorityItem() {
            super(R.string.priority, R.drawable.ic_priority);
        }

        @Override
        public void onClick() {
            PriorityAct.Companion.show(getContext());
            final EventModel eventModel = new EventModel("on_priority_open");
            sendStatEvent(eventModel);
        }

        @Override
        protected boolean isVisibleButton() {
            // The buy button appears only after a successful login and when priorities are on
            // sale.
            return Core.getSuccessAuth() && PriorityStorage.INSTANCE.isExistSellPriorities();
        }

        @Override
        public boolean isVisible() {
            return PriorityStorage.INSTANCE.isUsePriority() && !Core.getDriverBlock();
        }

        @Override
        protected String getButtonText() {
            return getContext().getString(R.string.improve);
        }

        @Override
        public String getDescription() {
            // Both branches yield the decimal value, so the description is never empty and the
            // description line stays visible.
            return priority != 0 ? String.valueOf(priority) : "0";
        }

        @Override
        protected void onClickButton() {
            PriorityStorage.INSTANCE.showSellPrioritiesDialog(getContext());
        }

        /**
         * Does not call super.onStart(), so the row is refreshed only when the storage calls
         * update(Object) after registration.
         */
        @Override
        void onStart() {
            PriorityStorage.INSTANCE.setUpdateCommonPriorityListener(this);
        }

        @Override
        void onStop() {
            super.onStop();
            // Clearing the listener stops the storage from calling back into a stopped row.
            PriorityStorage.INSTANCE.setUpdateCommonPriorityListener(null);
        }

        /**
         * The storage passes the new priority boxed as an Integer, which is stored and then shown
         * by refreshing the row.
         */
        @Override
        public void update(final Object value) {
            priority = (Integer) value;
            update();
        }

        @Override
        protected int getLayout() {
            return R.layout.row_menu_profile_button;
        }

        @Override
        protected boolean isEnableButton() {
            return true;
        }
    }

    private class DispCallItem extends CommonMenuItem {
        DispCallItem() {
            super(R.string.menu_disp_call, R.drawable.ic_candidate_phone);
        }

        @Override
        public boolean isVisible() {
            // Visible when either a dispatcher phone exists or calling the creator is allowed, but
            // enabled only after successful login.
            return (Core.isNotEmptyDispPhone() || Core.getTaximeterData().isCanCallCreatorTaxiPhone()) && !Core.getDriverBlock();
        }

        @Override
        public boolean isEnable() {
            return Core.getSuccessAuth() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            Core.makeDispCall(getContext());
        }
    }

    /**
     * Shows the main account balance with its currency; the row stays hidden until a balance value
     * has arrived.
     */
    private class BalanceItem extends CommonMenuItem implements UpdateListener {
        private final CompositeDisposable compositeDisposable = new CompositeDisposable();
        /**
         * Boxed so null can mean no balance received yet, which isVisible() uses to hide the row.
         */
        private Float mainAccountBalance;
        private String currency = "";

        BalanceItem() {
            super(R.string.s_message_balance, R.drawable.ic_balance);
        }

        @Override
        public boolean isVisible() {
            return Core.getSuccessAuth() && !Core.getDriverBlock() && mainAccountBalance != null;
        }

        @Override
        public String getDescription() {
            // %8.2f rounds to two decimals with the default locale's separator and pads to eight
            // characters, and trim() removes the padding. Example: 1234.5 with currency name X
            // gives "1234.50 X".
            final String balance = mainAccountBalance != null ?
                    String.format(Locale.getDefault(), "%8.2f", mainAccountBalance).trim()
                            + " "
                            + currency
                    :
                    "";

            return balance;
        }

        @Override
        public void onClick() {
            router.navigateToAccountBalance(getContext());

            final EventModel eventModel = new EventModel("on_balance_open");
            sendStatEvent(eventModel);
        }

        @Override
        void onCreate() {
            super.onCreate();
            // Running update() at creation hides the row before it is attached, since the balance
            // is still null.
            update();
        }

        @Override
        void onStart() {
            super.onStart();

            // combineLatest emits only after both the balance and the locale settings have
            // produced a value, then again whenever either changes, pairing the latest balance
            // with the latest currency name.
            compositeDisposable.add(
                    Observable.combineLatest(
                            accountNetwork.observeMainAccountBalance()
                                    .doOnSubscribe(disposable -> {
                                        // Each subscription in onStart triggers a fresh balance
                                        // request, so reopening the menu refreshes the balance.
                                        accountNetwork.requestMainAccountBalance();
                                    }),
                            localeNetwork.observeLocaleSettings(),
                            (balance, localeResponse) -> new Pair<>(
                                    balance,
                                    localeResponse.getCurrencyName()
                            )
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    balanceAndCurrency -> {
                                        // Values are written on the main thread before update(),
                                        // so the row reads a matching balance and currency.
                                        mainAccountBalance = balanceAndCurrency.getFirst();
                                        currency = balanceAndCurrency.getSecond();

                                        update();
                                    },
                                    LogUtils.INSTANCE::error
                            )
            );

        }

        @Override
        void onStop() {
            // Disposes the combined subscription so no balance updates reach the row while the
            // menu is stopped.
            compositeDisposable.clear();
            super.onStop();
        }

        @Override
        protected int getLayout() {
            // Uses the button layout but keeps the button invisible, so the row keeps the same
            // layout as PriorityItem.
            return R.layout.row_menu_profile_button;
        }

        @Override
        protected boolean isVisibleButton() {
            return false;
        }

    }

    private class ShiftItem extends CommonMenuItem {
        ShiftItem() {
            super(R.string.menu_shift, R.drawable.ic_shift);
        }

        @Override
        public boolean isEnable() {
            // Tapping is allowed only after successful login and when the driver is not blocked.
            return Core.getSuccessAuth() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            ((MainActivity) FragmentComponentManager.findActivity(getContext())).myShift();
            final EventModel eventModel = new EventModel("on_shifts_open");
            sendStatEvent(eventModel);
        }

        @Override
        public boolean isVisible() {
            // Visibility depends on server settings allowing shifts, separate from the enabled
            // check above.
            return ServerSettings.isVisibleShift() && !Core.getDriverBlock();
        }

    }

    private class OnBoardItem extends CommonMenuItem {
        OnBoardItem() {
            super(R.string.on_board_computer, R.drawable.ic_on_board);
        }

        @Override
        public boolean isVisible() {
            // Shown only when OBD use is turned on in preferences and the driver is not blocked.
            return Preferences.isUseOBD() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            OnBoardAct.show(getContext());
        }
    }

    private class OrderHistItem extends CommonMenuItem {
        OrderHistItem() {
            super(R.string.menu_orders_hist, R.drawable.ic_order_history);
        }

        @Override
        public boolean isVisible() {
            // Like the calendar row, blockingFirst waits for the first order settings value on
            // each visibility check.
            return orderNetwork.observeOrderSettings().blockingFirst().isOrderHistoryEnabled() && !Core.getDriverBlock();
        }

        @Override
        public boolean isEnable() {
            return Core.getSuccessAuth() && !Core.getDriverBlock();
        }

        @Override
        public void onClick() {
            // Requests today's order history; the history screen itself is opened by the Orders
            // code.
            Orders.sendOrdersHistoryReqToday(getContext());
            final EventModel eventModel = new EventModel("on_orders_history_open");
            sendStatEvent(eventModel);
        }
    }

    private class SettingsItem extends CommonMenuItem {
        SettingsItem() {
            super(R.string.menu_setting, R.drawable.ic_setting);
        }

        @Override
        public void onClick() {
            RouterMediatorImpl.INSTANCE.navigateToPreferencesMain(getContext());
            final EventModel eventModel = new EventModel("on_settings_open");
            sendStatEvent(eventModel);
        }
    }

    private class FeedbackItem extends CommonMenuItem {
        FeedbackItem() {
            super(R.string.menu_feedback, R.drawable.ic_feedback);
        }

        @Override
        public void onClick() {
            RouterMediatorImpl.INSTANCE.navigateToFeedBack(getContext());

            final EventModel eventModel = new EventModel("on_feedback_open");
            sendStatEvent(eventModel);
        }

        @Override
        public boolean isVisible() {
            // An empty feedback_message string resource hides the feedback row.
            return !getContext().getString(R.string.feedback_message).isEmpty();
        }
    }

    private class AboutAppItem extends CommonMenuItem {
        AboutAppItem() {
            super(R.string.menu_about_app, R.drawable.ic_about);
        }

        @Override
        public void onClick() {
            RouterMediatorImpl.INSTANCE.navigateToAboutApplication(getContext());
            final EventModel eventModel = new EventModel("on_about_open");
            sendStatEvent(eventModel);
        }
    }

    private class ExitItem extends CommonMenuItem {
        ExitItem() {
            super(R.string.menu_exit, R.drawable.ic_exit);
        }

        @Override
        public void onClick() {
            // Core.exit receives the view's context.
            Core.exit(getContext());
        }
    }

    private class ReturnItem extends CommonMenuItem {
        ReturnItem() {
            super(R.string.s_menu_return, R.drawable.ic_home_black_24dp);
        }

        @Override
        public void onClick() {
            // Builds a one-point route to the server's home point, starts the navigator with it,
            // then reports the return-home crew state to the server.
            final RoutePoints routePoints = new RoutePoints();
            routePoints.add(ServerSettings.getHomePoint());

            NavigatorManager.startNavigator(getContext(), routePoints, true, Enums.OrderState.None, null);
            CrewStates.sendCrewStateReturnHome();
        }

        @Override
        public boolean isVisible() {
            // Needs server permission to return home, no driver block and the shift manager's own
            // condition.
            return ServerSettings.getCanReturnHome() && !Core.getDriverBlock() && ShiftManager.needShowReturnHome();
        }
    }

    private class InstructionItem extends CommonMenuItem {
        private final String instructionUrl;

        InstructionItem(final String url) {
            super(R.string.menu_instruction, R.drawable.ic_instruction);
            instructionUrl = url;
        }

        @Override
        public void onClick() {
            // The URL was checked to be non-empty in addInstructionItem() before this row was
            // created.
            Core.openUri(getContext(), instructionUrl);
        }
    }

    /**
     * Forwards analytics events to the hosting MainActivity; when findActivity returns null the
     * event is dropped.
     */
    private void sendStatEvent(final EventModel eventModel) {
        final MainActivity mainActivity =
                (MainActivity) FragmentComponentManager.findActivity(getContext());
        if (mainActivity != null) {
            mainActivity.sendStatEvent(eventModel);
        }
    }
}
