/*
 * Connects the views of the fragment_combined_orders layout to typed fields, so callers do not
 * look them up by ID. The inflate methods build the view tree from the layout and pass its root to
 * bind. bind finds all eight required children under that root, then calls the private
 * constructor. bind can also be called on its own for a tree inflated elsewhere. All fields are
 * final and set once, so a binding keeps pointing at the tree it was made from.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.SimpleButton;

/**
 * Each public field is one required child of the layout. getRoot gives the FrameLayout that a
 * fragment would return as its view.
 */
public final class FragmentCombinedOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final ImageView btnRoute;

  @NonNull
  public final ImageView btnTaximeter;

  @NonNull
  public final ListView list;

  @NonNull
  public final TableRow tab;

  @NonNull
  public final SimpleButton tabList;

  @NonNull
  public final SimpleButton tabRoute;

  /**
   * Takes views that bind has already found and type-checked. Because the constructor is private,
   * instances come only from bind or from the inflate methods that end in it.
   */
  private FragmentCombinedOrdersBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCall,
      @NonNull ImageView btnInfo, @NonNull ImageView btnRoute, @NonNull ImageView btnTaximeter,
      @NonNull ListView list, @NonNull TableRow tab, @NonNull SimpleButton tabList,
      @NonNull SimpleButton tabRoute) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnInfo = btnInfo;
    this.btnRoute = btnRoute;
    this.btnTaximeter = btnTaximeter;
    this.list = list;
    this.tab = tab;
    this.tabList = tabList;
    this.tabRoute = tabRoute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCombinedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCombinedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are made for that container. Attaching
    // is always off here, so the returned view is the layout root and not the parent; addView
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_combined_orders, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCombinedOrdersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Lookups run in field order and stop at the first one that returns null, so only the first
    // missing ID is ever reported.
    missingId: {
      id = R.id.btn_call;
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_route;
      ImageView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btn_taximeter;
      ImageView btnTaximeter = ViewBindings.findChildViewById(rootView, id);
      if (btnTaximeter == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tab;
      TableRow tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tabList;
      SimpleButton tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tabRoute;
      SimpleButton tabRoute = ViewBindings.findChildViewById(rootView, id);
      if (tabRoute == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentCombinedOrdersBinding((FrameLayout) rootView, btnCall, btnInfo, btnRoute,
          btnTaximeter, list, tab, tabList, tabRoute);
    }
    // Reached only through a break. id still holds the ID whose lookup returned null, and its full
    // resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
