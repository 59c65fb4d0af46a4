/*
 * The shift button ends a shift or prepares a new one and then stays disabled until update redraws
 * it. update runs on every emission of ShiftManager.updateCurrentShiftSubject and rebuilds the
 * shift text, the button caption, its visibility and its enabled state from ShiftManager. The plan
 * button shows a loading dialog and opens ShiftPlanAct when the plan request answers.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.LoadingDialog;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.ui.ShiftPlanAct;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * The driver's shift: the current shift with the start/finish button, and the shift plan by day
 * where planned shifts are bought and started.
 */
public class MyShiftFragment extends CommonFragment {
    /**
     * Lives from onViewCreated to onDestroyView, so shift updates stop with the view.
     */
    private Disposable shiftDisposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shift, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_shift).setOnClickListener(v -> {
            // With an order in progress the tap only shows a toast; the button stays enabled and
            // the shift is unchanged.
            if (Core.isExistOrder()) {
                Core.showToast(R.string.s_shift_off_on_order);
                return;
            }
            if (ShiftManager.getOnShift()) ShiftManager.offShift();
            else Network.getInstance().prepareBeforeStartShift();
            // Disabled after the request to block repeated taps; update enables it again.
            v.setEnabled(false);
        });
        view.findViewById(R.id.btn_shift_plan).setOnClickListener(v -> openShiftPlan());
        // Moved to the main thread because update touches views; errors go to Logger and end the
        // subscription.
        shiftDisposable = ShiftManager.updateCurrentShiftSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onShift -> update(), Logger::error);
    }

    @Override
    public void onDestroyView() {
        if (shiftDisposable != null) shiftDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void update() {
        View view = getView();
        // Returns quietly when the view is gone or the fragment is detached, since a late emission
        // can still arrive.
        if (view == null || getContext() == null) return;
        // A null shift info shows the not-on-shift text instead.
        Spannable info = ShiftManager.getCurShiftInfo(getContext());
        ((TextView) view.findViewById(R.id.tv_shift)).setText(info != null ? info : getString(R.string.s_not_shift));
        View button = view.findViewById(R.id.btn_shift);
        ((TextView) button).setText(ShiftManager.getOnShift() ? R.string.menu_stop_shift : R.string.menu_start_shift);
        setViewVisibility(button, ShiftManager.isVisibleStartFinish());
        button.setEnabled(true);
    }

    /** The plan of today is asked for first; the plan screen opens with the answer. */
    private void openShiftPlan() {
        // The current moment, not midnight, converted by Utils.date2UnixTime, is the date sent for
        // the plan.
        int today = Utils.date2UnixTime(Calendar.getInstance().getTime());
        LoadingDialog.getInstance(LoadingDialog.DialogType.ShiftPlan).show(getActivity());
        // A Handler built with only a callback uses the calling thread's looper, so the answer is
        // handled on the main thread where the click ran; returning true marks the message
        // handled.
        ShiftManager.requestPlanShiftsByDate(today, new android.os.Handler(msg -> {
            // The dialog closes on any answer; the plan screen opens only while the fragment still
            // has an activity.
            LoadingDialog.getInstance(LoadingDialog.DialogType.ShiftPlan).close();
            if (getActivity() != null) ShiftPlanAct.show(getActivity());
            return true;
        }));
    }
}
