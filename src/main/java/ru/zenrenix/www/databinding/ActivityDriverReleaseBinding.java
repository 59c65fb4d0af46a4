/*
 * Holds the views of R.layout.activity_driver_release: the toolbar, two included release rows, a
 * divider, the release time field, the calculate frame, button and progress bar, and the done
 * button. bind looks them up in declaration order and wraps both included rows in
 * ItemDriverReleaseBinding objects. It throws with the id of the first view it cannot find.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import ru.zenrenix.www.R;

/**
 * View binding of activity_driver_release.xml.
 */
public final class ActivityDriverReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The binding of the included address row; it shares its type with itemParkingRelease but wraps
   * a different subtree.
   */
  @NonNull
  public final ItemDriverReleaseBinding itemAddressRelease;

  @NonNull
  public final ItemDriverReleaseBinding itemParkingRelease;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final EditText editTextReleaseTime;

  @NonNull
  public final FrameLayout frameCalculateReleaseTime;

  @NonNull
  public final Button buttonCalculateReleaseTime;

  @NonNull
  public final ProgressBar progressCalculateReleaseTime;

  @NonNull
  public final Button buttonDone;

  /**
   * Called only from bind after every lookup has succeeded, so all ten fields are set together.
   */
  private ActivityDriverReleaseBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ItemDriverReleaseBinding itemAddressRelease, @NonNull ItemDriverReleaseBinding itemParkingRelease, @NonNull View itemDivider, @NonNull EditText editTextReleaseTime, @NonNull FrameLayout frameCalculateReleaseTime, @NonNull Button buttonCalculateReleaseTime, @NonNull ProgressBar progressCalculateReleaseTime, @NonNull Button buttonDone) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.itemAddressRelease = itemAddressRelease;
    this.itemParkingRelease = itemParkingRelease;
    this.itemDivider = itemDivider;
    this.editTextReleaseTime = editTextReleaseTime;
    this.frameCalculateReleaseTime = frameCalculateReleaseTime;
    this.buttonCalculateReleaseTime = buttonCalculateReleaseTime;
    this.progressCalculateReleaseTime = progressCalculateReleaseTime;
    this.buttonDone = buttonDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied, since no parent can turn
    // them into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, so bind always receives the
    // inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_driver_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverReleaseBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and reaches the throw, with id still
    // set to the failing lookup.
    missingId: {
      id = R.id.toolbar;
      // A match anywhere below rootView counts; if ids repeat, the first child subtree that holds
      // the id wins.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.item_address_release;
      // The included row is found by the id it carries in this layout.
      View itemAddressRelease = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressRelease == null) {
        break missingId;
      }
      ItemDriverReleaseBinding bindItemAddressRelease = ItemDriverReleaseBinding.bind(itemAddressRelease);

      id = R.id.item_parking_release;
      View itemParkingRelease = ViewBindings.findChildViewById(rootView, id);
      if (itemParkingRelease == null) {
        break missingId;
      }
      // Both rows reuse ItemDriverReleaseBinding.bind; each call gets its own subtree, so the two
      // bindings never share views.
      ItemDriverReleaseBinding bindItemParkingRelease = ItemDriverReleaseBinding.bind(itemParkingRelease);

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.edit_text_release_time;
      EditText editTextReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextReleaseTime == null) {
        break missingId;
      }

      id = R.id.frame_calculate_release_time;
      FrameLayout frameCalculateReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (frameCalculateReleaseTime == null) {
        break missingId;
      }

      id = R.id.button_calculate_release_time;
      Button buttonCalculateReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalculateReleaseTime == null) {
        break missingId;
      }

      id = R.id.progress_calculate_release_time;
      ProgressBar progressCalculateReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (progressCalculateReleaseTime == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and the two row bindings go in rather than
      // their raw views.
      return new ActivityDriverReleaseBinding((LinearLayout) rootView, toolbar, bindItemAddressRelease, bindItemParkingRelease, itemDivider, editTextReleaseTime, frameCalculateReleaseTime, buttonCalculateReleaseTime, progressCalculateReleaseTime, buttonDone);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so callers need no try, and inflate lets it
    // propagate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
