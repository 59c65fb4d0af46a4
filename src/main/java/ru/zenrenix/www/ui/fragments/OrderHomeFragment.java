/*
 * Chooses and hosts the driver's current order screen inside one child container,
 * fragment_order_home_container, and drives the bottom navigation panel above it. setFirstFragment
 * reads Core's taximeter data and shows one of these: order details, the combined-orders list, the
 * bill, a manual-sum screen, the taximeter, a border button or a no-order message. The queue and
 * prior tabs swap in order lists instead. update() reruns that choice, and while the fragment is
 * resumed every emission of ShiftManager.updateOrderSubject triggers it. Core observables push
 * bill/taximeter switches and combined-order parts while the view exists. prevItemIdAlarm carries
 * the tab chosen before the alarm tab across resume and back presses.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionNetwork;
import ru.zenrenix.www.core.data.network.photoinspection.PhotoInspectionSettingsResponse;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.extensions.FragmentManagerExtensionsKt;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.OrderHomeNavigationPanel;

@AndroidEntryPoint
public class OrderHomeFragment extends Hilt_OrderHomeFragment {
    /**
     * Fragment-manager tags; replaceOrUpdate and the other show methods look fragments up by these
     * tags to decide between reusing a fragment and replacing it.
     */
    private static final String TAG_TAXIMETER = "FRAGMENT_TAXIMETER";
    private static final String TAG_BILL = "FRAGMENT_BILL";
    private static final String TAG_HAND_SUM_ORDER = "FRAGMENT_HAND_SUM";
    private static final String TAG_ORDER_LIST_QUEUE = "FRAGMENT_ORDER_LIST_MY_QUEUE";
    private static final String TAG_ORDER_LIST_PRIOR = "FRAGMENT_ORDER_LIST_MY_PRIOR";
    private static final String TAG_MY_ORDER = "FRAGMENT_MY_ORDER";
    private static final String TAG_COMBINED_ORDERS = "FRAGMENT_COMBINED_ORDERS";
    private static final String TAG_ONE_BUTTON = "FRAGMENT_ONE_BUTTON";
    /**
     * Passed to OrderListFragment to pick which list it shows; prior() uses the first and
     * queueOrders() the second.
     */
    private static final int my_prior_code = -3;
    private static final int queue_code = -4;
    /**
     * Holds subscriptions whose lifetime is the view's; onDestroyView clears them.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    OrderHomeNavigationPanel orderHomeNavPanel;
    @Inject
    PhotoInspectionNetwork photoInspectionNetwork;
    @Inject
    AlarmNetwork alarmNetwork;
    private OrderFragment orderFragment;
    private CombinedOrdersFragment combinedOrdersFragment;
    /**
     * Exists only between onResume and onPause.
     */
    private Disposable orderDisposable;
    /**
     * Panel item that was selected before the alarm item (4) was chosen; 0 means nothing saved.
     */
    private int prevItemIdAlarm = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderHomeNavPanel = view.findViewById(R.id.nav_panel);
        orderHomeNavPanel.create();
        orderHomeNavPanel.setOnClickListener(new OrderHomeNavigationPanel.OnPanelClickListener() {
            @Override
            public void onClickBack() {
                backKeyDown();
                // Panel items as used here: 1 is the order/back item, 2 queue, 3 prior, 4 alarm.
                orderHomeNavPanel.updateSelectedItem(1);
            }

            @Override
            public void onClickQueue() {
                queueOrders();
                orderHomeNavPanel.updateSelectedItem(2);
            }

            @Override
            public void onClickPrior() {
                priorClick();
            }

            @Override
            public void onClickAlarm(boolean isLongClick) {
                // Saves the previous item only when alarm is not already selected, so a second
                // alarm tap does not overwrite it with 4.
                if (orderHomeNavPanel.getSelectedItem() != 4) {
                    prevItemIdAlarm = orderHomeNavPanel.getSelectedItem();
                }
                Core.alarm(getContext());

                // A long click raises the alarm but leaves the panel selection unchanged.
                if (!isLongClick) {
                    orderHomeNavPanel.updateSelectedItem(4);
                }
            }
        });

        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateMenuButtons();
        }

        compositeDisposable.addAll(
                Core.observeShowTaximeter()
                        .subscribe(pair -> showBillOrTaximeter(pair.first, pair.second)),

                Core.observeShowPartOfCurrentCombinedOrder()
                        .subscribe(data -> order(data.getIndex(), data.getView(), data.getOrder())),

                alarmNetwork.observeAlarmSettings()
                        .subscribe(obj -> updateAlarmButton(), LogUtils.INSTANCE::error)
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each order-update emission is delivered on the main thread and reruns update(), which
        // replaces child fragments and so must run there.
        orderDisposable = ShiftManager.updateOrderSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> update(), e -> Logger.error("orderDisposable " + e.getMessage()));
        CommonFragment fr = (CommonFragment) myFragmentManager.findFragmentById(R.id.fragment_order_home_container);
        if (fr != null) {
            // Detaching and re-attaching the child forces its view to be rebuilt on return to this
            // screen; the commit is not immediate.
            myFragmentManager.beginTransaction().detach(fr).attach(fr).commit();
            if (OrderListFragment.isShowingOrderList()) {
                fr.update();
                updateMyOrdersItem();
            }
        }
        // After an alarm press the saved tab is restored and no screen is recomputed. Otherwise
        // prior orders, when required, take over and items 1, 4 and 2 are disabled.
        if (prevItemIdAlarm != 0) {
            orderHomeNavPanel.updateSelectedItem(prevItemIdAlarm);
        } else if (Core.needShowPriorOrders()) {
            if (!OrderListFragment.isShowingOrderList()) {
                priorClick();
            } else {
                updateMyOrdersItem();
            }
            updateMenuItems(false);
        } else {
            if (!OrderListFragment.isShowingOrderList()) {
                setFirstFragment();
            } else {
                updateMyOrdersItem();
            }
        }
    }

    @Override
    public void onPause() {
        Logger.info("OHF OnPause()");
        super.onPause();
        // Stops order updates while paused; onResume subscribes again.
        if (orderDisposable != null && !orderDisposable.isDisposed()) {
            orderDisposable.dispose();
            orderDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void update() {
        updateAlarmButton();
        // Before the fragment manager or the taximeter data exist, only the alarm button is
        // refreshed.
        if (myFragmentManager == null || Core.getTaximeterData() == null) {
            return;
        }
        // The menu items are disabled exactly when prior orders must be shown.
        updateMenuItems(!Core.needShowPriorOrders());
        setFirstFragment();
    }

    @Override
    public boolean backKeyDown() {

        TaximeterData taximeterData = Core.getTaximeterData();
        // The parent handler and the visible child get the back press first; the cases below run
        // only if both decline it.
        if (super.backKeyDown() || backKeyDownCurrentFragment())
            return true;

        // For a non-empty combined order, back moves from any child to the combined list, and from
        // the list back to the home screen.
        if (taximeterData.getOrderData() != null && taximeterData.getOrderData().isCombinedOrders && !taximeterData.getOrderData().combinedOrders.isEmpty()) {
            if (FragmentManagerExtensionsKt.isVisibleFragment(myFragmentManager, TAG_COMBINED_ORDERS))
                finish();
            else
                combinedOrderList();
            return true;
        } else if (prevItemIdAlarm != 0) {
            prevItemIdAlarm = 0;
            orderHomeNavPanel.updateSelectedItem(0);
            return true;

        } else if (isExistOrder()) {
            // With an order, back from an order list or the combined list returns to the screen
            // setFirstFragment picks.
            if (isVisiblePriorOrQueue() || OrderListFragment.isShowingOrderList()) {
                prevItemIdAlarm = 0;
                setFirstFragment();
                return true;
            } else if (combinedOrdersFragment != null && combinedOrdersFragment.isVisible()) {
                prevItemIdAlarm = 0;
                setFirstFragment();
                return true;
            }
        }
        // Back from order details while the order state is Inside also returns to the chosen order
        // screen; any other case goes home.
        if (isExistOrder() && orderFragment != null && orderFragment.isVisible() && taximeterData.getOrderState() == Enums.OrderState.Inside) {
            prevItemIdAlarm = 0;
            setFirstFragment();
            return true;
        }
        return finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selected panel item is stored here and reapplied in onActivityCreated after
        // recreation.
        outState.putInt("orderHomeNavPanel", orderHomeNavPanel.getSelectedItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int panel = savedInstanceState.getInt("orderHomeNavPanel");
            orderHomeNavPanel.updateSelectedItem(panel);
        }
    }

    @Override
    public void onDestroy() {

        if (orderHomeNavPanel != null)
            orderHomeNavPanel.onDispose();
        super.onDestroy();
    }

    private void setFirstFragment() {
        // When prior orders must be shown and there is no order, the current child is left as is.
        if (Core.needShowPriorOrders() && !isExistOrder()) {
            return;
        }
        boolean needShowCombinedOrders = false;
        if (isExistOrder()) {
            TaximeterData taximeterData = Core.getTaximeterData();
            if (taximeterData.getOrderData().isCombinedOrders && !taximeterData.getOrderData().combinedOrders.isEmpty() && (combinedOrdersFragment == null || !combinedOrdersFragment.isVisible())) // ещё не показали весь список
                needShowCombinedOrders = true;// разбираем нужно ли показать весь список объединённых заказов
            // The first matching branch wins. For example, a combined order in state Inside that
            // is not terminated, with its list already visible, matches none of them, so the list
            // stays.
            if (!taximeterData.getOrderState().isInside() && !taximeterData.getOrderState().isBorder())
                order();
            else if (taximeterData.getState().isTerminated()) // состояние водителя в заказе
                bill();
            else if (needShowCombinedOrders) // разбираем нужно ли показать весь список объединённых заказов
                combinedOrderList();
            else if (!taximeterData.getOrderData().isCombinedOrders || taximeterData.getOrderData().combinedOrders.isEmpty() || combinedOrdersFragment == null || !combinedOrdersFragment.isVisible()) {
                // Non-combined orders, and combined orders whose list is not visible, end on the
                // manual-sum screen or the taximeter.
                if (taximeterData.getOrderData().handSum) // ручной заказ
                    handSumOrder();
                else {
                    Logger.info("OHF show taximeter");
                    taximeter();
                }
            }
        } else {
            // Without an order, the server's border setting decides between the border button and
            // the no-order message.
            if (ServerSettings.isUseBorder())
                border();
            else
                showNotOrderText();
        }
        updateAlarmButton();
        if (orderHomeNavPanel != null)
            orderHomeNavPanel.updateSelectedItem(1);
        PhotoInspectionSettingsResponse setings = photoInspectionNetwork.getPhotoInspectionSettings();
        boolean isInspectionNeed = setings.isNeedPlan() || setings.isNeedExpress();
        // A blocked driver, or a due photo inspection with no order, leaves this screen for home
        // right after it is set up.
        if (Core.getDriverBlock() || (isInspectionNeed && !Core.isExistOrder()))
            finish();
    }

    private boolean isExistOrder() {
        // Tolerates missing taximeter data by reporting no order.
        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        return taximeterData != null && taximeterData.isExistOrder();
    }

    public boolean isTaximeterVisible() {
        CommonFragment taximeterFragment = (CommonFragment) myFragmentManager.findFragmentByTag(TAG_TAXIMETER);
        CommonFragment handSumOrderFragment = (CommonFragment) myFragmentManager.findFragmentByTag(TAG_HAND_SUM_ORDER);
        // True only when taximeter data exists and either the taximeter or the manual-sum fragment
        // is visible.
        return (Core.getTaximeterDataUnsafe() != null)
                && (taximeterFragment != null && taximeterFragment.isVisible() || handSumOrderFragment != null && handSumOrderFragment.isVisible());
    }

    private boolean isVisiblePriorOrQueue() {
        return (myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_QUEUE) != null && myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_QUEUE).isVisible()) || (myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_PRIOR) != null && myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_PRIOR).isVisible());
    }

    public boolean finish() {
        // Returns false, doing nothing, when detached or hidden; otherwise asks MainActivity to go
        // home.
        if (getActivity() == null || !isVisible())
            return false;
        ((MainActivity) getActivity()).setNavigationToHome();
        ((MainActivity) getActivity()).home();
        return true;
    }

    private void queueOrders() {
        // Built only when no fragment with this tag exists, so repeated taps keep the existing
        // list; prior() does the same.
        if (myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_QUEUE) == null) {
            CommonFragment fragment = new OrderListFragment(queue_code);
            replaceFragment(R.id.fragment_order_home_container, fragment, TAG_ORDER_LIST_QUEUE);
        }
    }

    private void prior() {
        if (myFragmentManager.findFragmentByTag(TAG_ORDER_LIST_PRIOR) == null) {
            CommonFragment fragment = new OrderListFragment(my_prior_code);
            replaceFragment(R.id.fragment_order_home_container, fragment, TAG_ORDER_LIST_PRIOR);
        }
    }

    private void priorClick() {
        prior();
        orderHomeNavPanel.updateSelectedItem(3);
    }

    /**
     * Reselects whichever list OrderListFragment reports as current, the prior list or the queue.
     */
    private void updateMyOrdersItem() {
        if (OrderListFragment.isMyPrior()) {
            priorClick();
        } else {
            orderHomeNavPanel.updateSelectedItem(2);
            queueOrders();
        }
    }

    public void combinedOrderList() {
        // Opens the list at index 0 in CurrentOrder mode with park id 0.
        combinedOrderList(0, Enums.OrderViewActEnum.CurrentOrder, 0);
    }

    public void combinedOrderList(int index, Enums.OrderViewActEnum view, int parkId) {
        // One cached instance is reused; it is added only when no fragment carries the tag, but
        // setData runs on every call so a shown list still gets the new position.
        if (combinedOrdersFragment == null)
            combinedOrdersFragment = new CombinedOrdersFragment();
        CommonFragment currentFragment = (CommonFragment) myFragmentManager.findFragmentByTag(TAG_COMBINED_ORDERS);
        if (currentFragment == null)
            replaceFragment(R.id.fragment_order_home_container, combinedOrdersFragment, TAG_COMBINED_ORDERS);

        combinedOrdersFragment.setData(index, view, parkId);
    }

    public boolean order(final int index, final Enums.OrderViewActEnum view, final OrderListItem order) {
        if (orderFragment == null)
            orderFragment = new OrderFragment();
        // Same reuse pattern as combinedOrderList: add when the tag is absent, always pass the new
        // data.
        final Fragment fragment = myFragmentManager.findFragmentByTag(TAG_MY_ORDER);
        if (fragment == null)
            replaceFragment(R.id.fragment_order_home_container, orderFragment, TAG_MY_ORDER);
        orderFragment.setOrderData(index, view, order);
        return true;
    }

    public boolean order() {
        Fragment currentFragment = myFragmentManager.findFragmentByTag(TAG_MY_ORDER);
        // A visible fragment under this tag that is not the cached instance, such as one the
        // fragment manager recreated, is adopted instead of being replaced.
        if (currentFragment != null && currentFragment.isVisible() && (orderFragment == null || !orderFragment.isVisible())) {
            orderFragment = (OrderFragment) currentFragment;
            // Index -1 with CurrentOrder selects the driver's current order.
            orderFragment.setOrderData(-1, Enums.OrderViewActEnum.CurrentOrder, 0);
            return true;
        }
        if (orderFragment == null)
            orderFragment = new OrderFragment();
        replaceFragment(R.id.fragment_order_home_container, orderFragment, TAG_MY_ORDER);
        orderFragment.setOrderData(-1, Enums.OrderViewActEnum.CurrentOrder, 0);
        return true;
    }

    public void handSumOrder() {
        CommonFragment newFragment = new HandSumFragment();
        replaceOrUpdate(TAG_HAND_SUM_ORDER, newFragment);
    }

    private void border() {
        CommonFragment newFragment = new OneButtonFragment(getString(R.string.menu_border), R.drawable.sel_rounding_button_green, v -> Core.showSelectBorderType(getActivity()));
        replaceOrUpdate(TAG_ONE_BUTTON, newFragment);
    }

    private void showNotOrderText() {
        CommonFragment newFragment = new OneButtonFragment(getString(R.string.s_no_my_order));
        replaceOrUpdate(TAG_ONE_BUTTON, newFragment);
    }

    public void taximeter() {
        // Clears the order-list shown flag before the taximeter takes over the container.
        OrderListFragment.isShowedOrderList = false;
        CommonFragment newFragment = new TaximeterFragment();
        replaceOrUpdate(TAG_TAXIMETER, newFragment);
    }

    public void bill() {
        CommonFragment newFragment = new BillFragment();
        replaceOrUpdate(TAG_BILL, newFragment);
    }

    private void replaceOrUpdate(String currentTag, CommonFragment newFragment) {
        Logger.info("replaceOrUpdate OHF " + currentTag + " " + newFragment + " " + myFragmentManager.getFragments());
        try {
            CommonFragment currentFragment = (CommonFragment) myFragmentManager.findFragmentByTag(currentTag);
            // A visible fragment under the same tag is updated in place and the new instance is
            // dropped. TAG_ONE_BUTTON is always replaced because the border button and the
            // no-order message share it with different content.
            if (currentFragment != null && !currentTag.equals(TAG_ONE_BUTTON) && currentFragment.isVisible())
                currentFragment.update();
            else
                replaceFragment(R.id.fragment_order_home_container, newFragment, currentTag);
        } catch (Exception e) {
            // A failed lookup or replacement is logged and the current child stays.
            Logger.error(e);
        }
    }

    private void updateAlarmButton() {
        // Needs both the panel and the view, so calls before onViewCreated or after the view is
        // gone do nothing.
        if (orderHomeNavPanel != null && getView() != null)
            orderHomeNavPanel.updateAlarmButton(getView().findViewById(R.id.topmostView));
    }

    private void updateMenuItems(boolean isEnable) {
        // Item 3, the prior list, is never disabled here.
        orderHomeNavPanel.setEnabled(1, isEnable);
        orderHomeNavPanel.setEnabled(4, isEnable);
        orderHomeNavPanel.setEnabled(2, isEnable);
    }

    private void showBillOrTaximeter(Boolean isTerminated, Boolean isHandSum) {
        // Termination takes precedence: a terminated manual-sum order shows the bill.
        if (isTerminated) {
            bill();
        } else if (isHandSum) {
            handSumOrder();
        } else {
            taximeter();
        }
    }

}
