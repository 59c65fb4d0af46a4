/*
 * Shows the planned shifts for one day, lets the user step to the previous or next day or pick a
 * date, and lets them buy a shift or buy and start it. Each date change calls
 * ShiftManager.requestPlanShiftsByDate with the handler and shows the ShiftPlan loading dialog.
 * When the handler gets a message, it closes that dialog and rebuilds the list through update.
 * Buying goes through a confirmation dialog in buy, which stores the chosen id in shiftId. The Rx
 * subscriptions made in onCreate read shiftId and dialog to start the shift or close the screen
 * when later events arrive. onDestroy disposes those subscriptions.
 */
package ru.zenrenix.www.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.LoadingDialog;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage;
import ru.zenrenix.www.Storage.Shift.Shift;
import ru.zenrenix.www.Storage.Shift.ShiftList;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.view.SimpleButton;

public class ShiftPlanAct extends CommonListAct implements View.OnClickListener {

    /**
     * -2 means no shift is pending from this screen; the subscribers act only when the value is
     * above 0. buy sets it to the chosen id, or back to -2 when the user only buys.
     */
    private int shiftId = -2;
    private ShiftList shiftList;
    /**
     * Stays null until the user chooses to start a shift; the subscribers cancel it before
     * finishing the activity.
     */
    private ProgressDialog dialog;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Any message counts as "plan loaded"; its contents are ignored. Built without an explicit
     * Looper, so it handles messages on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.getInstance(LoadingDialog.DialogType.ShiftPlan).close();
            update();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.prevBtn).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.selectDateRow).setOnClickListener(this);

        setAnimBlink();

        // All three subscriptions go into one CompositeDisposable so that onDestroy can release
        // them together.
        compositeDisposable.addAll(ShiftManager.updateCurrentShiftSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isNotBindingTerminal -> {
                    // For example, if the subject emits false while shiftId is 5, the code calls
                    // buyAndStartShift(5). If it emits true, or shiftId is still -2, nothing
                    // happens.
                    if (!isNotBindingTerminal && shiftId > 0) {
                        ShiftManager.buyAndStartShift(shiftId);
                    }
                }),
                Core.observeStartShiftResult().subscribe(shiftStartResult -> {
                    // Any start result closes the screen, but only when the shift was chosen here
                    // and the progress dialog exists.
                    if (shiftId > 0 && dialog != null) {
                        dialog.cancel();
                        finish();
                    }
                }),
                Core.availableCarsWithShowListSubject
                        .subscribe(useAvailableCars -> {
                            // A true value closes the screen whatever shiftId holds. The dialog is
                            // checked for null because it exists only after a start was requested.
                            if (useAvailableCars) {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                finish();
                            }
                        }));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // show() uses REORDER_TO_FRONT, so an existing instance comes back here instead of through
        // onCreate, and the list must be refreshed.
        update();
    }

    private View.OnClickListener buyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the boxed shiftID set in configureView. A startTime of 0, or one not
            // later than the current server time, offers to start the shift; a future start offers
            // only buying.
            int shiftId = (int) v.getTag();
            int BeginDate = shiftList.getById(shiftId).startTime;
            buy(shiftId, shiftList.getById(shiftId).name, (BeginDate == 0) || (BeginDate <= Utils.getCurrentServerTimeWithDelta()));
        }
    };

    @Override
    protected Object getListItem(int position) {
        // Reads the shiftList captured by the last update call, not a fresh copy from
        // ShiftManager.
        return shiftList.get(position);
    }

    @Override
    protected void configureView(int position, View view) {
        Shift shift = (Shift) getListItem(position);
        if (shift != null) {
            ((TextView) view.findViewById(R.id.name)).setText(shift.name);
            shift.addDetailsPlan(this, (LinearLayout) view.findViewById(R.id.detailsLayout));

            SimpleButton simpleButton = view.findViewById(R.id.button);
            // A cost of 0 labels the button as getting the shift; any other cost labels it as
            // buying.
            simpleButton.setText((shift.cost == 0) ? R.string.get_shift : R.string.s_buy);

            simpleButton.setTag(shift.shiftID);
            simpleButton.setOnClickListener(buyOnClickListener);

            // Even positions get the day background and odd positions the gray one, which gives
            // striped rows.
            view.setBackgroundResource(((position % 2) == 0) ? R.drawable.sel_row_day : R.drawable.sel_row_gray);
        }
    }

    /**
     * Tapping a row does nothing; only the row's button reacts, through buyOnClickListener.
     */
    @Override
    protected void onClickItem(int position, View view) {

    }

    @Override
    protected int getRowLayoutResource() {
        return R.layout.row_plan_shift;
    }

    @Override
    protected int getTextNotDataResource() {
        return R.string.s_not_shift;
    }

    @Override
    protected int getListCount() {
        return ShiftManager.getPlanShifts().size();
    }

    @Override
    public void update() {
        // shiftList must be refreshed before super.update so that the rows and the date label read
        // the same list.
        shiftList = ShiftManager.getPlanShifts();
        super.update();
        ((TextView) findViewById(R.id.select_date)).setText(shiftList.getPlanDateText(this));
    }

    @Override
    protected int getContentView() {
        return R.layout.shifts_plan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevBtn:
                // Requests the day before the shown list's date. The loading dialog stays open
                // until the handler receives its message.
                ShiftManager.requestPlanShiftsByDate(shiftList.getPrevDay(), handler);
                showLoadingDialog();
                setAnimInLeft();
                break;
            case R.id.nextBtn:
                ShiftManager.requestPlanShiftsByDate(shiftList.getNextDay(), handler);
                showLoadingDialog();
                setAnimInRight();
                break;
            case R.id.selectDateRow:
                showDatePickerDialog();
                setAnimBlink();
                break;
        }
    }

    private void showDatePickerDialog() {
        new DialogMsg(this).showDatePicker(R.string.s_select_date, new DialogMsg.IDialogDatePickerListener() {
            @Override
            public void onResult(boolean result, int date) {
                // A false result means the picker was cancelled, so no request is sent.
                if (result) {
                    ShiftManager.requestPlanShiftsByDate(date, handler);
                    showLoadingDialog();
                }
            }
        });
    }

    /**
     * needStartShift chooses between two dialogs: one asking whether to start the shift now or
     * just buy it, and one that only confirms the purchase.
     */
    private void buy(final int shiftId, String shiftName, final boolean needStartShift) {
        DialogMsg dialogMsg = new DialogMsg(this);
        if (needStartShift) {
            dialogMsg.showMessageWithOkAndCancel(
                    R.string.s_confirm_selected,
                    getString(R.string.s_ask_to_start_shift, "\"" + shiftName + "\""),
                    R.string.s_new_shift,
                    R.string.s_buy,
                    new DialogMsg.IDialogQuestionListener() {
                        @Override
                        public void onResult(boolean startShift) {
                            // Set before either branch so that the Rx subscribers can see which
                            // shift was chosen.
                            ShiftPlanAct.this.shiftId = shiftId;
                            if (startShift) {
                                dialog = new ProgressDialog(ShiftPlanAct.this);
                                dialog.setMessage(getString(R.string.waitMessage));
                                dialog.show();
                                // When already on a shift, this branch only ends it and does not
                                // start the new one.
                                if (ShiftManager.getOnShift()) ShiftManager.offShift();
                                else {
                                    // With available cars in use, the id is published and the car
                                    // list is requested. The availableCarsWithShowListSubject
                                    // subscriber then closes this screen.
                                    if (AvailableCarStorage.INSTANCE.getUseAvailableCars()) {
                                        if (shiftId > 0) {
                                            Core.startShiftWithIdSubject.onNext(shiftId);
                                        }
                                        Network.getInstance().sendGetAvailableCars();
                                    } else {
                                        ShiftManager.buyAndStartShift(shiftId);
                                    }
                                }
                            } else {
                                // Choosing to buy only resets shiftId so that later subscriber
                                // events ignore this screen. The screen closes, the shift is
                                // bought, and its id is recorded as the one being bought.
                                ShiftPlanAct.this.shiftId = -2;
                                finish();
                                ShiftManager.buyShiftAndOpenCurrentShiftAct(shiftId);
                                ShiftManager.setPlanShiftBuyingId(shiftId);
                            }
                        }
                    });
        } else {
            dialogMsg.showMessageWithOkAndCancel(
                    R.string.s_confirm_selected,
                    getString(R.string.s_ask_to_buy_shift, shiftName),
                    new DialogMsg.IDialogQuestionListener() {
                        @Override
                        public void onResult(boolean startShift) {
                            // Only a confirmation acts; cancelling leaves everything unchanged.
                            if (startShift) {
                                ShiftPlanAct.this.shiftId = -2;
                                finish();
                                ShiftManager.buyShiftAndOpenCurrentShiftAct(shiftId);
                                ShiftManager.setPlanShiftBuyingId(shiftId);
                            }
                        }
                    });
        }

    }

    private void showLoadingDialog() {
        LoadingDialog.getInstance(LoadingDialog.DialogType.ShiftPlan).show(this);
    }

    /**
     * Returns false only if no activity matches the intent. REORDER_TO_FRONT reuses a running
     * instance, which then receives the intent in onNewIntent.
     */
    public static boolean show(final Context context) {
        try {
            Intent intent = new Intent(context, ShiftPlanAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

}
