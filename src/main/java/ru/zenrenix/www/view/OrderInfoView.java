/*
 * Builds an order card in code from an Order, its state and the isCars flag. setOrder stores these
 * and calls update. update clears the card, refreshes the reused address row with its call, chat
 * and route buttons, then adds a bundle warning and the information rows the card type allows.
 * Most rows ask ServerSettings whether they may be shown in this state. addInfo and the visibility
 * checks are protected so subclasses can change rows and buttons. Text sizes follow the order
 * description size from Preferences.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.Order;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.OrderBundle.OrderBundleStorage;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.core.data.database.AppDatabase;
import ru.zenrenix.www.core.data.database.entity.ClientEntity;
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Order card: the address row with its buttons, then one row per piece of order information
 * that the server lets the driver see in the current order state.
 */
public class OrderInfoView extends LinearLayout {

    /** Type of the card: the full card, a card for rating a finished order, an order of a bundle. */
    private static final int TYPE_ORDER = 0;
    private static final int TYPE_RATING = 1;
    private static final int TYPE_BUNDLE = 2;

    /**
     * Needed for strings, the address row and navigation, and until it is set update shows
     * nothing.
     */
    protected AppCompatActivity activity;
    protected Enums.OrderState state = Enums.OrderState.None;
    protected boolean isCars;
    private Order order;
    private boolean isMyPrior;
    private int typeInfo = TYPE_ORDER;
    private boolean isVisibleNav = false;
    /**
     * Created once, with the activity of the first update, and reused by every later update.
     */
    private AddressOrderItem addressItem;

    public OrderInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * isVisibleNav shows the route button of the address row. Applied on the next setOrder, or
     * at once when an order is already shown.
     */
    public void setTypeInfo(int typeInfo, boolean isVisibleNav) {
        this.typeInfo = typeInfo;
        this.isVisibleNav = isVisibleNav;
        // Without an order, update would return at once, so the change waits for setOrder.
        if (order != null) {
            update();
        }
    }

    /**
     * A finished order, shown as Inside.
     */
    public void setOrder(AppCompatActivity activity, Order order, boolean isCars) {
        setActivity(activity);
        setOrder(order, Enums.OrderState.Inside, isCars, false);
    }

    public void setOrder(Order order, Enums.OrderState state, boolean isCars, boolean isMyPrior) {
        this.order = order;
        this.state = state;
        this.isCars = isCars;
        this.isMyPrior = isMyPrior;
        update();
    }

    private void update() {
        // setActivity alone never calls update, so an order set before the activity stays unshown
        // until the next setOrder or setTypeInfo.
        if (activity == null || order == null) return;
        // Every row is rebuilt from scratch, so calling update twice never duplicates rows.
        removeAllViews();

        if (addressItem == null) {
            addressItem = new AddressOrderItem(activity);
        }
        addressItem.setCallButtonOnClickListener(isVisibleCall(isMyPrior), this::call);
        addressItem.setChatButtonOnClickListener(isVisibleChat(), v -> openChat());
        addressItem.setNavButtonOnClickListener(isVisibleNav, v -> Core.startNavigator(state), null);
        addressItem.update(order, state, isCars);
        addView(addressItem.getView());

        // A bundle card gets a red warning under the address, and a rating card stops after the
        // address row.
        if (typeInfo == TYPE_BUNDLE) {
            addWarning(R.string.order_str_bundle);
        }
        if (typeInfo != TYPE_RATING) {
            addInfo();
        }
    }

    /**
     * The information rows; subclasses show other ones.
     */
    protected void addInfo() {
        // Rows appear in this order: services, customer, special type, payment, comment, order
        // type. Services and special type need only a value. Customer, payment, comment and type
        // also need ServerSettings' consent for this state and isCars.
        if (!Utils.isEmpty(order.orderParamName)) {
            addOrderInfo(R.string.order_str_services, order.orderParamName);
        }
        if (!Utils.isEmpty(order.customer) && ServerSettings.isVisibleCustomer(state, isCars)) {
            addOrderInfo(R.string.order_str_customer, order.customer);
        }
        if (order instanceof OrderListItem && ((OrderListItem) order).orderBundleTypeId > 0) {
            addSpecialType();
        }
        // A cashless order with a zero or negative cashlessSum gets no payment row.
        if (order.cashless && ServerSettings.isVisiblePaymentType(state, isCars) && order.cashlessSum > 0) {
            addOrderInfo(R.string.payment_type, activity.getString(R.string.order_str_cashless));
        }
        if (!Utils.isEmpty(order.comments) && ServerSettings.isVisibleComment(state, isCars)) {
            addOrderInfo(R.string.order_str_comment, order.comments);
        }
        if ((order.isCountry || order.isHourly) && ServerSettings.isVisibleOrderType(state, isCars)) {
            // An order that is both country and hourly is labelled country.
            addOrderInfo(R.string.order_str_type, activity.getString(order.isCountry ? R.string.order_str_country : R.string.order_str_hourly));
        }
    }

    protected boolean isVisibleCall(boolean isMyPrior) {
        // Only an OrderListItem has clientPhone, so any other Order gets no call button.
        if (!(order instanceof OrderListItem)) return false;
        OrderListItem item = (OrderListItem) order;
        // True when either way to reach the client exists, and call tries them in the same order.
        return isUseCall(item) || isCanConnectClientAndDriver(item);
    }

    /**
     * The current order's client can be written to when the server allows chatting with clients.
     */
    protected boolean isVisibleChat() {
        return Core.getTaximeterData().isExistClientChat(order.id);
    }

    /**
     * Dialing is direct when the server shows the client's phone in this state.
     */
    protected boolean isUseCall(OrderListItem order) {
        // ServerSettings also weighs clientAbsent, so direct dialing can differ for the same state
        // and isCars.
        return !Utils.isEmpty(order.clientPhone) && ServerSettings.isVisiblePhone(state, isCars, order.clientAbsent);
    }

    /**
     * Otherwise the server can connect the driver and the client.
     */
    protected boolean isCanConnectClientAndDriver(OrderListItem order) {
        // A connection needs a positive order id as well as the server's switch.
        return ServerSettings.isCanConnectClientAndDriver() && order.id > 0;
    }

    protected void call(View viewCallButton) {
        if (!(order instanceof OrderListItem)) return;
        OrderListItem item = (OrderListItem) order;
        // Direct dialing wins when both are possible, and when neither is, the tap does nothing.
        if (isUseCall(item)) {
            Core.call(item.clientPhone);
        } else if (isCanConnectClientAndDriver(item)) {
            Core.connectClientAndDrive(item.id);
        }
    }

    /**
     * Opens the chat with the client of the order, named as the address row names it.
     */
    private void openChat() {
        final String name = Orders.getChatClientName(getContext(), order, state, isCars);
        try {
            AppDatabase database = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(),
                    new AppPreferenceImpl(TMDriverApplication.getInstance()));
            // The query runs on the io scheduler while blockingGet holds the calling thread until
            // it ends.
            ClientEntity client = Single.fromCallable(() -> database.getClientDao().getClientInstance(name, order.id))
                    .subscribeOn(Schedulers.io()).blockingGet();
            // A null from the DAO becomes an error in RxJava 2, so it lands in the catch below: it
            // is logged and no chat opens.
            RouterMediatorImpl.INSTANCE.navigateToChatClient(activity, client.getId(), name, client.getRemoteId(), order.id);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    protected void addSpecialType() {
        if (!(order instanceof OrderListItem)) return;
        String name = OrderBundleStorage.INSTANCE.getNameById(((OrderListItem) order).orderBundleTypeId);
        // With no name for the bundle type id, no row is added.
        if (!Utils.isEmpty(name)) {
            addOrderInfo(R.string.order_str_special_type, name);
        }
    }

    /**
     * For example "12 min" for 720 seconds.
     */
    protected void addMovingToSourceAddressTime(long timeSec) {
        addOrderInfo(R.string.order_str_moving_to_source_time, Utils.sec2HhMm(activity, (int) timeSec, true));
    }

    protected void addWarning(int textId) {
        TextView text = createText(activity.getString(textId));
        // A warning is a single red line across the card, without the name and value split.
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        addView(text);
    }

    protected void addOrderInfo(int nameId, String value) {
        addRow(nameId, value, 0);
    }

    protected void addRedValueText(int nameId, String value) {
        addRow(nameId, value, R.color.red);
    }

    protected void addGreenValueText(int nameId, String value) {
        addRow(nameId, value, R.color.green_button);
    }

    private void addRow(int nameId, String value, int valueColorId) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // The name ends with a colon and a space, so a row reads as name, colon, value.
        TextView name = createText(activity.getString(nameId) + ": ");
        TextView valueText = createText(value);
        // 0 means no color id, so the value keeps the default text color.
        if (valueColorId != 0) {
            valueText.setTextColor(ContextCompat.getColor(getContext(), valueColorId));
        }
        row.addView(name);
        row.addView(valueText);
        addView(row);
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // A dimension resource id, and 0 or less keeps the TextView's default size.
        int textSizeId = Preferences.getOrderDescriptionTextSize();
        if (textSizeId > 0) {
            // getDimension already returns pixels, hence the PX unit, since SP here would scale
            // the size twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeId));
        }
        return textView;
    }
}
