/*
 * Holds typed references to the three required views of the add-category-message layout, whose
 * root is a LinearLayout. inflate() builds the tree and calls bind(), which looks up the button,
 * the text field and the list in that order. It throws a NullPointerException naming the first
 * view that is absent.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class ActivityAddCategoryMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button buttonAddDialog;

  public final EditText editTextDriverName;

  public final RecyclerView recyclerview;

  private ActivityAddCategoryMessageBinding(LinearLayout rootView,
      Button buttonAddDialog, EditText editTextDriverName,
      RecyclerView recyclerview) {
    this.rootView = rootView;
    this.buttonAddDialog = buttonAddDialog;
    this.editTextDriverName = editTextDriverName;
    this.recyclerview = recyclerview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddCategoryMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddCategoryMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_category_message, parent, false);
    // parent must be non-null when attachToParent is true. The view is added after inflation, so
    // bind() still gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddCategoryMessageBinding bind(View rootView) {
    int id;
    // On success the return inside exits the method; falling out of the block means the id
    // variable names the missing view.
    missingId: {
      id = R.id.button_add_dialog;
      Button buttonAddDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDialog == null) {
        break missingId;
      }

      id = R.id.edit_text_driver_name;
      EditText editTextDriverName = ViewBindings.findChildViewById(rootView, id);
      if (editTextDriverName == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityAddCategoryMessageBinding((LinearLayout) rootView, buttonAddDialog,
          editTextDriverName, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if recyclerview is absent, the first two lookups pass, id holds
    // R.id.recyclerview, and its resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
