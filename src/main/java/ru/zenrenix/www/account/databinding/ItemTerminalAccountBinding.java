/*
 * Keeps the number and warrant text views of one terminal account row, so that a list can fill
 * them directly. inflate creates the row from its layout and hands it to bind; bind resolves both
 * IDs and either returns a complete binding or throws, naming the first view it could not find.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds a terminal account row: number and warrant.
 */
public final class ItemTerminalAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textWarrantNumber;

  private ItemTerminalAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView textNumber, @NonNull TextView textWarrantNumber) {
    this.rootView = rootView;
    this.textNumber = textNumber;
    this.textWarrantNumber = textWarrantNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTerminalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTerminalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching stays under the caller's flag and happens
    // in the next step.
    View root = inflater.inflate(R.layout.item_terminal_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTerminalAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // Each lookup first stores its ID in id, so the exception names the right view: if text_number
    // exists but text_warrant_number does not, the loop breaks on the second check and
    // text_warrant_number is reported.
    missingId: {
      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_warrant_number;
      TextView textWarrantNumber = ViewBindings.findChildViewById(rootView, id);
      if (textWarrantNumber == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed; the root must be a LinearLayout or the
      // cast throws.
      return new ItemTerminalAccountBinding((LinearLayout) rootView, textNumber, textWarrantNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
