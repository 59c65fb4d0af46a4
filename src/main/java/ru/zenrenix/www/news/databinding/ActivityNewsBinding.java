/*
 * Holds typed references to the views of the news list layout: the root LinearLayout, progress
 * bar, RecyclerView, empty-list text and toolbar. inflate creates the layout and passes it to
 * bind, which looks up each view by id and fails on the first one absent, so every field is set
 * once the object exists.
 */
package ru.zenrenix.www.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import ru.zenrenix.www.news.R;

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textEmptyNews;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerview, @NonNull TextView textEmptyNews, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.recyclerview = recyclerview;
    this.textEmptyNews = textEmptyNews;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; when attachToParent is true it is added afterwards,
    // and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id still naming it, which skips the
    // constructor.
    missingId: {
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

      id = R.id.text_empty_news;
      TextView textEmptyNews = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyNews == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityNewsBinding((LinearLayout) rootView, progressbar, recyclerview, textEmptyNews, toolbar);
    }
    // The message carries the resource name of the first id not found, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
