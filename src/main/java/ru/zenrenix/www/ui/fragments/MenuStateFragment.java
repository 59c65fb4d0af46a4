/*
 * Shows the shift start/stop button and the list of crew states in the menu. update() computes the
 * button's text, background, enabled state and visibility, and whether the list is shown. It
 * reruns whenever the shift flag, location status or connection stream emits. A click stops a
 * shift or prepares to start one, disables the button until the next update, and logs an analytics
 * event. The crew-state list is filled through a listener that is registered only while the
 * fragment is resumed.
 */
package ru.zenrenix.www.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.CrewStates;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.misc.CrewState;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.view.MenuStateList;
import ru.zenrenix.www.view.SimpleButton;

@AndroidEntryPoint
public class MenuStateFragment extends Hilt_MenuStateFragment {

    /**
     * Its location-status stream both triggers updates and, read synchronously in update(),
     * decides whether a shift may start.
     */
    @Inject
    LocationSource primaryLocationSource;

    private MenuStateList menuStateList;
    private SimpleButton simpleButton;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_state, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuStateList = view.findViewById(R.id.crew_state_list);
        simpleButton = view.findViewById(R.id.shiftButton);

        if (getContext() != null) {
            // The dimension resource chosen by Preferences is converted to pixels and applied as a
            // raw px size.
            simpleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Preferences.getSingleDescriptionTextSize()));
        }

        simpleButton.setOnClickListener(v -> {
            // Reads the current shift flag synchronously; blockingFirst holds the main thread
            // until the subject has a value.
            final boolean isShiftOn = ShiftManager.updateCurrentShiftSubject.blockingFirst();
            // An active order blocks both actions: only a toast is shown, and the button stays
            // enabled and no event is sent.
            if (Core.isExistOrder()) {
                Core.showToast(R.string.s_shift_off_on_order);
                return;
            } else if (isShiftOn) {
                ShiftManager.offShift();
            } else {
                Network.getInstance().prepareBeforeStartShift();
            }
            // Stays disabled until the next update(), run by the shift, location or connection
            // stream, sets it again.
            simpleButton.setEnabled(false);
            if (getActivity() instanceof MainActivity) {
                // The event name reflects the state before the click: "on_stop_shift_click" when a
                // shift was on.
                EventModel eventModel = new EventModel(isShiftOn ? "on_stop_shift_click" : "on_start_shift_click");
                ((MainActivity) getActivity()).sendStatEvent(eventModel);
            }
        });

        // The combiner always yields true and the value is ignored; the stream only triggers
        // update(), and it first emits once all three sources have emitted.
        compositeDisposable.add(
                Observable.combineLatest(
                        ShiftManager.updateCurrentShiftSubject,
                        primaryLocationSource.observeLocationStatus(),
                        Network.getInstance().observeIsConnected(),
                        (isShiftActive, isLocationProviderEnabled, isConnected) -> true
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(isSimpleButtonActive -> update())
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        update();
        // Registered after the first redraw; onPause removes it.
        CrewStates.setUpdateCrewStateListListener(updateCrewStateListListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        CrewStates.setUpdateCrewStateListListener(null);
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, keeps the container accepting later additions, so a recreated view
        // can add to it.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * Слушатель обновления списка состояний экипажа. {@link CrewStates.UpdateCrewStateListListener}.
     */
    private final CrewStates.UpdateCrewStateListListener updateCrewStateListListener = new CrewStates.UpdateCrewStateListListener() {
        @Override
        public void update(ArrayList<CrewState> states) {
            // The list is null before onViewCreated, in which case the states are not shown.
            if (menuStateList != null) {
                // Taps are allowed only when Core reports a successful authorization and
                // isTMDisconnected is false.
                menuStateList.setEnabled(Core.getSuccessAuth() && !Core.isTMDisconnected());
                menuStateList.setList(states, v -> {
                    if (menuStateList != null) {
                        // Disabled at once so a second tap cannot be sent while the chosen state
                        // is in flight; only a later list update can enable it again.
                        menuStateList.setEnabled(false);
                    }
                    // Each item's tag carries its CrewState, and that state's id is what gets
                    // sent.
                    CrewState state = (CrewState) v.getTag();
                    CrewStates.sendCrewState(state.id);
                });
            }
        }
    };

    @Override
    public void update() {
        // All three sources are read synchronously, so each must already hold a value; the
        // combineLatest trigger fires only after they do.
        final boolean isShift = ShiftManager.updateCurrentShiftSubject.blockingFirst();
        final boolean isLocationProviderEnabled = primaryLocationSource.observeLocationStatus().blockingFirst();
        final boolean isConnected = Network.getInstance().observeIsConnected().blockingFirst();
        // Example: connected and authorized with no shift, the button is enabled if starting is
        // allowed and either getUseFinishShiftWithoutCoords is false or location is on; during a
        // shift only isCanFinishShift matters.
        final boolean isActiveSimpleButton = isConnected && Core.getSuccessAuth() &&
                ((isShift && ServerSettings.isCanFinishShift()) ||
                        (!isShift && ServerSettings.isCanStartShift() && (!ServerSettings.getUseFinishShiftWithoutCoords() || isLocationProviderEnabled)));

        if (simpleButton != null) {
            String simpleButtonText = getString(isShift ? R.string.menu_stop_shift : R.string.menu_start_shift);
            simpleButton.setText(simpleButtonText.toUpperCase());

            if (getContext() != null) {
                int backgroundRes = R.drawable.sel_rounding_button;
                // Neutral background until authorization succeeds; after that, red during a shift
                // and blue otherwise.
                if (Core.getSuccessAuth()) backgroundRes = isShift ? R.drawable.sel_rounding_button_red : R.drawable.sel_rounding_button_blue;
                simpleButton.setBackground(ContextCompat.getDrawable(getContext(), backgroundRes));
            }

            simpleButton.setEnabled(isActiveSimpleButton);
            // Visibility depends on ShiftManager alone, apart from the enabled state.
            simpleButton.setVisibility(ShiftManager.isVisibleStartFinish() ? View.VISIBLE : View.GONE);
        }

        if (menuStateList != null) {
            // Crew states are shown only during a shift.
            menuStateList.setVisibility(!isShift ? View.GONE : View.VISIBLE);
        }
    }

}
