/*
 * Gives the news list row its typed views: image, read marker, body, time and title texts under a
 * LinearLayout root. inflate builds the row and hands it to bind, so a binding exists only when
 * all five views were found; otherwise bind throws with the id of the missing one.
 */
package ru.zenrenix.www.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.news.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageNews;

  @NonNull
  public final TextView textIsRead;

  @NonNull
  public final TextView textNews;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  private NewsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageNews, @NonNull TextView textIsRead, @NonNull TextView textNews, @NonNull TextView textTime, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageNews = imageNews;
    this.textIsRead = textIsRead;
    this.textNews = textNews;
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout parameters from one; the three-argument form takes the
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the row and not the parent; attaching
    // happens below when asked, and then a non-null parent is required.
    View root = inflater.inflate(R.layout.news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: break leaves it with id set to the view not found.
    missingId: {
      id = R.id.image_news;
      ImageView imageNews = ViewBindings.findChildViewById(rootView, id);
      if (imageNews == null) {
        break missingId;
      }

      id = R.id.text_is_read;
      TextView textIsRead = ViewBindings.findChildViewById(rootView, id);
      if (textIsRead == null) {
        break missingId;
      }

      id = R.id.text_news;
      TextView textNews = ViewBindings.findChildViewById(rootView, id);
      if (textNews == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Casts the row root to LinearLayout; any other root type throws ClassCastException.
      return new NewsItemBinding((LinearLayout) rootView, imageNews, textIsRead, textNews, textTime, textTitle);
    }
    // getResourceName turns the numeric id into a readable name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
