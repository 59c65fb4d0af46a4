/*
 * Shows the driver's profile row in a menu: name, car number, crew code, car description, a bold
 * referral code with a share button, and a star rating with its number. Two Rx subscriptions made
 * in onViewCreated and cleared in onDestroyView show or hide a performance indicator label and
 * fill it, using driver settings and driver info. update() refills every other field on each
 * resume and whenever the rating storage or DriverInfo calls back. The fragment registers itself
 * with both as listener in onResume and removes itself in onPause, so those callbacks reach it
 * only while it is resumed.
 */
package ru.zenrenix.www.ui.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Priority.PriorityStorage;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.network.driverinfo.DriverInfoNetwork;
import ru.zenrenix.www.core.domain.defaultoptional.DefaultOptional;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.interfaces.UpdateValueListener;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.view.MenuProfilePanel;

/**
 * Implements both listener interfaces so it can register itself with PriorityStorage and
 * DriverInfo; update(Object) ignores the value and redraws everything.
 */
@AndroidEntryPoint
public class MenuProfileFragment extends Hilt_MenuProfileFragment implements UpdateListener, UpdateValueListener {

    /**
     * Hilt sets this when the fragment attaches, before onViewCreated dereferences it to build
     * both subscriptions.
     */
    @Inject
    DriverInfoNetwork driverInfoNetwork;

    /**
     * Null until onViewCreated, so update and onStop check it before use.
     */
    MenuProfilePanel menuProfilePanel;
    /**
     * Holds both view-bound subscriptions; being final, the same container is cleared in
     * onDestroyView and refilled by the next onViewCreated.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View profileRow = view.findViewById(R.id.ll_profile);
        // The fragment itself is the click listener for the whole profile row.
        profileRow.setOnClickListener(this);

        menuProfilePanel = view.findViewById(R.id.menu_profile_panel);
        TextView performanceIndicatorView = view.findViewById(R.id.text_performance_indicator);
        // Both streams drop empty optionals, so the label keeps its last state until a value
        // arrives, and both switch to the main thread before touching the view; the driver-info
        // text uses "%s", so a null indicator prints as "null".
        compositeDisposable.addAll(
                driverInfoNetwork.observeDriverSettings()
                        .filter(DefaultOptional::isPresent)
                        .map(DefaultOptional::get)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(driverInfoResponse -> {
                            // The settings flag alone decides whether the label is shown; GONE
                            // also removes its space from the layout.
                            if (driverInfoResponse.isPerformanceIndicatorEnabled()) {
                                performanceIndicatorView.setVisibility(View.VISIBLE);
                            } else {
                                performanceIndicatorView.setVisibility(View.GONE);
                            }
                        })
                        .subscribe(),
                driverInfoNetwork.observeDriverInfo()
                        .filter(DefaultOptional::isPresent)
                        .map(DefaultOptional::get)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(driverInfoResponse ->
                                performanceIndicatorView.setText(String.format("%s", driverInfoResponse.getPerformanceIndicator()))
                        ).subscribe()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws first because values may have changed while paused, when no listener was
        // registered.
        update();
        // Registered after the redraw; onPause sets both back to null so a paused fragment gets no
        // callbacks.
        PriorityStorage.INSTANCE.setUpdateRatingValueListener(this);
        DriverInfo.setUpdateDriverInfoListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Changes made while paused are picked up by the update() call in the next onResume.
        PriorityStorage.INSTANCE.setUpdateRatingValueListener(null);
        DriverInfo.setUpdateDriverInfoListener(null);
    }

    /* (non-Javadoc)
     * @see ru.zenrenix.www.interfaces.UpdateListener#update()
     */
    @Override
    public void update() {
        // Without a view there is nothing to fill, so calls before onCreateView or after
        // onDestroyView do nothing.
        if (getView() == null) {
            return;
        }

        // Texts are looked up inside the ll_profile row, so the ids filled through this view must
        // be inside it.
        LinearLayout view = getView().findViewById(R.id.ll_profile);
        DriverInfo drvInfo = Core.getTaximeterData().getDrvInfo();
        setTextInTextView(view.findViewById(R.id.title), drvInfo.getDrvName());

        setTextInTextView(view.findViewById(R.id.textCarNumber), DriverInfo.carGosnumber);
        // With no attached activity there is no context for the crew label and car info, so those
        // lines are hidden instead of filled.
        if(getActivity() == null){
            setViewVisibility(R.id.car, false);
            setViewVisibility(R.id.crew, false);
        } else {
            // Builds "<crew label>: <crewCode>", for example crew code 12 gives "<crew label>:
            // 12".
            setTextInTextView(view.findViewById(R.id.crew), getActivity().getString(R.string.crew).concat(": ").concat(DriverInfo.crewCode));
            SpannableStringBuilder carInfo = drvInfo.getInfoForPanel(getActivity());
            // The car line shows only when the panel text is non-empty; it is set as a plain
            // string, so any spans in carInfo are dropped.
            setViewVisibility(R.id.car, !carInfo.toString().isEmpty());
            String carName = carInfo.toString();
            setTextInTextView(view.findViewById(R.id.car), carName);
        }

        SpannableStringBuilder refCode = new SpannableStringBuilder(DriverInfo.refCode);
        // The bold span covers the whole code and is copied along when the code is appended after
        // "<my code label>: ", so only the code part is bold.
        refCode.setSpan(new StyleSpan(Typeface.BOLD), 0, refCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder refCodeLinkText = new SpannableStringBuilder(Core.getString(R.string.s_my_code));

        // The code line and the share icon are hidden together when there is no code; the text is
        // still set below.
        setViewVisibility(R.id.refCode, !DriverInfo.refCode.isEmpty());
        setViewVisibility(R.id.imageViewShare, !DriverInfo.refCode.isEmpty());
        setTextInTextView(view.findViewById(R.id.refCode), refCodeLinkText.append(": ").append(refCode));

        // The listener is replaced on every update and reads DriverInfo.refCode at tap time, not
        // the value drawn here.
        view.findViewById(R.id.imageViewShare).setOnClickListener(view1 -> {
            // Sends the code as plain text through the system chooser, titled with the share
            // string.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, DriverInfo.refCode);
            startActivity(Intent.createChooser(intent, Core.getString(R.string.s_share)));
            // The analytics event is sent only through MainActivity; in any other host the share
            // still opens but nothing is logged.
            if (getActivity() instanceof MainActivity) {
                EventModel eventModel = new EventModel("on_share_open");
                ((MainActivity) getActivity()).sendStatEvent(eventModel);
            }
        });

        float rating = PriorityStorage.INSTANCE.getRating();
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(PriorityStorage.INSTANCE.getRating());
        // The label is the Utils.flt2Str text wrapped as " (" + value + ")".
        String ratingValue = " (".concat(Utils.flt2Str(PriorityStorage.INSTANCE.getRating())).concat(")");
        setTextInTextView(view.findViewById(R.id.ratingValue), ratingValue);

        // A rating of 0 or below hides both the stars and the number, though their values were
        // still set above.
        setViewVisibility(R.id.ratingValue, rating > 0f);
        setViewVisibility(R.id.ratingBar, rating > 0f);

        // The nested panel refreshes last, after the row.
        if (menuProfilePanel != null) menuProfilePanel.update();
    }

    @Override
    public void update(Object value) {
        update();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the panel, which is null if no view was ever created.
        if (menuProfilePanel != null) menuProfilePanel.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the subscriptions holding performanceIndicatorView stop before
        // the view is torn down.
        compositeDisposable.clear();
        super.onDestroyView();
    }
}
