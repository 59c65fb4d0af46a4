package ru.zenrenix.www.Storage.Shift;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.Calendar;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage;
import ru.zenrenix.www.interfaces.UpdateValueListener;
import ru.zenrenix.www.utils.Utils;

/**
 * State of the driver's shift and the shift requests: start, buy, finish and the plan of shifts
 * by day. The network sets what the server reports through setOnShift, setCurShift and
 * setPlanShifts.
 */
public class ShiftManager {

    /** Whether the driver is on shift; starts as false. */
    public static final BehaviorSubject<Boolean> updateCurrentShiftSubject = BehaviorSubject.createDefault(false);
    /** Ticks when the shift changes, so the order screens redraw. */
    public static final PublishSubject<Boolean> updateOrderSubject = PublishSubject.create();

    private static UpdateValueListener onShiftListener;
    private static Shift curShift;
    private static ShiftList planShifts = new ShiftList(Utils.date2UnixTime(Calendar.getInstance().getTime()));
    private static Handler planShiftsHandler;
    private static int lastShiftId = 0;
    private static int planShiftBuyingId = 0;
    private static int planShiftsDate = 0;

    public static boolean getOnShift() {
        return updateCurrentShiftSubject.getValue();
    }

    public static void setOnShift(boolean onShift) {
        if (!onShift) {
            curShift = null;
        }
        updateCurrentShiftSubject.onNext(onShift);
        updateOrderSubject.onNext(onShift);
        if (onShiftListener != null) {
            onShiftListener.update(onShift);
        }
    }

    /**
     * The listener gets the current value at once.
     */
    public static void setOnShiftListener(UpdateValueListener listener) {
        onShiftListener = listener;
        if (onShiftListener != null) {
            onShiftListener.update(getOnShift());
        }
    }

    public static void setCurShift(Shift shift) {
        curShift = shift;
    }

    /**
     * Name and period of the current shift, or null when there is none.
     */
    public static Spannable getCurShiftInfo(Context context) {
        if (curShift == null || !getOnShift()) {
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.s_shift));
        text.append(": ").append(curShift.name);
        text.append("\n").append(curShift.smenType == 1 ? curShift.getLengthText(context) : curShift.getPeriodTextWithoutYear());
        return text;
    }

    /**
     * The start/finish button is shown when the server allows the action it would take now.
     */
    public static boolean isVisibleStartFinish() {
        return getOnShift() ? ServerSettings.isCanFinishShift() : ServerSettings.isCanStartShift();
    }

    public static boolean needShowReturnHome() {
        return getOnShift() && ReservationCarStorage.INSTANCE.needShowReturnHome();
    }

    /**
     * Starts the last shift asked for again (used for retries).
     */
    public static void startShift() {
        startShift(lastShiftId);
    }

    public static void startShift(int shiftId) {
        lastShiftId = shiftId;
        Network.getInstance().sendStartShift(shiftId);
    }

    /**
     * Buys the shift if it has to be bought and starts it.
     */
    public static void buyAndStartShift(int shiftId) {
        lastShiftId = shiftId;
        Network.getInstance().sendBuyShift(shiftId, true);
    }

    /**
     * Buys a planned shift without starting it.
     */
    public static void buyShiftAndOpenCurrentShiftAct(int shiftId) {
        Network.getInstance().sendBuyShift(shiftId, false);
    }

    public static void setPlanShiftBuyingId(int shiftId) {
        planShiftBuyingId = shiftId;
    }

    public static void offShift() {
        Network.getInstance().sendFinishShift();
    }

    public static ShiftList getPlanShifts() {
        return planShifts;
    }

    /**
     * The reply comes to setPlanShifts, which then notifies the handler.
     */
    public static void requestPlanShiftsByDate(int date, Handler handler) {
        planShiftsHandler = handler;
        planShiftsDate = date;
        Network.getInstance().sendPlanShiftsReq(date);
    }

    /**
     * A bought planned shift is shown again with its new status, so the plan of its day is asked
     * for once more.
     */
    public static void setPlanShifts(ShiftList shiftList) {
        planShifts = shiftList;
        if (planShiftBuyingId > 0) {
            Shift bought = shiftList.getById(planShiftBuyingId);
            if (bought != null && bought.isWork()) {
                planShiftBuyingId = 0;
            } else if (bought != null) {
                planShiftBuyingId = 0;
                Network.getInstance().sendPlanShiftsReq(planShiftsDate);
                return;
            }
        }
        if (planShiftsHandler != null) {
            planShiftsHandler.sendEmptyMessage(0);
            planShiftsHandler = null;
        }
    }
}
