/*
 * The navigation panel swaps one child of fragmentHomeContainer between a ParkFragment and an
 * OrderListFragment built with code -1 or -2, and marks the chosen item. The first child is picked
 * only on first creation, by ServerSettings.isDontShowParks; after recreation the fragment manager
 * restores the child itself. Changes of the alarm settings and calls to update both redraw the
 * alarm button, and update also forwards the refresh to whatever child the container holds. The
 * binding and the alarm subscription live only between onViewCreated and onDestroyView.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Inject;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.core.data.network.alarm.AlarmNetwork;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.databinding.FragmentHomeBinding;
import ru.zenrenix.www.view.HomeNavigationPanel;

/**
 * Home tab: the parkings, the free orders and the free prior orders in one container, chosen on
 * the navigation panel, with the alarm button.
 */
@AndroidEntryPoint
public class HomeFragment extends Hilt_HomeFragment {
    /**
     * Read from this fragment's arguments by parks and passed on under the same key to
     * ParkFragment.
     */
    private static final String ARGUMENT_PAGE_NUM = "FRAGMENT_MENU";
    private static final String ARGUMENT_PARK_ID = "HOME_PARK_ID";
    /**
     * Tags let orderList tell whether that list is already in the container.
     */
    private static final String TAG_PARK = "FRAGMENT_HOME_PARK";
    private static final String TAG_FREE = "FRAGMENT_HOME_FREE";
    private static final String TAG_PRIOR = "FRAGMENT_HOME_PRIOR";
    // Codes of OrderListFragment: all free orders and the free prior orders
    private static final int free_code = -1;
    private static final int prior_code = -2;

    @Inject
    AlarmNetwork alarmNetwork;
    private FragmentHomeBinding binding;
    /**
     * Cleared, not disposed, in onDestroyView, so a recreated view can add its alarm subscription
     * to it again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Example: newInstance(3, 12) later makes parks hand page 3 to ParkFragment; a HomeFragment
     * made without arguments hands it -1.
     */
    public static HomeFragment newInstance(int parkingPageNum, int homeParkId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUM, parkingPageNum);
        args.putInt(ARGUMENT_PARK_ID, homeParkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.navPanel.create();
        binding.navPanel.setOnClickListener(new HomeNavigationPanel.OnPanelClickListener() {
            @Override
            public void onClickPark() {
                parks();
            }

            @Override
            public void onClickFree() {
                orderList(free_code, TAG_FREE, HomeNavigationPanel.FREE);
            }

            @Override
            public void onClickPrior() {
                orderList(prior_code, TAG_PRIOR, HomeNavigationPanel.PRIOR);
            }

            @Override
            public void onClickAlarm(boolean isLong) {
                Core.alarm(getContext());
            }
        });
        // Every emission only redraws the alarm button; an error is logged and ends the
        // subscription until the view is created again.
        compositeDisposable.add(alarmNetwork.observeAlarmSettings()
                .subscribe(obj -> updateAlarmButton(), LogUtils.INSTANCE::error));
        // After a restore the container's child is already back, so replacing it here would
        // discard the restored page.
        if (savedInstanceState == null) {
            if (ServerSettings.isDontShowParks())
                orderList(free_code, TAG_FREE, HomeNavigationPanel.FREE);
            else
                parks();
        }
    }

    @Override
    public void onDestroyView() {
        // The alarm subscription ends with the view it draws on, and the panel is released before
        // the binding is dropped.
        compositeDisposable.clear();
        binding.navPanel.onDispose();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void update() {
        // May be called before the view exists or after it is destroyed; both cases return without
        // work.
        if (binding == null || myFragmentManager == null) return;
        updateAlarmButton();
        // The cast expects every child placed in this container to be a CommonFragment; an empty
        // container just skips the forward.
        CommonFragment fragment = (CommonFragment) myFragmentManager.findFragmentById(binding.fragmentHomeContainer.getId());
        if (fragment != null) fragment.update();
    }

    private void parks() {
        ParkFragment fragment = new ParkFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUM, getArguments() != null ? getArguments().getInt(ARGUMENT_PAGE_NUM, -1) : -1);
        fragment.setArguments(args);
        replaceFragment(binding.fragmentHomeContainer.getId(), fragment, TAG_PARK);
        binding.navPanel.updateSelectedItem(HomeNavigationPanel.PARK);
    }

    private void orderList(int code, String tag, int item) {
        // When the list under this tag is already shown it is kept, so tapping the selected item
        // again does not rebuild it; the panel selection is still set.
        if (myFragmentManager.findFragmentByTag(tag) == null)
            replaceFragment(binding.fragmentHomeContainer.getId(), new OrderListFragment(code), tag);
        binding.navPanel.updateSelectedItem(item);
    }

    private void updateAlarmButton() {
        if (binding != null)
            binding.navPanel.updateAlarmButton(binding.topmostView);
    }
}
