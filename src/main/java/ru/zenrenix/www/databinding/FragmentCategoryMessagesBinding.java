/*
 * Holds typed references to the fragment_category_messages layout: an add-category button, a
 * progress bar, a RecyclerView and a text view for the not-authorized state. Callers inflate
 * through either overload or bind a view that already exists. Each path ends in bind, which checks
 * the four children in a fixed order and builds the binding only when all of them are present.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class FragmentCategoryMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddCategory;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textNoAuthorized;

  private FragmentCategoryMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddCategory, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerview, @NonNull TextView textNoAuthorized) {
    this.rootView = rootView;
    this.buttonAddCategory = buttonAddCategory;
    this.progressbar = progressbar;
    this.recyclerview = recyclerview;
    this.textNoAuthorized = textNoAuthorized;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params and returns the
    // inflated root, not the parent, for bind. attachToParent true then calls parent.addView, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_category_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryMessagesBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, and the lookups stop at the first failure. For example, if both
    // recyclerview and text_no_authorized are absent, only recyclerview is reported.
    int id;
    missingId: {
      id = R.id.button_add_category;
      Button buttonAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCategory == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_no_authorized;
      TextView textNoAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (textNoAuthorized == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentCategoryMessagesBinding((ConstraintLayout) rootView, buttonAddCategory,
          progressbar, recyclerview, textNoAuthorized);
    }
    // getResourceName expands the numeric ID into its full "package:type/entry" name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
