/*
 * Builds one address row for an order and refreshes it from order data each time update is called.
 * Callers first use the package-level setters to register listeners and visibility flags for the
 * call, chat and navigation buttons. update then reads the order, its state and the isCars flag.
 * It fills the pickup, stop, destination, distance and time fields, hides what should not show,
 * and attaches the stored listeners to the buttons. It also looks up the chat client record in the
 * local database and blocks until it has counted unread incoming messages for a badge.
 */
package ru.zenrenix.www.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Order;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.core.data.database.AppDatabase;
import ru.zenrenix.www.core.data.database.entity.ClientEntity;
import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.data.usersource.UserSource;
import ru.zenrenix.www.core.data.usersource.UserSourceImpl;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

public class AddressOrderItem {

	//********** fields ***********//
	protected View view = null;
	/**
	 * Used as the inflation context for the row and for every stop view added in update.
	 */
	protected Activity activity;
	/**
	 * Listeners stay null until their setter runs; a null value passed on to setOnClickListener
	 * clears any listener the button had.
	 */
	private View.OnClickListener NavigationButtonOnClickListener = null;
	private View.OnLongClickListener NavigationButtonOnLongClickListener = null;
	/**
	 * Buttons are shown by default and are hidden only after a setter passes false.
	 */
	private boolean isVisibleCall = true;
	private boolean isVisibleNav = true;
	private boolean isVisibleChat = true;
	private View.OnClickListener CallButtonOnClickListener = null;
	private View.OnClickListener ChatButtonOnClickListener = null;

	/**
	 * These three are resolved once per row from the application instance; only update uses them,
	 * to count unread chat messages.
	 */
	private final AppPreference appPreference = new AppPreferenceImpl(TMDriverApplication.getInstance());
	private final AppDatabase database = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(), appPreference);
	private final UserSource userSource = UserSourceImpl.Companion.getInstance(database.getUserDao(), appPreference);

    public View getView() {
		return view;
	}
	

    AddressOrderItem(Activity activity) {
		this.activity = activity;
		// Inflated with no parent, so the caller must attach getView() to its own container.
		view = LayoutInflater.from(activity).inflate(R.layout.row_order_address, null);
	}

    /**
     * Only stores values; the button changes when update runs next.
     */
    void setNavButtonOnClickListener(Boolean isVisible, View.OnClickListener NavigationButtonOnClickListener, View.OnLongClickListener NavigationButtonnOnLongClickListener) {
        this.NavigationButtonOnClickListener = NavigationButtonOnClickListener;
        this.NavigationButtonOnLongClickListener = NavigationButtonnOnLongClickListener;
        isVisibleNav = isVisible;
    }

	void setCallButtonOnClickListener(boolean isVisible, View.OnClickListener CallButtonOnClickListener) {
		isVisibleCall = isVisible;
		this.CallButtonOnClickListener = CallButtonOnClickListener;
	}

	void setChatButtonOnClickListener(boolean isVisible, View.OnClickListener ChatButtonOnClickListener) {
		isVisibleChat = isVisible;
		this.ChatButtonOnClickListener = ChatButtonOnClickListener;
	}

	/**
	 * Touches views and waits on database reads, so the calling thread is blocked until the unread
	 * count is known. The same view is refilled on every call.
	 */
	public void update(final Order order, final Enums.OrderState state, boolean isCars) {

		//адрес подачи
		String sourceAddress = order.getSourceAddress(state, isCars);
		int addrTextSizeDimenId = Preferences.getOrderAddressTextSize();
		setTextAndVisible(R.id.tv_source, sourceAddress, true, addrTextSizeDimenId);

		//комментарий к адресу подачи
    	setTextAndVisible(R.id.tv_source_desc, order.sourcePointDescription, !TextUtils.isEmpty(order.sourcePointDescription), Preferences.getOrderDescriptionTextSize());

		//расстояние до адреса подачи
		boolean isVisibleDist = (
				ServerSettings.isSortedByDistance() &&
				Utils.RoundSumm(order.distFromCrew, 2) > 0 &&
				state.isBeforeAccepted()
		);
		// The distance text comes from the order; this method only decides whether it is shown,
		// and all three conditions must hold.
		setTextAndVisible(R.id.tv_dist, order.getDistFromCrewText(), isVisibleDist, Preferences.getOrderDescriptionTextSize());

		//время подачи
		setTextAndVisible(R.id.tv_date, order.getSourceTimeStr(), order.isShowSourceTime, Preferences.getOrderAddressTextSize());

		//добавим остановки
		LinearLayout ll_stop = view.findViewById(R.id.stop);
		// The row view is reused, so stops from the previous update are removed first; otherwise
		// they would pile up.
		ll_stop.removeAllViews();
		boolean isShowStop = false;
		// Stops appear only when the destination is visible for this state and at least one stop
		// exists; the stops array must not be null.
		if (order.isVisibleDest(state, isCars) && order.stops.length > 0) {
			isShowStop = true;
		}
		if (isShowStop) {
			for (String stop : order.stops) {
				View viewStop = LayoutInflater.from(activity).inflate(R.layout.row_order_stop, null);
				((TextView)(viewStop.findViewById(R.id.tv_stop))).setText(stop);
				ll_stop.addView(viewStop);
			}
		}
		//адрес назначения
		boolean isShowDest = false;
		// destAddress must not be null here, since isEmpty is called on it directly.
		if(order.isVisibleDest(state, isCars) && !order.destAddress.isEmpty()) {
			isShowDest = true;
        }
		
		// The destination text and its description share isShowDest, so a description never shows
		// without its address.
		setTextAndVisible(R.id.tv_dest, order.destAddress, isShowDest, Preferences.getOrderAddressTextSize());

		//комментарий к адресу назначения
    	setTextAndVisible(R.id.tv_dest_desc, order.destPointDescription, !TextUtils.isEmpty(order.destPointDescription) && isShowDest, Preferences.getOrderDescriptionTextSize());

		if (isShowDest) {
			view.findViewById(R.id.iv_dest).setVisibility(View.VISIBLE);
		}
		else {
			view.findViewById(R.id.iv_dest).setVisibility(View.GONE);
		}
		//спрячем вертикальную линию, если нет остановкок и пункта назначения
		if (!isShowDest && !isShowStop) {
			// The connecting line is needed only when a stop or a destination follows the pickup
			// address.
			view.findViewById(R.id.verticalView).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.verticalView).setVisibility(View.VISIBLE);
		}
		//вызвать
		setButton(view, R.id.makeCallButton, isVisibleCall, CallButtonOnClickListener);
		//отправить сообщение
		setButton(view, R.id.chatButton, isVisibleChat, ChatButtonOnClickListener);

		TextView hasUnreadMessagesTextView = view.findViewById(R.id.row_order_address_unread_chat_messages);

		try {
			String opponentName;
			if (Orders.isClientNameVisible(state, order.clientGroupId, isCars) && !order.clientName.isEmpty()) {
				//Если отображение имени пассажира включено в настройках, то берем имя пассажира из заказа.
				opponentName = order.clientName.trim();
			} else {
				//Иначе используем условное имя "Пассажир".
				opponentName = view.getResources().getString(R.string.opponent_name_client);
			}
			String finalOpponentName = opponentName;
			// The chosen name and the order id together select the client record. The query runs
			// on the IO scheduler, but blockingGet waits for it. A missing client or a database
			// failure ends in the catch, which only logs, so the badge keeps its visibility from
			// the previous update.
			ClientEntity clientEntity = Single.fromCallable(() -> database.getClientDao().getClientInstance(finalOpponentName, order.id)).subscribeOn(Schedulers.io()).blockingGet();

			// first(0L) yields 0 when the source completes without emitting, so an empty result
			// hides the badge.
			long hasUnreadMessagesCount = database.getChatClientDao().getUnreadIncomingMessagesCount(userSource.getUser().getId(), clientEntity.getId(), order.id).first(0L).subscribeOn(Schedulers.io()).blockingGet();
			if (hasUnreadMessagesCount > 0) {
				hasUnreadMessagesTextView.setVisibility(View.VISIBLE);
			} else {
				hasUnreadMessagesTextView.setVisibility(View.GONE);
			}
			// Counts of 99 or more read "99"; for example, 150 unread messages show as 99. The
			// text is set even when the badge is hidden.
			hasUnreadMessagesTextView.setText(hasUnreadMessagesCount >= 99 ? "99" : String.valueOf(hasUnreadMessagesCount));
		} catch (Exception e) {
			Logger.error(e);
		}

		//навигация
		setNavigationButton(view, R.id.routeButton, (isVisibleNav && (Preferences.isUseNavigator())), NavigationButtonOnClickListener, NavigationButtonOnLongClickListener);
	}

	/**
	 * An id that is not in the layout is skipped silently. Each call replaces the listener, and
	 * null removes it.
	 */
	private void setButton(View parent, int viewId, boolean visible, View.OnClickListener listener) {
		View button = parent.findViewById(viewId);
		if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
			button.setOnClickListener(listener);
		}
	}

	/**
	 * The long-click listener is set only when Core.useNewCityguideApi() is true; otherwise any
	 * long-click listener already on the button is left in place.
	 */
	private void setNavigationButton(View parent, int viewId, boolean visible, View.OnClickListener listener, View.OnLongClickListener LongListener) {
			ImageView navbtn = parent.findViewById(viewId);
			if (navbtn != null) {
				navbtn.setVisibility(visible ? View.VISIBLE : View.GONE);
				navbtn.setOnClickListener(listener);
				if (Core.useNewCityguideApi()) {
					navbtn.setOnLongClickListener(LongListener);
				}
			}
	}

	/**
	 * Views that are hidden keep their old text. A missing view id makes the call a no-op.
	 */
	private void setTextAndVisible(int viewId, String text, boolean visible, int textSizeDimenId) {
		TextView textView = view.findViewById(viewId);
		if (null == textView) {
			return;
		}

		if (visible) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
			
			// Only positive ids are looked up; the size read is applied to the view.
			if (textSizeDimenId > 0) {
				// getDimension already returns pixels, so the size is applied with
				// COMPLEX_UNIT_PX; using sp would scale it a second time.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(textSizeDimenId));
			}
		}
		else {
			textView.setVisibility(View.GONE);
		}
	}


}
