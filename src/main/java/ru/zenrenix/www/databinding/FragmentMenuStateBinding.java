/*
 * Connects the fragment_menu_state layout to typed fields for a MenuStateList, a LinearLayout, a
 * ScrollView and a SimpleButton under a FrameLayout root. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the four children in order and builds the binding only
 * when all of them are found. Otherwise it throws naming the first missing ID.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.MenuStateList;
import ru.zenrenix.www.view.SimpleButton;

public final class FragmentMenuStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * crewStateList must be declared in the layout as MenuStateList or a subclass, because bind
   * assigns the lookup result to that type.
   */
  @NonNull
  public final MenuStateList crewStateList;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SimpleButton shiftButton;

  /**
   * Private, so instances exist only after bind has confirmed all four children.
   */
  private FragmentMenuStateBinding(@NonNull FrameLayout rootView,
      @NonNull MenuStateList crewStateList, @NonNull LinearLayout llList,
      @NonNull ScrollView scrollView, @NonNull SimpleButton shiftButton) {
    this.rootView = rootView;
    this.crewStateList = crewStateList;
    this.llList = llList;
    this.scrollView = scrollView;
    this.shiftButton = shiftButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root. The parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_menu_state, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Lookups stop at the first null, and id keeps that ID for the error after the block.
    missingId: {
      id = R.id.crew_state_list;
      MenuStateList crewStateList = ViewBindings.findChildViewById(rootView, id);
      if (crewStateList == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      // The lookup searches the children of the root, and the result must be a ScrollView to fit
      // the declared type.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shiftButton;
      SimpleButton shiftButton = ViewBindings.findChildViewById(rootView, id);
      if (shiftButton == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or it throws ClassCastException.
      return new FragmentMenuStateBinding((FrameLayout) rootView, crewStateList, llList, scrollView,
          shiftButton);
    }
    // Only reached after a break. The resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
