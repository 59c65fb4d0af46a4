/*
 * Holds typed references to the views of the about-application layout, so callers need no id
 * lookups of their own. inflate() creates the view tree from R.layout.activity_about_application
 * and hands its root to bind(). bind() looks up each required child by id, wraps the included item
 * layouts in their own binding classes, and builds the object only when all twenty-one lookups
 * succeed. The first missing view stops the lookup and raises a NullPointerException naming that
 * view's resource.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import ru.zenrenix.www.R;

public final class ActivityAboutApplicationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot(). bind() casts it to ConstraintLayout,
   * so the layout's top element must be of that type.
   */
  private final ConstraintLayout rootView;

  public final Button buttonCheckUpdates;

  public final MaterialToolbar centeredToolbar;

  public final LinearLayout contentLayout;

  /**
   * Nested binding over the included GPS check item, so its inner views are reached through this
   * object rather than by ids on this root.
   */
  public final ItemCheckGpsBinding itemCheckGps;

  /**
   * The five permission rows share one binding class, and each wraps a different included view
   * that is told apart only by the id it was found under.
   */
  public final ItemPermissionBinding itemPermissionGoogle;

  public final ItemPermissionBinding itemPermissionLocation;

  public final ItemPermissionBinding itemPermissionNotification;

  public final ItemPermissionBinding itemPermissionOverlay;

  public final ItemPermissionBinding itemPermissionWrite;

  public final ItemRouteToManualBinding itemRouteToManual;

  public final ConstraintLayout layoutApp;

  public final MaterialDivider permissionsDivider;

  public final LinearLayout permissionsLayout;

  public final TextView textApp;

  public final TextView textAssemblyName;

  public final TextView textDriverPayId;

  public final TextView textHelp;

  public final TextView textPermissionsTitle;

  public final TextView textPolicy;

  public final TextView textUseTestServer;

  public final TextView textVersion;

  /**
   * Private, so instances come only from bind(), which passes a non-null value for every argument.
   */
  private ActivityAboutApplicationBinding(ConstraintLayout rootView,
      Button buttonCheckUpdates, MaterialToolbar centeredToolbar,
      LinearLayout contentLayout, ItemCheckGpsBinding itemCheckGps,
      ItemPermissionBinding itemPermissionGoogle,
      ItemPermissionBinding itemPermissionLocation,
      ItemPermissionBinding itemPermissionNotification,
      ItemPermissionBinding itemPermissionOverlay,
      ItemPermissionBinding itemPermissionWrite,
      ItemRouteToManualBinding itemRouteToManual, ConstraintLayout layoutApp,
      MaterialDivider permissionsDivider, LinearLayout permissionsLayout,
      TextView textApp, TextView textAssemblyName,
      TextView textDriverPayId, TextView textHelp,
      TextView textPermissionsTitle, TextView textPolicy,
      TextView textUseTestServer, TextView textVersion) {
    this.rootView = rootView;
    this.buttonCheckUpdates = buttonCheckUpdates;
    this.centeredToolbar = centeredToolbar;
    this.contentLayout = contentLayout;
    this.itemCheckGps = itemCheckGps;
    this.itemPermissionGoogle = itemPermissionGoogle;
    this.itemPermissionLocation = itemPermissionLocation;
    this.itemPermissionNotification = itemPermissionNotification;
    this.itemPermissionOverlay = itemPermissionOverlay;
    this.itemPermissionWrite = itemPermissionWrite;
    this.itemRouteToManual = itemRouteToManual;
    this.layoutApp = layoutApp;
    this.permissionsDivider = permissionsDivider;
    this.permissionsLayout = permissionsLayout;
    this.textApp = textApp;
    this.textAssemblyName = textAssemblyName;
    this.textDriverPayId = textDriverPayId;
    this.textHelp = textHelp;
    this.textPermissionsTitle = textPermissionsTitle;
    this.textPolicy = textPolicy;
    this.textUseTestServer = textUseTestServer;
    this.textVersion = textVersion;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAboutApplicationBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so attachment is impossible and the root element's layout
    // parameters are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  public static ActivityAboutApplicationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation and the view is added by hand afterwards, so
    // bind() receives the layout's own root rather than the parent, which inflate would return
    // when attaching.
    View root = inflater.inflate(R.layout.activity_about_application, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutApplicationBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a failed lookup the code outside the block
    // knows which view was missing.
    int id;
    // Labeled block: every failed lookup breaks out to the error path, and only a full run reaches
    // the return inside it.
    missingId: {
      id = R.id.button_check_updates;
      // findChildViewById searches below rootView for the id, and a null result means the layout
      // lacks that view.
      Button buttonCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckUpdates == null) {
        break missingId;
      }

      id = R.id.centered_toolbar;
      MaterialToolbar centeredToolbar = ViewBindings.findChildViewById(rootView, id);
      if (centeredToolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_check_gps;
      // Included layouts are looked up as a plain View and passed to their own binding class's
      // bind() only after the null check has passed.
      View itemCheckGps = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckGps == null) {
        break missingId;
      }
      ItemCheckGpsBinding binditemCheckGps = ItemCheckGpsBinding.bind(itemCheckGps);

      id = R.id.item_permission_google;
      View itemPermissionGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionGoogle == null) {
        break missingId;
      }
      // Each permission row is distinguished only by its id; for example, item_permission_google
      // is bound here and item_permission_location next, with the same binding class.
      ItemPermissionBinding binditemPermissionGoogle = ItemPermissionBinding.bind(itemPermissionGoogle);

      id = R.id.item_permission_location;
      View itemPermissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionLocation == null) {
        break missingId;
      }
      ItemPermissionBinding binditemPermissionLocation = ItemPermissionBinding.bind(itemPermissionLocation);

      id = R.id.item_permission_notification;
      View itemPermissionNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionNotification == null) {
        break missingId;
      }
      ItemPermissionBinding binditemPermissionNotification = ItemPermissionBinding.bind(itemPermissionNotification);

      id = R.id.item_permission_overlay;
      View itemPermissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionOverlay == null) {
        break missingId;
      }
      ItemPermissionBinding binditemPermissionOverlay = ItemPermissionBinding.bind(itemPermissionOverlay);

      id = R.id.item_permission_write;
      View itemPermissionWrite = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionWrite == null) {
        break missingId;
      }
      ItemPermissionBinding binditemPermissionWrite = ItemPermissionBinding.bind(itemPermissionWrite);

      id = R.id.item_route_to_manual;
      View itemRouteToManual = ViewBindings.findChildViewById(rootView, id);
      if (itemRouteToManual == null) {
        break missingId;
      }
      ItemRouteToManualBinding binditemRouteToManual = ItemRouteToManualBinding.bind(itemRouteToManual);

      id = R.id.layout_app;
      ConstraintLayout layoutApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutApp == null) {
        break missingId;
      }

      id = R.id.permissions_divider;
      MaterialDivider permissionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDivider == null) {
        break missingId;
      }

      id = R.id.permissions_layout;
      LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.text_app;
      TextView textApp = ViewBindings.findChildViewById(rootView, id);
      if (textApp == null) {
        break missingId;
      }

      id = R.id.text_assembly_name;
      TextView textAssemblyName = ViewBindings.findChildViewById(rootView, id);
      if (textAssemblyName == null) {
        break missingId;
      }

      id = R.id.text_driver_pay_id;
      TextView textDriverPayId = ViewBindings.findChildViewById(rootView, id);
      if (textDriverPayId == null) {
        break missingId;
      }

      id = R.id.text_help;
      TextView textHelp = ViewBindings.findChildViewById(rootView, id);
      if (textHelp == null) {
        break missingId;
      }

      id = R.id.text_permissions_title;
      TextView textPermissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPermissionsTitle == null) {
        break missingId;
      }

      id = R.id.text_policy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.text_use_test_server;
      TextView textUseTestServer = ViewBindings.findChildViewById(rootView, id);
      if (textUseTestServer == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. A root that is not a ConstraintLayout
      // would throw ClassCastException here rather than the missing-view error.
      return new ActivityAboutApplicationBinding((ConstraintLayout) rootView, buttonCheckUpdates,
          centeredToolbar, contentLayout, binditemCheckGps, binditemPermissionGoogle,
          binditemPermissionLocation, binditemPermissionNotification, binditemPermissionOverlay,
          binditemPermissionWrite, binditemRouteToManual, layoutApp, permissionsDivider,
          permissionsLayout, textApp, textAssemblyName, textDriverPayId, textHelp,
          textPermissionsTitle, textPolicy, textUseTestServer, textVersion);
    }
    // Converts the numeric id left by the failed step into its resource name. For example, a
    // missing text_version view leaves id = R.id.text_version, which yields its name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers can never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
