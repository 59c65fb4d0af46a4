/*
 * Shows parkings as pages of buttons in a ViewPager, with rows and columns per page taken from
 * Preferences for portrait or landscape rotation. Each emission of Core.updateParkingSubject
 * either rebuilds the adapter when the number of parkings changed or refreshes the buttons in
 * place, then redraws the page counter. A tap on a parking button records it as selected, reports
 * the page and parking to a ParkingListContract host, requests park info from the network and
 * opens that parking's order list in MainActivity.
 */
package ru.zenrenix.www.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.ParkingItem;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.ui.ParkingListContract;

public class ParkFragment extends CommonFragment {

    ViewPager viewPager;
    ParkingAdapter parkingAdapter;
    private int parkRowCount = 0;
    private int parkColCount = 0;
    /**
     * -1 means no page was requested; with arguments present but the key missing, getInt yields 0
     * and the first page is forced.
     */
    private int pageNum = -1;
    private Disposable parkingViewPagerObserver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPagerParking);
        if (getArguments() != null) {
            pageNum = getArguments().getInt("FRAGMENT_MENU");
        }
        setDisplayParams();
        parkingAdapter = new ParkingAdapter(Core.getParkingList(), parkRowCount, parkColCount, parkButtonListener);
        viewPager.setAdapter(parkingAdapter);
        updatePageCounter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageCounter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        parkingAdapter.notifyDataSetChanged();
    }

    /**
     * Rotations 0 and 180 count as portrait and 90 and 270 as landscape. Grid size is reread on
     * each update, so a rotation changes the layout.
     */
    private void setDisplayParams() {
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        int orientationDisplay = windowManager.getDefaultDisplay().getRotation();
        if (orientationDisplay == Surface.ROTATION_0 || orientationDisplay == Surface.ROTATION_180) {
            parkRowCount = Preferences.getPortParkRows();
            parkColCount = Preferences.getPortParkCols();
        } else {
            parkRowCount = Preferences.getLandParkRows();
            parkColCount = Preferences.getLandParkCols();
        }
    }

    private void updateViewPager() {
        setDisplayParams();
        // Only the counts are compared: a list of the same size with different items takes the
        // in-place refresh path.
        if (parkingAdapter.getParkingCount() != Core.getParkingList().size()) {
            parkingAdapter = new ParkingAdapter(Core.getParkingList(), parkRowCount, parkColCount, parkButtonListener);
            viewPager.setAdapter(parkingAdapter);
        } else {
            parkingAdapter.updateParkButtons();
            parkingAdapter.notifyDataSetChanged();
        }
        updatePageCounter();
    }

    /**
     * Intentionally empty here; refreshing is driven by updateParkingSubject instead.
     */
    @Override
    public void update() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Jumps without animation, and only when the pager is not already on the requested page.
        if (pageNum != -1) {
            if (viewPager.getCurrentItem() != pageNum) {
                viewPager.setCurrentItem(pageNum, false);
            }
        }
        // Subscribed once and disposed only in onDestroy, so updates keep arriving while the
        // fragment is paused.
        if (parkingViewPagerObserver == null) {
            parkingViewPagerObserver = Core.updateParkingSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(b -> updateViewPager());
        }
    }

    @Override
    public void onDestroy() {
        if (parkingViewPagerObserver != null) {
            parkingViewPagerObserver.dispose();
        }
        super.onDestroy();
    }

    private View.OnClickListener parkButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Assumes the clicked view is a Button tagged with its ParkingItem; any other view or
            // tag fails the cast.
            Button btn = (Button) view;
            ParkingItem parkingItem = (ParkingItem) btn.getTag();
            ParkOrdersFragment.Companion.setSelectedParkingId(parkingItem.id);
            setShowParkingOrders(viewPager.getCurrentItem(), parkingItem.id);
            showParksDialog(parkingItem);
        }
    };

    private void showParksDialog(final ParkingItem parkingItem) {
        // The info request goes out before the list opens; the cast assumes the host activity is a
        // MainActivity.
        Network.getInstance().sendParkInfoReq(parkingItem.id);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).orderList(parkingItem.id);
        }
    }

    private void updatePageCounter() {
        if (getView() == null) return;
        TextView currentPage = getView().findViewById(R.id.textCounter);
        if (parkingAdapter.getCount() > 1 && getContext() != null) {
            // The page number is one-based: on the third of five pages the text ends in 3/5. With
            // a single page or no context the counter is hidden.
            currentPage.setText(getContext().getString(R.string.s_page) + (viewPager.getCurrentItem() + 1) + "/" + parkingAdapter.getCount());
            currentPage.setVisibility(View.VISIBLE);
        } else {
            currentPage.setVisibility(View.GONE);
        }
    }

    /**
     * Hosts that do not implement ParkingListContract are simply not told about the selection.
     */
    private void setShowParkingOrders(int pageNum, int parkId) {
        if (getActivity() != null && getActivity() instanceof ParkingListContract) {
            ((ParkingListContract) getActivity()).showingParkingList(pageNum, parkId);
        }
    }
}
