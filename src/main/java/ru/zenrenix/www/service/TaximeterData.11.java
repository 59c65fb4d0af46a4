package ru.zenrenix.www.service;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.R;
import ru.zenrenix.www.RouteManager;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.core.presentation.bill.BillAutoPayStatus;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillItems;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.printer.PrinterManager;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.ui.fragments.TaximeterTimerType;
import ru.zenrenix.www.ui.fragments.TimerContract;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {
	private BillDriverPayType driverPayType;
	//region fields
	private TariffButtons tariffButtons;
	public static boolean useReplaceNotPaidByCallDisp = false;
	private boolean showingPrintMode;
	private boolean fastAutoPaymentEnabled;
	private int isPrintFiscalCheckId; //ид заказа, для которого печать/фискализация уже производилась
	private final RouteFromTM routeFromTM;
	private boolean useCalcTMRoute;
	private boolean isLastRouteWaiting;
	/**
	 * Static, so the value is shared by all instances; it is set by the route callbacks and read
	 * by the wait timer in calcOrderAndShowBill.
	 */
	private static boolean isLastRouteCalculated = false;
	private int calcTMRouteFinishTimeout;
	private Disposable calcRouteDisposable;
	private TimerContract calcRouteListener;
	public boolean fiscalInfoReceived;
	private EverySecTimer timerGetFiscalInfo;
	private EverySecTimer timerRelease;
	private boolean printCheckManuallyChecked; // признак распечатки чека, когда стоит флажок "Предлагать печатать чек вручную"
	private FiscalOperation fiscalOperationInfo;
	private int getFiscalInfoTimerCounter; //счетчик времени ожидания данных для фискализации
	private boolean waitingForFiscOperation;

	private int blockFinishButtonTimerSeconds;
	private int blockCashButtonTimerSeconds;

	private OrderData orderData;
	private TaximeterState state;
	private Enums.OrderState orderState;
	private VMListRepository listRep;
	private Long releaseTime;
	//endregion

	public boolean needWaitingForFiscalInfo() {
		// With bank card fiscalization and no card sum, there is nothing to wait for.
		if (ServerSettings.useBankCardFiscal() && getBankCardSum() <= 0) {
			return false;
		}
		// When checks are printed manually and the driver has not ticked printing, no fiscal data
		// is awaited.
		if(cancelPrintCheckByDriver()){
			return false;
		}
		// Waits only while fiscal info has not arrived and there is a positive cash plus card sum
		// to fiscalize.
		return (getOrderData().useFiscalization || isBorder()) && ServerSettings.needGetFiscalInfoFromTM() && !fiscalInfoReceived && getBankCardAndCashSum() > 0;
	}

	private boolean cancelPrintCheckByDriver() {
		return ServerSettings.usePrintCheckManually() && !printCheckManuallyChecked;
	}

	public boolean isVisibleTariffButton() {
		return tariffButtons != null && tariffButtons.getVisible();
	}

	/**
	 * Sends the fact source address, the fact stops and, unless isStop, the current position for
	 * route calculation. Returns false and sends nothing when the source address has no
	 * coordinates, a fact stop lacks them, or the current position is empty while isStop is false.
	 */
	public boolean calcRouteInTM(boolean isStop) {
		RoutePoints deplicatePoints = new RoutePoints();
		RoutePoint lastPoint = new RoutePoint(getLat(), getLon(), "");
		boolean isDirectCoordCountAndFactCoordCountEqually = (getOrderData().factSourceAddress != null && !getOrderData().factSourceAddress.isEmptyCoords())
				&& (getOrderData().factStops != null ? !getOrderData().factStops.isExistEmptyCoords() : true);
		boolean isTaximeterCoordCorrect = isStop || !lastPoint.isEmptyCoords();
		if(isDirectCoordCountAndFactCoordCountEqually && isTaximeterCoordCorrect) {
			deplicatePoints.add(getOrderData().factSourceAddress);
			if(getOrderData().factStops != null) {
				deplicatePoints.addAll(getOrderData().factStops);
			}
			if (!isStop) {
				deplicatePoints.add(lastPoint);
			}
			routeFromTM.reqId = RouteManager.getInstance().calcOrderRouteFromTariff(deplicatePoints, new RouteManager.IRouteReceiver() {
				@Override
				public void success(RoutePoints routePoints) {
					updateRouteFromTM(routePoints);
				}

				@Override
				public void failed() {
					// A failed calculation still counts as an answer: distances are zeroed and
					// success is false, but a waiting finish is released just as on success.
					long localTimeV = Core.getServerCurrentTimeForScript();
					setRouteSendTime(localTimeV);
					routeFromTM.success = false;
					routeFromTM.totalDist = 0;
					routeFromTM.cityDist = 0;
					routeFromTM.countryDist = 0;
					if (isLastRouteWaiting) {
						isLastRouteCalculated = true;
					}
				}
			});
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Send and receive times both get the same server time, since the request time is not kept
	 * here.
	 */
	private void updateRouteFromTM(RoutePoints routePoints){
		long localTimeV = Core.getServerCurrentTimeForScript();
		setRouteSendTime(localTimeV);
		setRouteReceiveTime(localTimeV);
		routeFromTM.success = true;
		routeFromTM.totalDist = routePoints.totalDist;
		routeFromTM.cityDist = routePoints.cityDist;
		routeFromTM.countryDist = routePoints.countryDist;
		if (isLastRouteWaiting) {
			isLastRouteCalculated = true;
		}
		Logger.debug("updateRouteFromTM : OK");
	}

	public boolean isFiscal() {
		// isPrintFiscalCheckId holds the order already printed or fiscalized, so the same order is
		// not fiscalized twice.
		return getBankCardAndCashSum() > 0 && PrinterManager.isFiscal() && isPrintFiscalCheckId != getOrderId() && ServerSettings.hasOwnFiscalBox();
	}

	public void setFiscalStatus(int val) {
		orderData.fiscalStatus = Enums.FiscalOperationStatusEnum.value(val);
	}

	private float getBankCardAndCashSum() {
		return getBankCardSum() + orderData.cashSum;
	}

	//region fiscal info

	public void setFiscalOperationInfo(final FiscalOperation fiscOp) {
		// The info is saved to fiscal_oper.dat before the received flag is set; this assumes
		// fiscalOperationInfo is not null.
		fiscalOperationInfo.setFiscalOperationInfo(getOrderId(), fiscOp);
		Utils.saveFileBySerializable("fiscal_oper.dat", fiscalOperationInfo);
		fiscalInfoReceived = true;
	}

	/**
	 * Returns a cleared object instead of null, so callers such as isFiscalOperationSuccessful can
	 * read fields directly.
	 */
	public FiscalOperation getFiscalOperationInfo() {
		FiscalOperation operationInfo = fiscalOperationInfo;
		if (operationInfo == null) {
			operationInfo = new FiscalOperation();
			operationInfo.clearFiscalInfo();
		}
		return operationInfo;
	}


	public boolean isFiscalOperationSuccessful() {
		return getFiscalOperationInfo().fiscSuccess;
	}

	/**
	 * The wait ends on completion with info received, on a fiscal error, or when the counter
	 * reaches the server timeout.
	 */
	public boolean waitingFiscalDataIsOver() {
		return (fiscalInfoReceived && orderData.fiscalStatus.isCompleted()) || orderData.fiscalStatus.isError()
				|| getFiscalInfoTimerCounter >= ServerSettings.waitFiscalDataTimeout();
	}
	
	public String getQrCode(){
		// No fiscal info yet gives an empty QR code.
		if(fiscalOperationInfo == null) return "";
		return fiscalOperationInfo.getQrCode(getBankCardAndCashSum());
	}

	public void stopTimerGetFiscalInfo(){
		if(timerGetFiscalInfo != null) timerGetFiscalInfo.stop();
	}

	public void setWaitingForFiscOperation(boolean value) {
		waitingForFiscOperation = value;
	}

	public boolean isWaitingForFiscOperation() {
		return waitingForFiscOperation;
	}
	//endregion

	public boolean getShowingPrint(){
		return showingPrintMode;
	}

	public boolean getFastAutoPaymentEnabled(){
		return fastAutoPaymentEnabled;
	}

	public void setPrintCheckManuallyChecked(boolean value) {
		printCheckManuallyChecked = value;
	}

	public boolean getPrintCheckManually() {
		return printCheckManuallyChecked;
	}

	/**
	 * With no list repository, the taximeter is treated as doing the calculation and the field is
	 * treated as null.
	 */
	public boolean getCalcByTaximeter(){
		if( listRep == null ) return true;
		return listRep.getCalcByTaximeter();
	}
	public boolean getFieldCalcByTaximeterIsNull(){
		if( listRep == null ) return true;
		return listRep.getFieldCalcByTaximeterIsNull();
	}

	//region fields get's
	private boolean getFinishTaximeter(){
		// This reads orderState.isNone() without a null check, so orderState must be set whenever
		// orderData is.
		return (orderData == null || orderState.isNone() || isFinish());
	}
	private boolean getStateIsNone(){
		// Null states count as none here, unlike in getFinishTaximeter.
		return (orderState == null || orderState.isNone()) && (state == null || state.isNone());
	}
	/**
	 * The bad terminal row and the dispatcher call row are meant as alternatives: with a cash sum,
	 * exactly one of them is visible.
	 */
	private boolean getIsVisibleBadTerm(){
		return (!ServerSettings.isReplaceNotPaidByCallDisp() && !isCanCallCreatorTaxiPhone() && orderData.cashSum > 0 && !useReplaceNotPaidByCallDisp);
	}
	private boolean getIsVisibleDispCall(){
		boolean isVisibleDispCall = (orderData.cashSum > 0 && (ServerSettings.isReplaceNotPaidByCallDisp() || isCanCallCreatorTaxiPhone() || useReplaceNotPaidByCallDisp ));
		return isVisibleDispCall;
	}
	public boolean getIsNeedTerminateBill(){
		return ServerSettings.isAutoCloseBill() && !needWaitPayment();
	}

	private boolean isVisibleQrButton() {
		return orderData.cashSum > 0 && getUsePayWithQRCode() && !needWaitActionFromTP() && !showingPrintMode;
	}
	//endregion

	//region Get Bill Items
	public BillItems getBillItems() {
		float cashSum = this.orderData.cashSum;
		float cardSum = this.getBankCardSum();
		float cashlessSum = this.orderData.getCashlessSum();
		float bonusSum = this.orderData.bonusSum;
		String cashlessSumForBill = this.orderData.getCashlessSumForBill();
		String sumStr = this.getSumStr();
		boolean visibleBonusRow = this.isVisibleBonusRow();
		boolean visibleBankCardRow = this.isVisibleBankCardRow();
		BillAutoPayStatus autoPaymentStatus = this.getAutoPaymentStatus();
		boolean showingPrintMode = this.getShowingPrint();
		boolean useAutoPayment = this.isUseAutoPayment();
		boolean printManually = this.getPrintCheckManually();
		boolean needWaitPayment = this.needWaitPayment();
		boolean tpOrderWasPaid = this.tpOrderWasPaid();
		boolean payWithQRCodeAndNotPayTypeDefined = this.getPayWithQRCodeAndNotPayTypeDefined();
		boolean usePayWithQRCode = this.getUsePayWithQRCode();
		boolean payWithQrCode = this.getPayWithQrCode();
		int orderId = this.getOrderId();
		boolean visibleQrButton = this.isVisibleQrButton();
		BillDriverPayType driverPayType = this.driverPayType;
		// The finish button is hidden while an action from the payment side is awaited or while
		// print mode is shown.
		boolean showFinishButton = !this.needWaitActionFromTP()
				&& (this.isVisibleQrButton() || this.orderData.cashSum > 0) && !this.showingPrintMode;
		// The QR/cash button is active for the QR pay type or while the pay type is awaited,
		// unless the cash button is blocked.
		boolean enableQrCashButton = (this.driverPayType == BillDriverPayType.QRType ||
										getOrderData().waitPayType) && !this.needBlockCashButton();
		int blockCashButtonTimerSeconds = this.blockCashButtonTimerSeconds;
		int blockFinishButtonTimerSeconds = this.blockFinishButtonTimerSeconds;
		boolean inCostForDriver = this.orderData.isUseCostForDriver();
		boolean initQrStatus = this.isInitQrStatus();
		boolean enableFinishButton = this.isEnableFinishButton();
		boolean enableCashlessButton = this.isEnableCashlessButton();
		boolean finishTaximeter = this.getFinishTaximeter();
		boolean stateIsNotNone = !this.getStateIsNone();
		// Fiscal waiting is shown only while the wait is not over and it is still needed.
		boolean needFiscalWait = !this.waitingFiscalDataIsOver() && this.needWaitingForFiscalInfo();
		boolean isVisibleBadTerm = this.getIsVisibleBadTerm();
		boolean isVisibleDispCall = this.getIsVisibleDispCall();
		boolean isNeedTerminateBill = this.getIsNeedTerminateBill();
		// The card was paid on the payment side when the pay type was awaited and the client used
		// a bank card.
		boolean wasPaidBankCardTP = orderData.waitPayType && orderData.clientUseBankCard;

		return new BillItems(
				cashSum,
				cardSum,
				cashlessSum,
				bonusSum,
				cashlessSumForBill,
				sumStr,
				visibleBonusRow,
				visibleBankCardRow,
				autoPaymentStatus,
				showingPrintMode,
				useAutoPayment,
				printManually,
				needWaitPayment,
				tpOrderWasPaid,
				payWithQRCodeAndNotPayTypeDefined,
				usePayWithQRCode,
				payWithQrCode,
				orderId,
				visibleQrButton,
				driverPayType,
				showFinishButton,
				enableQrCashButton,
				blockCashButtonTimerSeconds,
				blockFinishButtonTimerSeconds,
				inCostForDriver,
				initQrStatus,
				enableFinishButton,
				enableCashlessButton,
				finishTaximeter,
				stateIsNotNone,
				needFiscalWait,
				isVisibleBadTerm,
				isVisibleDispCall,
				isNeedTerminateBill,
				wasPaidBankCardTP
		);
	}
	//endregion

	public boolean calcOrderAndShowBill() {
		boolean result = true;
		if (useCalcTMRoute) {
			terminate();
			// Both flags are reset before the request so that a callback from an earlier
			// calculation cannot end this wait early.
			isLastRouteWaiting = false;
			isLastRouteCalculated = false;
			// A non-null calcRouteDisposable means a wait is already running, so no second route
			// request or timer is started. If calcRouteInTM declines for lack of coordinates, the
			// order is terminated at once without a route.
			if (calcRouteDisposable == null && calcRouteInTM(false)) {
				isLastRouteWaiting = true;
				// ждем расчет маршрута, раз в секунду сообщая оставшееся время
				calcRouteDisposable = Observable.interval(1, TimeUnit.SECONDS)
						.take(calcTMRouteFinishTimeout)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(tick -> {
                                    // take() stops the stream after calcTMRouteFinishTimeout
                                    // ticks, so the last tick index is timeout - 1; finishing on
                                    // that tick makes sure the taximeter terminates even if no
                                    // route answer ever comes. Example: timeout 10 gives ticks
                                    // 0..9, and tick 9 finishes.
                                    if (isLastRouteCalculated || (tick == calcTMRouteFinishTimeout - 1)) {
                                        isLastRouteWaiting = false;
                                        isLastRouteCalculated = false;
                                        setState(TaximeterState.Terminated);
                                        finishTaximeterWorking();
                                        calcRouteListener.onTimerFinish(TaximeterTimerType.CALC_ROUTE);
                                    } else {
                                        // Seconds left shown to the driver: with timeout 10, tick
                                        // 0 shows 10 and tick 8 shows 2. Tick 9 never gets here
                                        // because it finishes above.
                                        long timeValue = calcTMRouteFinishTimeout - tick;
                                        calcRouteListener.onTimerTick(TaximeterTimerType.CALC_ROUTE, Core
                                                .getString
                                                (R.string.waiting_calc_order) + timeValue);
                                    }
                                });
				// The bill is finished later by the timer, so the caller must not show it now.
				result = false;
			} else {
				setState(TaximeterState.Terminated);
			}
		} else {
			terminate();
		}
		if (result) {
			finishTaximeterWorking();
		}
		return result;
	}

	private void initReleaseTimer(Long newReleaseTime) {
		this.releaseTime = newReleaseTime;
		// The release timer starts only for a positive time; a null value would throw when it is
		// unboxed.
		if(newReleaseTime > 0) {
			timerRelease.start();
		}
	}

	private static class StartStopModeTime {
		private int orderId;
		private long time;

		StartStopModeTime(int orderId) {
			this.orderId = orderId;
			this.time = Core.getServerCurrentTimeMillis();
		}

		StartStopModeTime(int orderId, long time) {
			this.orderId = orderId;
			this.time = time;
		}

		boolean checkOrderId(int orderId) {
			return this.orderId == orderId;
		}

		void clear() {
			orderId = 0;
			time = 0;
		}

		/**
		 * Seconds since the stored time, counted only for the matching order; any other order
		 * gives 0.
		 */
		int getDuration(int orderId) {
			if (checkOrderId(orderId)) {
				return (int) ((Core.getServerCurrentTimeMillis() - time) / 1000);
			}
			return 0;
		}
	}

	private class TempString{
		String name;
		String value;
	}
	private class TempInteger{
		String name;
		int value;
	}
	private class TempFloat{
		String name;
		float value;
	}
	private class ExtConstString{
		String name;
		String value;
	}
	private class ExtConstInteger{
		String name;
		int value;
	}
	private class ExtConstFloat{
		String name;
		float value;
	}
	private class MoreString{
		int index;
		String text;
	}
}
