/*
 * Binds the orders of one park to list rows and handles the fast take-order and queue buttons on
 * each row. updateData() reloads the list from Orders.getParkingOrderList(parkId) and decides
 * whether fast buttons may show. The overridden notifyDataSetChanged() calls it before each
 * redraw, so every refresh also re-reads the data. getView() fills a row through the configure*
 * helpers. The fast button carries its OrderListItem as a tag for the two click listeners. An
 * EverySecTimer and the spinnerList map of order id to countdown TextView keep the
 * delayed-acceptance countdown ticking; configureSpinner starts the timer and the timer stops
 * itself once no entries remain.
 */
package ru.zenrenix.www.misc;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Order;
import ru.zenrenix.www.OrderList;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Attributes.Attribute;
import ru.zenrenix.www.ui.OrdersListAct;
import ru.zenrenix.www.view.AttributeView;
import ru.zenrenix.www.view.EclipsingTextView;
import ru.zenrenix.www.view.SimpleButton;

public class OrderListAdapter extends BaseAdapter {
    private Activity activity;
    private View.OnClickListener onClickListener;
    private OrderList list;
    private int parkId;
    private boolean fastButtonVisible = false;
    /**
     * Seven icon slots; configureStandartAttribute shows at most this many standard attributes per
     * row.
     */
    private int[] iconsViewId = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7};

    /**
     * The button is disabled before anything else so repeated taps cannot send several requests.
     * With double confirmation, a declined dialog re-enables it. The item comes from the tag set
     * in configureFastButton.
     */
    private final View.OnClickListener fastBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setEnabled(false); // Чтобы не иметь возможность нажать много раз подряд
            if(activity.getResources().getBoolean(R.bool.use_double_confirm_order)) {
                final OrderListItem currentOrder = (OrderListItem) view.getTag();
                Orders.showGetOrConfirmDialog(activity, currentOrder, Core.isCarsInParkingByParkId(parkId),
                        getOrder -> {
                            if(getOrder) onClickFastGetOrderButton(currentOrder);
                            else view.setEnabled(true);
                        });
            }
            else {
                final OrderListItem currentOrder = (OrderListItem) view.getTag();
                onClickFastGetOrderButton(currentOrder);
            }
        }
    };

    /**
     * The queue button stays disabled after the request; the next bind re-enables it, because
     * configureFastButton calls setEnabled on every row.
     */
    private final View.OnClickListener fastBtnInQueueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.setEnabled(false); // Чтобы не иметь возможность нажать много раз подряд
            final OrderListItem currentOrder = (OrderListItem) view.getTag();
            if (currentOrder != null) {
                Orders.getOrderInQueue(true, currentOrder);
            }
        }
    };

    /**
     * When parks are hidden or delayed acceptance is used, the list stays open and reloads in
     * place. Otherwise the list screen is closed, but only if the host is OrdersListAct.
     */
    private void onClickFastGetOrderButton(final OrderListItem currentOrder) {
        Orders.onClickFastGetOrderButton(activity, currentOrder);

        if(ServerSettings.isDontShowParks() || ServerSettings.isUseDelayedOrderAcceptOptions()) {
            notifyDataSetChanged();
        } else {
            // уходим со списка
            if(activity instanceof OrdersListAct) {
                activity.finish();
            }
        }
    }

    public OrderListAdapter(final int _parkId, final Activity _activity, final View.OnClickListener _onClickListener) {
        activity = _activity;
        onClickListener = _onClickListener;
        parkId = _parkId;

        // Loads the list at construction so getCount() has data before the first layout pass.
        updateData();
    }

    public int getParkId() {
        return parkId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Always returns null; rows are identified by the position tag set in getRowByConvertView and
     * buttons by their OrderListItem tag.
     */
    @Override
    public String getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View _convertView, ViewGroup parent) {
        View row = getRowByConvertView(position, _convertView);

        if (row != null) {
            try {

                // The size check guards against the list having been replaced by a shorter one
                // since getCount() was read.
                if (list != null && position < list.size()) {

                    OrderListItem ord = list.getList().get(position);

                    // Фон строк
                    row.setBackgroundResource(getRowDrawable(ord, position));

                    EclipsingTextView tv = row.findViewById(R.id.text);
                    // Normal font theme allows three lines of order text, other themes two.
                    tv.setMaxLines(Preferences.isNormFontTheme() ? 3 : 2);
                    tv.setText(ord.getRowInfo(Core.isCarsInParkingByParkId(parkId)));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.getResources().getDimension(Preferences.getOrderAddressTextSize()));

                    configureDist(ord, (TextView) row.findViewById(R.id.dist));
                    configureStandartAttribute(ord, row);
                    configureAttribute(ord, row);
                    configureFastButton(ord, row.findViewById(R.id.btn_fast));
                    configureSpinner(ord, row.findViewById(R.id.pb_wait_order_sent_accept), row.findViewById(R.id.tv_wait_order_sent_accept_time));
                    configureCheckImage(ord, row.findViewById(R.id.icon_checked), parkId);
                }
            } catch (Throwable e) {
                try {
                    list = Orders.getParkingOrderList(parkId);
                    notifyDataSetChanged();
                } catch (Throwable ee) { }
            }
        }
        return row;
    }

    /**
     * A new row is inflated only when there is no recycled view, so the row click listener is
     * attached once per view. The position tag is refreshed on every call because recycled rows
     * move between positions.
     */
    private View getRowByConvertView(final int position, View _convertView) {
        View row = _convertView;

        if (row == null) {
            LayoutInflater vi = activity.getLayoutInflater();
            row = vi.inflate(R.layout.order_list_item, null);
            row.setOnClickListener(onClickListener);
        }

        row.setTag(position);

        return row;
    }

    private int getRowDrawable(final OrderListItem _ord, final int _position) {
        // Parks -3 and -4, and orders the crew may take, get alternating stripes, with even
        // positions (0, 2, …) using the odd-item drawable. Every other order gets the red row.
        if(parkId == -3 || parkId == -4 || _ord.crewCanGetOrder) {
            return (_position % 2 == 0) ? Preferences.getOrderOddItemDrawable() : Preferences.getOrderItemDrawable();
        } else return R.drawable.sel_row_red;
    }

    /**
     * Every refresh re-reads the data first. If the reload throws, the exception is swallowed and
     * the views are not refreshed.
     */
    @Override
    public void notifyDataSetChanged() {
        try {
            updateData();
            super.notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    private void updateData() {
        list = Orders.getParkingOrderList(parkId);
        // Fast buttons need the server option and a parkId of -1 or above or exactly -5; parkId
        // -3, for example, never shows them.
        fastButtonVisible = ServerSettings.isUseFastGetOrderButton() && (parkId >= -1 || parkId == -5);
    }

    private void configureDist(final OrderListItem _ord, final TextView _tv) {
        // The distance shows only in distance-sorted mode and only when distFromCrew is not
        // negative.
        if (ServerSettings.isSortedByDistance() && _ord.distFromCrew >= 0) {
            _tv.setText(_ord.getDistFromCrewText());
            _tv.setVisibility(View.VISIBLE);
        } else {
            _tv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the first slots in order and hides the rest; two attributes show img_1 and img_2 and
     * hide the other five.
     */
    private void configureStandartAttribute(final OrderListItem ord, final View _row) {
        ArrayList<Order.StandardAttribute> standardsAttributes = ord.getStandardAttribute(Core.isCarsInParkingByParkId(parkId));
        for (int i = 0; i < iconsViewId.length; i++) {
            ImageView icon = _row.findViewById(iconsViewId[i]);

            if (i < standardsAttributes.size()) {
                icon.setImageResource(standardsAttributes.get(i).iconId);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    private void configureAttribute(final OrderListItem _ord, final View _row) {
        LinearLayout lo = _row.findViewById(R.id.attributes);

        // Recycled rows still hold the previous order's attribute views, so they are removed
        // before adding; only attributes with a short name are added.
        lo.removeAllViews();

        for (Attribute current : _ord.getAttributes()) {
            if (current.isExistShortName()) {
                lo.addView(new AttributeView(activity, current));
            }
        }
    }

    private void configureFastButton(final OrderListItem _ord, final SimpleButton _btn) {
        _btn.setTag(_ord);
        // Real prior orders and orders the crew cannot take never get the button.
        boolean showButton = fastButtonVisible && _ord.isCanGetOrder() && !_ord.isRealPrior;
        if (Core.isNotOnOrder()) {
            _btn.setText(Orders.getFastGetOrderButtonText(activity, _ord));
            _btn.setOnClickListener(fastBtnClickListener);
        } else {
            _btn.setText(activity.getString(R.string.into_queue));
            _btn.setOnClickListener(fastBtnInQueueClickListener);
            showButton = showButton && ServerSettings.getQueueOrdersCount() > 0 && _ord.isCanPutOrdersInQueue();
        }

        _btn.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sel_rounding_button));
        _btn.setVisibility(showButton ? View.VISIBLE : View.GONE);
        boolean isEnabled = true;
        // The at-place check applies only when the driver has no current order; otherwise the
        // button is enabled. Disabled buttons get the routing pass colour instead of blue.
        if(Orders.isAtPlaceFastButton(_ord) && Core.isNotOnOrder()) { //Отключаем проверки для запрета посадки у пассажира, если есть текущий заказ
            isEnabled = Core.isEnabledAtPlaceButton(_ord);
        }
        _btn.setEnabled(isEnabled);
        int colorId = isEnabled ? R.color.blue_shape_button : R.color.routing_button_pass;
        _btn.getBackground().setColorFilter(activity.getResources().getColor(colorId), PorterDuff.Mode.OVERLAY);
    }

    /**
     * Maps order id to the countdown TextView of the row currently showing that order's acceptance
     * wait; entries leave through configureSpinner, onTick and setUpdateTimerTextView.
     */
    private SparseArray<TextView> spinnerList = new SparseArray<>();
    private EverySecTimer updateTimer = new EverySecTimer() {
        @Override
        public void onTick() {
            // Walks the whole list, not just the map. Orders still awaiting acceptance get their
            // text refreshed (the view may be absent, which setUpdateTimerTextView tolerates), and
            // orders no longer waiting lose their entry.
            for (OrderListItem order : list.getList()) {
                if (order.driverSentOrderAcceptRequest) {
                    TextView textView = spinnerList.get(order.id);
                    setUpdateTimerTextView(order, textView);
                } else if (spinnerList.indexOfKey(order.id) >= 0) {
                    spinnerList.delete(order.id);
                }
            }

            // The timer stops once nothing is counting down; configureSpinner starts it again for
            // the next waiting order.
            if (spinnerList.size() <= 0) {
                stop();
            }
        }
    };

    private void configureSpinner(final OrderListItem _ord, final View _pb, final TextView tv_WaitSentTime) {
        // A recycled row's text view may still stand under the order it showed before.
        int staleIndex;
        // A loop is used because the same view may stand under more than one id.
        while ((staleIndex = spinnerList.indexOfValue(tv_WaitSentTime)) >= 0) {
            spinnerList.removeAt(staleIndex);
        }
        // The spinner needs delayed acceptance enabled with a positive delay and an accept request
        // already sent by the driver. The text starts hidden, and setUpdateTimerTextView reveals
        // it when time remains.
        if (ServerSettings.isUseDelayedOrderAcceptOptions() && ServerSettings.getTimeDelayedOrderAcceptOptions() > 0 && _ord.driverSentOrderAcceptRequest) {
            _pb.setVisibility(View.VISIBLE);
            tv_WaitSentTime.setVisibility(View.GONE);
            spinnerList.append(_ord.id, tv_WaitSentTime);
            setUpdateTimerTextView(_ord, tv_WaitSentTime);
            if (updateTimer != null && !updateTimer.isLaunched()) updateTimer.startNow();
        } else {
            _pb.setVisibility(View.GONE);
            tv_WaitSentTime.setVisibility(View.GONE);
        }
    }

    private void setUpdateTimerTextView(final OrderListItem order, final TextView tv_WaitSentTime) {
        if(tv_WaitSentTime != null) {
            // A remaining time of 0 or more is shown, for example 12 shows "12". A negative value
            // hides the text and removes the entry, which lets the timer stop.
            int stillUnaccepted = order.getTimeDelayedOrderFirstAccept();
            if (stillUnaccepted >= 0) {
                tv_WaitSentTime.setText(String.valueOf(stillUnaccepted));
                tv_WaitSentTime.setVisibility(View.VISIBLE);
            } else {
                tv_WaitSentTime.setVisibility(View.GONE);
                spinnerList.delete(order.id);
            }
        }
    }

    private void configureCheckImage(final OrderListItem _ord, final AppCompatImageView _icConfirmed, final int _parkId) {
        // The green check appears only in park -3, for confirmed prior orders, and only when the
        // server allows confirming them. The tint is applied only if the drawable loads.
        if (ServerSettings.canConfirmPriorOrders() && _ord.isConfirmed() && _ord.isPrior && _parkId == -3) {
            Drawable icCheck = Core.getDrawable(R.drawable.ic_check_circle_black_24dp);
            if (icCheck != null) {
                DrawableCompat.setTint(icCheck, ContextCompat.getColor(_icConfirmed.getContext(), R.color.green_button));
                _icConfirmed.setBackgroundDrawable(icCheck);
            }
            _icConfirmed.setVisibility(View.VISIBLE);
        } else {
            _icConfirmed.setVisibility(View.GONE);
        }
    }
}
