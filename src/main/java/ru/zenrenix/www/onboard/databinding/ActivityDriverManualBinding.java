/*
 * Holds typed references to the video list and Next button of the driver manual layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which looks up each required child and
 * throws if one is absent, so a returned binding never holds a null view.
 */
package ru.zenrenix.www.onboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.onboard.R;

/**
 * View binding of activity_driver_manual.xml.
 */
public final class ActivityDriverManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerVideos;

  @NonNull
  public final Button buttonNext;

  private ActivityDriverManualBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerVideos, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.recyclerVideos = recyclerVideos;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root rather than the parent, then added by
    // hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverManualBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.recycler_videos;
      RecyclerView recyclerVideos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVideos == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new ActivityDriverManualBinding((LinearLayout) rootView, recyclerVideos, buttonNext);
    }
    // getResourceName gives the full name, such as package:id/button_next when the list is present
    // and only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
