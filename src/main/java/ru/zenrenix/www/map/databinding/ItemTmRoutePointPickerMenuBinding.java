/*
 * Binds one action row of the navigator route point picker: a LinearLayout root with a single
 * title TextView. bind finds the title by R.id.text_title or throws naming it.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.map.R;

/**
 * View binding for one action row of the navigator route point picker.
 */
public final class ItemTmRoutePointPickerMenuBinding implements ViewBinding {
  /**
   * bind casts the row root to this type.
   */
  private final LinearLayout rootView;

  public final TextView textTitle;

  private ItemTmRoutePointPickerMenuBinding(LinearLayout rootView, TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTmRoutePointPickerMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is inflated detached and added to parent only when attachToParent is true; a null
   * parent is fine otherwise.
   */
  public static ItemTmRoutePointPickerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_route_point_picker_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated row; the root must be a LinearLayout with an
   * R.id.text_title child.
   */
  public static ItemTmRoutePointPickerMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemTmRoutePointPickerMenuBinding((LinearLayout) rootView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
