/*
 * Holds typed references to the tab strip and pager of the onboarding layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which checks the tab layout first and then the
 * pager, and throws naming the first one absent; a returned binding therefore has both views.
 */
package ru.zenrenix.www.onboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import ru.zenrenix.www.onboard.R;

/**
 * View binding of activity_on_boarding.xml.
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pagerOnBoarding;

  private ActivityOnBoardingBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pagerOnBoarding) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pagerOnBoarding = pagerOnBoarding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root rather than the parent; with
    // attachToParent true, the caller must pass a parent.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error below reports the view that failed.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager_on_boarding;
      ViewPager2 pagerOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (pagerOnBoarding == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root is of another
      // type.
      return new ActivityOnBoardingBinding((LinearLayout) rootView, tabLayout, pagerOnBoarding);
    }
    // For example, with tab_layout present and pager_on_boarding absent, the message ends with the
    // full resource name of pager_on_boarding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
