/*
 * Screen for an order whose sum the driver enters by hand. onViewCreated wires the buttons to this
 * fragment and restores any hand sum already stored in TaximeterData. update() redraws the
 * caption, the payment parts and the release label from the current taximeter and order data.
 * While resumed, the fragment is the release timer listener: ticks rewrite the release label, and
 * a finished timer triggers a full update. A long press on the calc button runs finishOrder, which
 * checks the typed sum, stores it and asks TaximeterData to calculate the order and show the bill.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import dagger.hilt.android.EntryPointAccessors;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.NavigatorManager;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.core.data.network.NetworkProvider;
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl;
import ru.zenrenix.www.databinding.FragmentHandSumBinding;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.ui.ListAct;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Utils;

/**
 * Order with a hand-entered sum: the driver types the sum (not below the order minimum unless
 * allowed) and finishes the order with a long press; shows the payment parts and the release
 * button (the driver's release screen when the server uses it).
 */
public class HandSumFragment extends CommonFragment implements TimerContract, View.OnLongClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. update and onTimerTick check it for null
     * because a timer callback can arrive after the view is gone.
     */
    private FragmentHandSumBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHandSumBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a long press is handled for the calc button; a plain tap on it is not handled by
        // this fragment.
        binding.calcBtn.setAnimView(binding.topmostView);
        binding.calcBtn.setOnLongClickListener(this);
        // These buttons share one handler, onClick, which tells them apart by object identity.
        binding.btnRelease.setOnClickListener(this);
        binding.btnMap.setOnClickListener(this);
        binding.btnOrderInfo.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        // A zero or missing stored sum leaves the field empty rather than showing 0.
        if (taximeterData != null && taximeterData.getCurHandSum() > 0)
            binding.textSumEdit.setText(Utils.amnt2Str(taximeterData.getCurHandSum()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set only when taximeter data exists, and onPause removes it under the
        // same check, so ticks stop while the screen is paused.
        if (Core.isTaximeterNotNull())
            Core.getTaximeterData().initReleaseTimerListener(this);
        update();
    }

    @Override
    public void onPause() {
        if (Core.isTaximeterNotNull())
            Core.getTaximeterData().initReleaseTimerListener(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void update() {
        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        // Without a view, taximeter data or order data, nothing is drawn.
        if (binding == null || taximeterData == null || taximeterData.getOrderData() == null) return;
        OrderData order = taximeterData.getOrderData();
        binding.editCaptionText.setText(taximeterData.getCaption());
        binding.cashAmntText.setText(Utils.amnt2Str(order.cashSum));
        binding.cashlessAmntText.setText(Utils.amnt2Str(order.cashlessSum));
        // The cashless row depends on the amount being above 0, while the bank card and bonus rows
        // follow flags from TaximeterData.
        setViewVisibility(binding.cashlessRow, order.cashlessSum > 0);
        binding.bankCardAmntText.setText(Utils.amnt2Str(taximeterData.getBankCardSum()));
        setViewVisibility(binding.bankcardRow, taximeterData.isVisibleBankCardRow());
        binding.bonusAmntText.setText(Utils.amnt2Str(order.bonusSum));
        setViewVisibility(binding.bonusRow, taximeterData.isVisibleBonusRow());
        setViewVisibility(binding.btnMap, Preferences.isUseNavigator());
        setViewVisibility(binding.btnMore, taximeterData.isVisibleTariffButton());
        // The label is the release string followed by the remaining release time text; onTimerTick
        // later rewrites this same label.
        binding.btnRelease.setText(getString(R.string.btn_release) + taximeterData.getReleaseTimeText());
    }

    @Override
    public void onClick(View v) {
        // The release settings are read with blockingFirst, so the click handler waits until the
        // observable delivers its first value.
        if (v == binding.btnRelease) {
            // With the server's release module the driver says where and when himself, else the time to the route's end goes
            if (EntryPointAccessors.fromApplication(requireContext(), NetworkProvider.class).getDriverReleaseNetwork()
                    .observeDriverReleaseSettings().blockingFirst().isUsedDriverRelease())
                RouterMediatorImpl.INSTANCE.navigateToDriverRelease(getContext());
            else
                Core.calcTimeForDriverRelease(getContext());
        } else if (v == binding.btnMap) {
            // The route point picker launcher is passed only when MainActivity hosts the fragment;
            // any other host passes null.
            NavigatorManager.startNavigatorWithOrderRoute(getContext(), false,
                    getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getRoutePointPickerLauncher() : null);
        } else if (v == binding.btnOrderInfo) {
            Orders.showCurrentOrderInfo();
        } else if (v == binding.btnMore) {
            // A null or empty list of script buttons opens nothing.
            ArrayList<TMDriverClasses.ListItem> list = Core.getTaximeterData().getScriptBtnsList();
            if (list != null && !list.isEmpty())
                ListAct.show(Core.getString(R.string.taximetr_select_button), R.drawable.ic_more, getContext(), list, 1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows it; other views are left
        // unconsumed.
        if (v == binding.calcBtn) {
            finishOrder();
            return true;
        }
        return false;
    }

    /**
     * The sum may not be below the order minimum unless the tariff allows it; then the bill is
     * shown.
     */
    private void finishOrder() {
        TaximeterData taximeterData = Core.getTaximeterData();
        // Commas become dots so both decimal marks parse, e.g. "150,5" gives 150.5. Text that does
        // not parse gives the default 0, which the check below refuses.
        String text = binding.textSumEdit.getText() == null ? "" : binding.textSumEdit.getText().toString();
        float sum = Utils.str2Float(text.replace(',', '.'), 0);
        float minSum = taximeterData.getOrderData().minHandSum;
        // For example, with minHandSum 300 a sum of 250 is refused unless getHandSumLessRestrict()
        // is true. Zero or a negative sum is always refused, and 300 itself passes because the
        // comparison is strict.
        if (sum <= 0 || (sum < minSum && !taximeterData.getHandSumLessRestrict())) {
            Core.showToast(getString(R.string.s_hand_sum_less_min, Utils.amnt2Str(minSum)));
            return;
        }
        // The sum is stored before calcOrderAndShowBill runs and stays stored even if that call
        // returns false, so onViewCreated shows it again later.
        taximeterData.setCurHandSum(sum);
        // MainActivity.order() runs only when the calculation returns true and MainActivity hosts
        // the fragment.
        if (taximeterData.calcOrderAndShowBill() && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).order();
    }

    @Override
    public void onTimerTick(@NonNull TaximeterTimerType type, @NonNull String text) {
        // Only RELEASE ticks are handled; ticks of other timer types are ignored.
        if (type == TaximeterTimerType.RELEASE && binding != null)
            binding.btnRelease.setText(getString(R.string.btn_release) + text);
    }

    @Override
    public void onTimerFinish(@NonNull TaximeterTimerType type) {
        // Any finished timer redraws the whole screen, which also resets the release label from
        // getReleaseTimeText.
        update();
    }
}
