package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.interfaces.ResultListener;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.ui.fragments.TaximeterTimerType;
import ru.zenrenix.www.ui.fragments.TaximeterUpdateType;
import ru.zenrenix.www.ui.fragments.TimerContract;

@Singleton
public class TaximeterData {
  private final String FILE_NAME_TARIFF_SCRIPT = "CurrentTariff.script";
  private final String FILE_NAME_TAXIM_LOG = "taximeter.log";
  private final String FILE_NAME_FISCAL_OPER = "fiscal_oper.dat";

  private final LocalDateTime MIN_DATE = LocalDateTime.of(LocalDate.of(1970,1,1), LocalTime.of(0,0));
  public boolean taximeterLogIsUsed = false;

  private boolean printCheckManuallyChecked = false;

  private Location onStopLocation = null;
  private Location atPlaceLocation = null;

  private Location lastLocation = null;

  private double accumIncDistance;
  private int movingTimeSec;
  private long waitTimeSec;
  private LocalDateTime lastPauseStartedTime = MIN_DATE;
  private long pauseTimeSec = 0;

  private LocalDateTime startTaximeterTime = MIN_DATE;

  public BehaviorSubject<Optional<Boolean>> playFinishSoundSubject = BehaviorSubject.createDefault(Optional.empty());

  // Таймер вызывается ежесекундно
  private final EverySecTimer timer = new EverySecTimer() {
    @Override public void onTick() {
      switch(state)
      {
          case Moving:
            if (getOrderState().isAccepted()) {
              // Distance accumulated since the last tick is folded into the moving total only
              // while the order is accepted; otherwise it stays in accumIncDistance until a tick
              // that consumes it.
              movingDistance += accumIncDistance;
              movingTimeSec++;
              // The script recalculation is skipped when the amount is blocked or entered by hand,
              // so a fixed sum is not overwritten every second.
              if (!orderData.blockAmount && !orderData.handSum)
                {
                    getScriptManager().runVM("MovingCalc");
                }
              // Reset after each tick so the same distance increment is never counted twice; in
              // Moving it is reset only inside the accepted branch.
              accumIncDistance = 0;
              // State is saved every tenth tick, e.g. at 10, 20 and 30 seconds of movement,
              // limiting writes while bounding what a restart can lose.
              if (movingTimeSec % 10 == 0)
                save();
            }
            break;
          case Waiting:
            waitTimeSec++;
            // Enabled on the first waiting second only; later ticks leave the flag as it is, so
            // other code can turn the button off again.
            if (waitTimeSec <= 1)
                buttonClientAbsentEnabled = true;
            if (isUseScript())
                {
                    getScriptManager().runVM("WaitCalc");
                }
            if (waitTimeSec % 10 == 0)
                save();
            // Distance covered while waiting is discarded rather than added to any total.
            accumIncDistance = 0;
            break;
          case Started:
            tripDistance += accumIncDistance;
            tripTimeSec++;
            if (isUseScript())
                getScriptManager().runVM(stoppingMode ? "StepCalcStop" : "StepCalc");
            accumIncDistance = 0;
            // With a period of 30, the route is recalculated at trip seconds 30, 60, 90 and so on;
            // a period of zero or less disables it and also avoids a modulo by zero.
            if (useCalcTMRoute && calcTMRoutePeriodSec > 0 && (tripTimeSec % calcTMRoutePeriodSec) == 0) {
              calcRouteInTM(false); // калькуляция "в фоне"
            }
            if (tripTimeSec % 10 == 0)
                save();
            break;
      }
      // Listeners are notified on every tick, whatever the state, including states with no
      // counting such as None.
      updateTaximeterAct();
      sendCurrentData();
    }
  };

  private UpdateListener updateScriptButtonListener = null;

  private long lastCheckInCityTime = 0;
  private boolean inCity = true;
  private int cityId = 0;
  private String cityName = "";
  private Zone currentZone = null;
  private TaximeterState state = TaximeterState.None;
  private boolean stoppingMode = false;
  private double lon = 0, lat = 0, oldSpeed = 0, speed = 0;
  private boolean autoStartTaximeter = false;  // Включение счетчика на тарифе
  private int autoStartTaximeterSpeed = 5;
  private int autoStartTaximeterAfterInsideTimeMSec = 0;
  private long overSpeedTimeAfterInside = 0;
  private boolean autoStartTaximeterAfterAtPlace = false;
  private int autoStartTaximeterAfterAtPlaceSpeed = 1;
  private int autoStartTaximeterAfterAtPlaceTimeMSec = 0;
  private long overSpeedTimeAfterAtPlace = 0;
  private boolean autoStartTaximeterOnStop = false;
  private int autoStartTaximeterOnStopSpeed = 1;
  private int autoStartTaximeterOnStopTimeMSec = 0;
  private boolean useAutoStartAfterInside = false;  // проверка скорости после входа в город
  private int autoStartTaximeterAtPlaceRadius = 0;
  private int autoStartTaximeterOnStopRadius = 0;

  private long overSpeedTimeOnStop = 0;

  private float sum = 0;
  private float currentSum = 0;
  private float lastSendCurrentSum = 0;
  private double lastSendCurrentDistance = 0;
  private boolean isUseCurrentSum = false;
  private float totalSum = 0;
  private boolean useTotalSum = false;
  private String sumStr = "0";
  private float bankCardSum = 0;
  private float fastAutoPaymentBankCardSum = 0;

  private float orderBankCardSum = 0;
  private float yandexBankCardSum = 0; //value paid by Yandex card
  private ArrayList<PaymentInfo> paymentCashless = new ArrayList<>();

  private double tripDistance;
  private int tripTimeSec;
  private String caption = "";

  private final ArrayList<TempString> tempStrings = new ArrayList<>();
  private final ArrayList<TempInteger> tempIntegers = new ArrayList<>();
  private final ArrayList<TempFloat> tempFloats = new ArrayList<>();
  private final ArrayList<ExtConstString> extConstStrings = new ArrayList<>();
  private final ArrayList<ExtConstInteger> extConstIntegers = new ArrayList<>();
  private final ArrayList<ExtConstFloat> extConstFloats = new ArrayList<>();
  private String taximeterExtraInfo = "";
  private final Map<String, String> taximeterExtraStrings = new HashMap<>();

  private Bill bill = new Bill();
  private OrderData orderData = new OrderData();
  public String lastBorderGUID = "";

  private final ArrayList<MoreString> moreStrings = new ArrayList<>();

  private float curHandSum = 0;

  private ArrayList<City> cities = null;

  private Zones zones = null;

  private boolean cityRangesExists = false;

  private boolean useTaximeter = true;

  private Enums.AmountModify amountModify = Enums.AmountModify.Never;

  private Enums.OrderState orderState = Enums.OrderState.None;

  private Tariff tariff = null;

  private DriverInfo drvInfo = new DriverInfo();
  private int satellitesCount = 0;
  private TariffButtons tariffButtons = new TariffButtons();
  private ArrayList<RoutePoint> coords = new ArrayList<>();
  private boolean handSumLessRestrict = false;
  private boolean showPausingBtn = false;
  private boolean showStopingBtn = false;

  private int startTaximeterSoundPlayRule = 0;
  private int finishTaximeterSoundPlayRule = 0;

  private boolean buttonClientAbsentEnabled = false;
  private boolean buttonClientAbsentVisible = true;

  private int zonesPathGroupId = 0;

  private boolean useFreeWaitingTime = false;
  private long freeWaitingTimeSec = 0;

  private String creatorTaxiPhone = "";
  private boolean useAutoPayment = false;
  private byte autoPaymentStatus = -1;
  private boolean fastAutoPaymentEnabled = false;
  private Enums.PaymentSystemType autoPaymentPaySystem = Enums.PaymentSystemType.Unknown;
  private boolean isPayTypeDefinedTPOrder = false;
  private boolean isDriverMovingToSourceAddress = false;

  private boolean useCalcTMRoute = false;
  private int calcTMRoutePeriodSec = 0;
  private int calcTMRouteFinishTimeout = 15;
  private long routeSendTime = 0;
  private long routeReceiveTime = 0;
  private final RouteFromTM routeFromTM = new RouteFromTM();
  private boolean isLastRouteWaiting = false;

  private int getFiscalInfoTimerCounter = 0;

  public boolean fiscalInfoReceived = false;
  private boolean blockFinishButtonTimerIsOver = false;
  private int blockFinishButtonTimerSeconds = -1;
  private boolean blockCashButtonTimerIsOver = false;
  private int blockCashButtonTimerSeconds = -1;
  private boolean waitingForFiscOperation = false;
  private boolean showingPrintMode = false;
  private Long releaseTime = 0L;
  private ResultListener updateTimerListener;

  private double movingDistance;
  private TimerContract releaseListener;

  @Inject
  public TaximeterData(Context context, ScriptManager scriptManager, ZonesStorage zonesStorage, CityRanges cityRanges, LocationSource primaryLocationSource, MediaWrapper mediaWrapper) {
    updateFiscalInfoListener = null;
    timerGetFiscalInfo = new EverySecTimer() {

      @Override
      public void onTick() {
        if (waitingFiscalDataIsOver()) {
          this.stop();
        }
        else {
          // Remaining seconds equal the server timeout minus ticks already counted, e.g. a timeout
          // of 60 after 15 ticks gives 45; the counter grows even on the tick that stops the
          // timer.
          int timerSeconds = ServerSettings.waitFiscalDataTimeout() - getFiscalInfoTimerCounter;
          if (updateTimerListener != null)
              updateTimerListener.onResult(3, timerSeconds);

          updateBillFragment();
        }
        getFiscalInfoTimerCounter++;
      }

      @Override
      public void onStop() {
        // The listener is told to clear the countdown only if the timer was actually running, so
        // stopping an idle timer causes no UI reset.
        if (updateTimerListener != null && this.isLaunched()) {
          updateTimerListener.onResult(3, -1);
          updateAllBillFragment();
        }
      }
    };

    timerBlockFinishButton = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // The finish button stays blocked while time remains and a payment-type action is still
        // expected; once either fails, the sum parts are recalculated before unblocking.
        boolean canFinish = !(getSec() >= 0 && TaximeterData.this.needWaitActionFromTP());
        if (canFinish) {
            orderRecalcSumParts();
            this.stop();
            blockFinishButtonTimerIsOver = true;
        }
        updateAllBillFragment();
      }
      @Override
      public void onStop() {
        blockFinishButtonTimerSeconds = -1;
        updateBillFragment();
      }

      private int getSec() {
        long miliSecs = System.currentTimeMillis() - startTime;
        // Seconds left equal waitPayTimeout minus whole elapsed seconds, e.g. a timeout of 30
        // after 12.7 s gives 18; it becomes negative after expiry.
        blockFinishButtonTimerSeconds = (int) (getOrderData().waitPayTimeout - miliSecs / 1000L);
        return blockFinishButtonTimerSeconds;
      }
    };

    timerBlockCashButton = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // Unlike the finish timer, zero remaining seconds already unblocks, because the check is
        // strictly greater than zero.
        boolean canUseCard = !(getSec() > 0 && TaximeterData.this.needBlockCashButton());
        if (canUseCard) {
          blockCashButtonTimerIsOver = true;
          stop();
        }
        updateAllBillFragment();
      }
      @Override
      public void onStop() {
        blockCashButtonTimerSeconds = -1;
        updateAllBillFragment();
      }

      private int getSec() {
        long miliSecs = System.currentTimeMillis() - startTime;
        blockCashButtonTimerSeconds = (int) (getOrderData().waitPayTimeout - miliSecs / 1000);
        return blockCashButtonTimerSeconds;
      }
    };

    timerAutoClose = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // The timer stops itself once the auto-close conditions no longer hold, so it never counts
        // down for a bill that no longer qualifies.
        if (!isNeedStartAutoCloseTimer()) {
          timerAutoClose.stop();
          return;
        }

        // Orders handled through TP always use a fixed 60-second window; all others use the
        // server-configured bill time.
        int time = isUseAutoCloseForTPTime() ? 60 : ServerSettings.getAutoCloseBillTime();

        int timerSeconds = (int) (time - (System.currentTimeMillis() - startTime) / 1000L);

        // Expiry is acted on only below zero, so the driver sees a full final second at zero
        // before closing.
        if (timerSeconds < 0) {
          stop();
          // In print mode the order is sent instead of terminated; a pending fiscal wait is ended
          // first, with the state set to Finish.
          if (showingPrintMode)
          {
            if (timerGetFiscalInfo.isLaunched()) {
              setState(TaximeterState.Finish);
              timerGetFiscalInfo.stop();
            }
            sendOrder(true, isBorder());
          }
          else {
            if (updateTimerListener != null) {
              // Codes -3 and -2 tell the listener which close message to show, depending on
              // whether acts are printed.
              if (ServerSettings.usePrintAct())
                updateTimerListener.onResult(2, -3);
              else
                updateTimerListener.onResult(2, -2);
              updateBillFragment();
            }
            terminateOrder(true);
          }
          updateAllBillFragment();
        }
        else {
          if (updateTimerListener != null) {
            updateTimerListener.onResult(2, timerSeconds);
          }
          updateBillFragment();
        }
      }

      @Override
      public void onStop() {
        if (updateTimerListener != null && this.isLaunched())
          updateTimerListener.onResult(2, -1);
      }
    };

    finishTaximeterOrderId = 0;
    updateOrderViewListener = null;
    usePaymentQRCode = false;
    driverPayType = BillDriverPayType.DefaultType;
    paymentQrCodeStatus = BillPaymentWithQrStatus.None;
    scriptButtons = null;
    this.context = context;
    this.scriptManager = scriptManager;
    this.zonesStorage = zonesStorage;
    this.cityRanges = cityRanges;
    this.primaryLocationSource = primaryLocationSource;
    this.mediaWrapper = mediaWrapper;
  }

  private EverySecTimer timerRelease = new EverySecTimer(1000) {
    @Override
    public void onTick() {
      // Release time is kept in seconds, so server milliseconds are divided before comparing; the
      // tick that reaches zero still notifies the listener once.
      if (releaseTime - Core.getServerCurrentTimeMillis() / 1000L <= 0)
        stop();

      if (releaseListener != null)
        releaseListener.onTimerTick(TaximeterTimerType.RELEASE, Core.getReleaseBtnText());
    }
  };

  /**
   * The taximeter subject emits only when at least one handler was actually messaged, avoiding
   * empty UI refreshes.
   */
  private void updateTaximeterAct() {
    boolean doUpdate = false;
    if (updateTaximeterHandler != null) {
        updateTaximeterHandler.sendEmptyMessage(0);
        doUpdate = true;
    }

    // The tariff button is refreshed only when the buttons report a change.
    if (updateTariffButton != null && tariffButtons.getChanged()) {
        updateTariffButton.sendEmptyMessage(0);
        doUpdate = true;
    }

    if (doUpdate)
      updateTaximeterSubject.onNext(TaximeterUpdateType.TAXIMETER);

    if (updateScriptButtonListener != null)
        updateScriptButtonListener.update();
  }

  public void setUpdateFiscalInfoListener(UpdateListener updateFiscalInfoListener) {
    this.updateFiscalInfoListener = updateFiscalInfoListener;
  }

  public Observable<Optional<Boolean>> observePlayFinishSound() {
    // Repeated equal values are suppressed so the finish sound is not played twice for one event.
    return playFinishSoundSubject.distinctUntilChanged();
  }

  public void initReleaseTimerListener(TimerContract listener) {
    releaseListener = listener;
  }

  public void initCalcTimerListener(TimerContract listener) {
    calcRouteListener = listener;
  }

  public void stopReleaseTimer() {
    if (timerRelease != null)
      timerRelease.stop();
  }

  /**
   * Repeated calls do not restart a running countdown, because that would reset its start time.
   */
  private void execTimerAutoCloseIfNeed() {
    if (isNeedStartAutoCloseTimer()) {
      if (timerAutoClose.isLaunched())
        return;
      timerAutoClose.startNow();
    }
    else if (updateTimerListener != null) {
      // Outside print mode the auto-close countdown is cancelled once it is no longer needed; in
      // print mode it keeps running so the order can still be sent on expiry.
      if (!showingPrintMode)
        timerAutoClose.stop();
    }
  }

  private boolean needWaitActionFromTP() {
    // A TP action is awaited only for an existing order with a positive timeout that is still
    // waiting for its pay type, that is not paid by QR code or completed auto-payment, and whose
    // block timer has not yet run out.
    return !(!isExistOrder() || orderData.waitPayTimeout <= 0 || !isWaitingForPayTypeDefined() || (blockFinishButtonTimerIsOver && orderData.cashSum <= 0)
            || orderData.paymentPaySystem.isQrCode()
            || useAutoPayment && orderWasPaidWithAutoPayment() || blockFinishButtonTimerIsOver);

  }
}
