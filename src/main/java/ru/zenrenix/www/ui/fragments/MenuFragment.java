/*
 * On first creation one transaction puts MenuStateFragment and MenuProfileFragment into their two
 * containers under fixed tags; after recreation the fragment manager restores them instead. update
 * walks every fragment the manager holds and refreshes each attached CommonFragment, so both
 * halves redraw together.
 */
package ru.zenrenix.www.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.zenrenix.www.R;

/**
 * "More" tab: the crew state with the shift button above the driver profile and the menu.
 */
public class MenuFragment extends CommonFragment {
    private static final String TAG_STATE = "FRAGMENT_MENU_STATE";
    private static final String TAG_PROFILE = "FRAGMENT_MENU_PROFILE";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the commit run even after state has been saved, at the
            // price of that change being lost on restore.
            myFragmentManager.beginTransaction()
                    .replace(R.id.menu_state_container, new MenuStateFragment(), TAG_STATE)
                    .replace(R.id.menu_profile_container, new MenuProfileFragment(), TAG_PROFILE)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void update() {
        if (myFragmentManager == null) return;
        for (Fragment fragment : myFragmentManager.getFragments()) {
            // isAdded skips fragments that are being removed, and the type check skips any other
            // kind of fragment in the manager.
            if (fragment instanceof CommonFragment && fragment.isAdded())
                ((CommonFragment) fragment).update();
        }
    }
}
