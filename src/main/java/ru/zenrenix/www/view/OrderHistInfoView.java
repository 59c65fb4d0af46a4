/*
 * Shows a past order's details by reusing OrderInfoView with the state fixed to Inside. setOrder
 * stores the OrderListItem and hands it to the parent's setOrder. addInfo adds a warning and
 * label-value rows, chosen from the order's fields and the server visibility settings. call either
 * dials the client or asks for a client-driver connection, and in the second case disables the
 * button for ten seconds. The call-button visibility hook here always returns false.
 */
package ru.zenrenix.www.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.Utils;

public class OrderHistInfoView extends OrderInfoView {


    public OrderHistInfoView(Context context) {
        super(context);
    }

    public OrderHistInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderHistInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	//***************** public functions ******************//
	public void setOrder(AppCompatActivity activity, final OrderListItem order) {

		setActivity(activity);

		// Assigned before the parent's setOrder, so overridden methods that read this field
		// already see the order if they run during that call.
		this.order = order;
		setOrder(order, Enums.OrderState.Inside, false, false);

		setTypeInfo(0, false);
	}

	protected boolean isVisibleChat() {
		return order.isVisibleChat();
	}
	//*************** protected functions ******************//
	protected void addInfo() {

		//отменен
		if(order.systemState == 3) {
			addWarning(R.string.order_str_discontinued);
		}

		//услуги
		if (!Utils.isEmpty(order.orderParamName)) {
			addOrderInfo(R.string.order_str_services, order.orderParamName);
		}
		//заказчик
		if(!Utils.isEmpty(order.customer) && ServerSettings.isVisibleCustomer(state, isCars)) {
			addOrderInfo(R.string.order_str_customer, order.customer);
		}

        //время выезда на адрес подачи
        if (order.movingToSourceAddressTime > 0) {
            addMovingToSourceAddressTime();
        }

		//время окончания
		if(order.finishTime > 0) {
			addOrderInfo(R.string.order_str_finish_time, order.getFinishTimeStr());
		}
		
		//спец тип
		if (order.orderBundleTypeId > 0) {
			addSpecialType();
		}

		//клиент
		if(!Utils.isEmpty(order.counterName) && Orders.isClientNameVisible(state, order.clientGroupId, isCars)) {
			addOrderInfo(order.isJurPerson() ? R.string.order_str_jur_person : R.string.order_str_fiz_person, order.counterName);
		}
		//тип платежа
		if(order.cashless && ServerSettings.isVisiblePaymentType(state, isCars) && order.cashlessSum > 0) {
			addOrderInfo(R.string.payment_type, activity.getString(R.string.order_str_cashless));
		}
		//тариф
		if (!Utils.isEmpty(order.counterTariff) && ServerSettings.isVisibleTariff(state, isCars)) {
			addOrderInfo(R.string.order_str_tariff, order.counterTariff);
		}
		//комментарий
		if (!Utils.isEmpty(order.comments) && ServerSettings.isVisibleComment(state, isCars)) {
			addOrderInfo(R.string.order_str_comment, order.comments);
		}
		
		// Money rows appear only when the use_coorp resource is false.
		if (!getResources().getBoolean(R.bool.use_coorp)) {
			//сумма заказа
			if (order.amount > 0) {
				addOrderInfo(R.string.s_stat_text_summ, Utils.amnt2Str(order.amount));
			}
			//оплата по безналу и бонусами
			if(order.useBalanceChange) {
				// The cash amount is always shown when balance change is used, even if zero; the
				// other payment parts appear only when positive.
				addOrderInfo(R.string.s_cash, Utils.amnt2Str(order.cashSum));
				if(order.cashlessSum > 0)
					addOrderInfo(R.string.s_cashless, Utils.amnt2Str(order.cashlessSum));
				if(order.bonusSum > 0)
					addOrderInfo(R.string.s_bonus, Utils.amnt2Str(order.bonusSum));
				if(order.bankCardSum > 0)
					addOrderInfo(R.string.s_bank_card, Utils.amnt2Str(order.bankCardSum));
			}
			//изменение баланса
			if(order.useBalanceChange) {
				// A negative change is shown in red, and zero or positive in green; for example,
				// -150 is red and 0 is green.
				if(order.balanceChangeSum < 0) {
					addRedValueText(R.string.s_balance_change, Utils.amnt2Str(order.balanceChangeSum));
				}
				else {
					addGreenValueText(R.string.s_balance_change, Utils.amnt2Str(order.balanceChangeSum));
				}
			}
		}

		//тип заказа
		if((order.isCountry || order.isHourly) && ServerSettings.isVisibleOrderType(state, isCars)) {
			// When both flags are set, the country label is used.
			addOrderInfo(R.string.order_str_type, activity.getString(order.isCountry ? R.string.order_str_country : R.string.order_str_hourly));
		}
		//телефон
		if (!Utils.isEmpty(order.clientPhone) && ServerSettings.isVisiblePhone(state, isCars, true)) {
			addOrderInfo(R.string.order_str_phone, order.clientPhone);
		}
	}

	protected void call(final View viewCallButton) {

		// Dialing the client's phone directly is tried first; the connection request is used only
		// when a direct call is not allowed.
		if (isUseCall(order)) {
			Core.call(order.clientPhone);
		}
		else if (isCanConnectClientAndDriver(order)) {
			Core.connectClientAndDrive(order.id);
			((AppCompatImageView)viewCallButton).setImageDrawable(Core.getDrawable(R.drawable.ic_call_disabled_button));
			viewCallButton.setEnabled(false);
			//через 10 сек возвращаем доступность кнопки
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					((AppCompatImageView)viewCallButton).setImageDrawable(Core.getDrawable(R.drawable.ic_call_button));
					viewCallButton.setEnabled(true);
				}
			}.sendEmptyMessageDelayed(0, 10000);
		}
	}

    /**
     * Всегда показываем данные о времени подъезда к пассажиру.
     */
    protected void addMovingToSourceAddressTime() {
        // Passes the order's own time value on to the parent's overload.
        addMovingToSourceAddressTime(order.movingToSourceAddressTime);
    }

	@Override
	protected boolean isVisibleCall(boolean isMyPrior) {
		return false;
	}

	/**
	 * addInfo, isVisibleChat and call all read this field without a null check, so setOrder must
	 * run before any of them.
	 */
	protected OrderListItem order;
}
