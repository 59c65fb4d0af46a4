/*
 * Base fragment that keeps its child fragment manager. The manager is fetched again on attach,
 * create and resume, and is cleared on detach. The fragment offers view helpers that look up a
 * view by id in getView() and do nothing when there is no view or the view is of the wrong type.
 * Back-key handling is chained: backKeyDown asks an optional listener, and
 * backKeyDownCurrentFragment asks the child most recently placed by replaceFragment. onClick is
 * empty here, so subclasses can register this fragment as a click listener and override only what
 * they need.
 */
package ru.zenrenix.www.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

public abstract class CommonFragment extends Fragment implements View.OnClickListener, UpdateListener {
    /**
     * The last child passed to replaceFragment; it is kept across detach.
     */
    private CommonFragment currentFragment = null;
    /**
     * Null after onDetach, so replaceFragment must only be called while the fragment is attached.
     */
    protected FragmentManager myFragmentManager;
    private BackKeyListener backKeyListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("onCreate " + getClass());
        super.onCreate(savedInstanceState);
        myFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setBackKeyListener(BackKeyListener listener) {
        this.backKeyListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        myFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        myFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        myFragmentManager = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy " + getClass());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns false when no child has been placed or when the child does not handle the key.
     */
    protected boolean backKeyDownCurrentFragment() {
        return currentFragment != null && currentFragment.backKeyDown();
    }

    /**
     * Returns false when no listener is set; true means the back key was consumed.
     */
    public boolean backKeyDown() {
        return backKeyListener != null && backKeyListener.backKeyDown();
    }

    /**
     * Resolves the id against the fragment's view and delegates to the overload below, which
     * ignores a missing view.
     */
    protected void setViewVisibility(int viewId, boolean visible) {
        if (getView() != null) {
            View v = getView().findViewById(viewId);
            setViewVisibility(v, visible);
        }
    }

    protected void setViewVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ignores ids that are missing or that do not resolve to a CheckBox.
     */
    protected void setCheckBoxChecked(int viewId, boolean checked) {
        if (getView() != null) {
            View v = getView().findViewById(viewId);
            if (v instanceof CheckBox) {
                ((CheckBox)v).setChecked(checked);
            }
        }
    }

    /**
     * The string resource is resolved only when a view exists.
     */
    protected void setTextInTextView(int viewId, int resId) {
        if (getView() != null) {
            setTextInTextView(viewId, getString(resId));
        }
    }

    protected void setTextInTextView(int viewId, String value) {
        if (getView() != null) {
            setTextInTextView(getView().findViewById(viewId), value);
        }
    }

    protected void setTextInTextView(View v, String value) {
        if (v instanceof TextView) {
            ((TextView) v).setText(value);
        }
    }

    /**
     * Hides the view when the value is empty according to Utils.isEmpty; the text is still set, so
     * the view keeps that value while hidden.
     */
    protected void setTextOrGoneInTextView(int viewId, String value) {
        if (getView() != null) {
            View v = getView().findViewById(viewId);
            if (v instanceof TextView) {
                v.setVisibility(!Utils.isEmpty(value) ? View.VISIBLE : View.GONE);
                ((TextView) v).setText(value);
            }
        }
    }

    protected void setViewEnabled(int viewId, boolean enabled) {
        if (getView() != null) {
            View v = getView().findViewById(viewId);
            if (v != null) {
                v.setEnabled(enabled);
            }
        }
    }

    protected void setTextInTextView(int viewId, CharSequence value) {
        if (getView() != null) {
            View v = getView().findViewById(viewId);
            if (v instanceof TextView) {
                ((TextView) v).setText(value);
            }
        }
    }

    protected void setTextInTextView(View v, Spannable value) {
        if (v instanceof TextView) {
            ((TextView) v).setText(value);
        }
    }

    /**
     * Registers this fragment's onClick for the view, or does nothing if there is no view or no
     * match.
     */
    protected void setOnClickListenerInViewById(final int idView) {
        View view = null;
        if (getView() != null) {
            view = getView().findViewById(idView);
        }
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after state has been saved.
     * currentFragment is assigned immediately, although the transaction is only scheduled.
     */
    protected void replaceFragment(int id, CommonFragment fragment, String tag) {
        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        transaction.replace(id, fragment, tag);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Returning true tells the caller that the back key was handled.
     */
    public interface BackKeyListener {
        boolean backKeyDown();
    }
}
