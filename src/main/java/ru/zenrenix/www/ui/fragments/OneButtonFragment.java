/*
 * Fragment that shows either a single action button or a single line of text. Constructors given a
 * click listener set up the button; the others leave the listener null, which makes update() show
 * text instead. That text is replaced by Core's wrong-authorization text when it is non-empty. For
 * the start_shift tag, a subscription made at construction enables the button from the start-shift
 * result stream, and update() may also block it while a start is pending. The subscription is
 * disposed in onDestroy.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.shiftlist.StartShiftResult;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.SimpleButton;

public class OneButtonFragment extends CommonFragment implements UpdateListener{
    /**
     * Tag that turns on the start-shift handling in init() and update().
     */
    public static final String FRAGMENT_START_SHIFT_TAG = "start_shift";

    private String viewText;
    private TextView text;
    private SimpleButton button;
    private View.OnClickListener onClickListener = null;
    /**
     * Empty by default, so only the four-argument constructor can set the start_shift tag that
     * init() checks.
     */
    private String tag = "";
    /**
     * Only used when a listener exists; setText resets it to 0.
     */
    private int drawable = 0;
    private Disposable startShiftResultDisposable;

    public OneButtonFragment(String text) {
        viewText = "";
        setText(text);
        // The text constructor clears drawable and listener, so update() takes the text branch.
        init();
    }

    public OneButtonFragment(final String text, int drawable, final View.OnClickListener onClickListener) {
        viewText = "";
        this.setButton(text, drawable, "", onClickListener);
        init();
    }

    public OneButtonFragment(final String text, int drawable, String tag, final View.OnClickListener onClickListener) {
        viewText = "";
        // init() runs after setButton because it reads the tag set there.
        this.setButton(text, drawable, tag, onClickListener);
        init();
    }

    /**
     * No text and no listener, so update() shows the wrong-authorization text if there is one,
     * otherwise an empty line.
     */
    public OneButtonFragment() {
        viewText = "";
        init();
    }

    private void init() {
        // Subscribes at construction, before any view exists; button is null until onViewCreated,
        // so results that arrive earlier are not applied.
        if (tag.equals(FRAGMENT_START_SHIFT_TAG))
            startShiftResultDisposable = Core.observeStartShiftResult().subscribe(
                    (Integer startShiftResult) -> {
                        if (button != null) {
                            // The button is enabled exactly when StartShiftResult reports an error
                            // for the result.
                            button.setEnabled(StartShiftResult.Companion.isErrorStartShift(startShiftResult));
                        }
                    },
                    throwable -> {
                        // An error only logs, and the subscription ends there.
                        Logger.error("observeStartShiftResult" + throwable.getMessage());
                    }
            );
    }

    private void setButton(final String text, int drawable, String tag, final View.OnClickListener onClickListener) {
        this.viewText = text;
        this.tag = tag;
        this.drawable = drawable;
        this.onClickListener = onClickListener;
    }

    private void setText(final String text) {
        this.viewText = text;
        this.drawable = 0;
        this.onClickListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_button, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        button = view.findViewById(R.id.button);
        text = view.findViewById(R.id.tv_text);

        // Fills the views as soon as they exist; update() dereferences button and text, so it must
        // not run before this.
        update();
    }

    /* (non-Javadoc)
     * @see ru.zenrenix.www.interfaces.UpdateListener#update()
     */
    @Override
    public void update() {
        if (onClickListener != null) {
            // Padded with one space on each side, for example "Start" becomes " Start ".
            String auth = " " + viewText + " ";
            button.setText(auth);
            // When the server requires blocking, a start-shift button stays disabled while Core
            // waits for a start or tries one.
            if (ServerSettings.needBlockingStartShiftButton() && tag.equals(FRAGMENT_START_SHIFT_TAG)) {
                button.setEnabled(!Core.isWaitingForStartShift() && !Core.isTryGetAndStartShift());
            } else {
                button.setEnabled(true);
            }
            if (getContext() != null && getContext().getResources() != null)
                button.setBackground(getContext().getResources().getDrawable(drawable, getContext().getTheme()));
            button.setOnClickListener(onClickListener);
            button.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else {
            // Core's wrong-authorization text overwrites viewText, so it stays shown even if
            // Core's text is later cleared.
            if (!Core.getWrongHomeAuthorizationText().isEmpty())
                viewText = Core.getWrongHomeAuthorizationText();
            text.setText(viewText);
            button.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }
        // The text size is applied in both branches, even when the button is hidden.
        if (getContext() != null && getContext().getResources() != null)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(Preferences.getSingleDescriptionTextSize()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null unless init() subscribed for the start_shift tag.
        if (startShiftResultDisposable != null)
            startShiftResultDisposable.dispose();
    }
}
