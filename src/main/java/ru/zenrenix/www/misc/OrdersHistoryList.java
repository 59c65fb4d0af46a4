/*
 * Keeps one day's orders together with that day's start time in Unix seconds and the day's total
 * amount. Each set* method finds an order by id through getByID and overwrites a few of its
 * fields, doing nothing when the id is not in the list. Day navigation adds or subtracts a fixed
 * 86400 seconds, and the count and sum getters build small labelled Spannables for display.
 */
package ru.zenrenix.www.misc;

import android.content.Context;
import android.text.Spannable;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.OrderList;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.R;
import ru.zenrenix.www.TextEditor;
import ru.zenrenix.www.utils.Utils;

/**
 * Список заказов на один день.
 */
public class OrdersHistoryList extends OrderList implements Serializable {
	/**
	 * Seconds in a day, so unixTime is in seconds; from 1,000,000 the next day starts at 1,086,400
	 * and the previous at 913,600.
	 */
	private static final int DAY_TIME = 86400;

	private int unixTime;	// Дата, на которую построен список
	private float totalAmount;	// Сумма за день

	public OrdersHistoryList(final ArrayList<OrderListItem> _list, final int _unixTime, final float _totalAmount) {
		super(_list);
		unixTime = _unixTime;
		totalAmount = _totalAmount;
	}

	public void setClientTypeAndCashless(final int orderId, final byte clientType, final boolean cashless) {
		OrderListItem order = getByID(orderId);
		if (order != null) {
			order.clientType = clientType;
			order.cashless = cashless;
		}
	}

	/**
	 * Besides the sums, this sets useBalanceChange true; nothing here ever sets it back to false.
	 */
	public void setBalanceChangeAndPaymentSum(final int orderId, final float orderChangeAmount, final float cashSum, final float cashlessSum, final float bonusSum, final float bankCardSum) {
		OrderListItem order = getByID(orderId);
		if (order != null) {
			order.useBalanceChange = true;
			order.balanceChangeSum = orderChangeAmount;
			order.cashSum = cashSum;
			order.cashlessSum = cashlessSum;
			order.bonusSum = bonusSum;
			order.bankCardSum = bankCardSum;
		}
	}

	public void setServerTimeOffset(final int orderId, final int serverTimeOffset) {
		OrderListItem order = getByID(orderId);
		if (order != null) {
			order.timeOffset = serverTimeOffset;
		}
	}

	public void setOrderBundle(final int orderId, final int orderBundleId, final int orderBundleTypeId, final String orderBundleComment) {
		OrderListItem order = getByID(orderId);
		if (order != null) {
			order.orderBundleId = orderBundleId;
			order.orderBundleTypeId = orderBundleTypeId;
			order.orderBundleComment = orderBundleComment;
		}
	}

	public void setHasChatMessages(final int orderId, final boolean hasChatMessages) {
		OrderListItem order = getByID(orderId);
		if (order != null) {
			order.hasChatMessages = hasChatMessages;
		}
	}

	public void setStateTime(final int orderId, final int movingToSourceAddressTime, final int atPlaceTime, final int clientInsideTime) {
		OrderListItem order = getByID(orderId);
		if(order != null) {
			order.movingToSourceAddressTime = movingToSourceAddressTime;
			order.atPlaceTime = atPlaceTime;
			order.clientInsideTime = clientInsideTime;
		}
	}

	public int getNextDayTime() {
		return unixTime + DAY_TIME;
	}

	public int getPrevDayTime() {
		return unixTime - DAY_TIME;
	}

	public CharSequence getTimeOnString(Context context) {
		return Utils.unixDate2Text(context, unixTime);
	}

	public Spannable getOrderCount(final Context context) {
		TextEditor te = new TextEditor(context);
		// The count is the current list size, so it follows any later changes to the list.
		te.appendSmall(context.getString(R.string.s_stat_text_count)).append(" " + size());
		return te.getSpannable();
	}

	public Spannable getSum(final Context context) {
		TextEditor te = new TextEditor(context);
		// The total is joined as a raw float, so 1500 shows as "1500.0" rather than going through
		// Utils.amnt2Str.
		te.appendSmall(context.getString(R.string.s_stat_text_summ)).append(" " + totalAmount);
		return te.getSpannable();
	}

	public int getUnixTime() {
		return unixTime;
	}

	public float getTotalAmount() {
		return totalAmount;
	}
}
