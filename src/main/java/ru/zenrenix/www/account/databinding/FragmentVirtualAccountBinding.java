/*
 * Binds the virtual account layout, a ConstraintLayout root, to a toolbar, a progress bar, three
 * nested item bindings and two optional views. Either inflate overload reads the layout and passes
 * its root to bind. bind looks up the optional frame layout and toolbar divider without setting
 * id, so only required lookups can be named in the failure message. It builds each nested binding
 * as soon as its container is found.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import ru.zenrenix.www.account.R;

public final class FragmentVirtualAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no frame_layout child; bind accepts its absence.
   */
  @Nullable
  public final FrameLayout frameLayout;

  @NonNull
  public final ItemAddVirtualAccountBinding layoutAddVirtualAccount;

  @NonNull
  public final ItemVirtualAccountReplenishTypeBinding layoutReplenishType;

  @NonNull
  public final ItemVirtualAccountBinding layoutVirtualAccount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Null when no toolbar_divider child exists; like frameLayout, it is never checked.
   */
  @Nullable
  public final MaterialDivider toolbarDivider;

  private FragmentVirtualAccountBinding(@NonNull ConstraintLayout rootView,
      @Nullable FrameLayout frameLayout,
      @NonNull ItemAddVirtualAccountBinding layoutAddVirtualAccount,
      @NonNull ItemVirtualAccountReplenishTypeBinding layoutReplenishType,
      @NonNull ItemVirtualAccountBinding layoutVirtualAccount, @NonNull ProgressBar progressBar,
      @NonNull MaterialToolbar toolbar, @Nullable MaterialDivider toolbarDivider) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.layoutAddVirtualAccount = layoutAddVirtualAccount;
    this.layoutReplenishType = layoutReplenishType;
    this.layoutVirtualAccount = layoutVirtualAccount;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root; attaching by hand needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_virtual_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // Looked up by constant ID rather than through id, since an absent frame layout is allowed
      // and never reported.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);

      id = R.id.layout_add_virtual_account;
      View layoutAddVirtualAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddVirtualAccount == null) {
        break missingId;
      }
      // ItemAddVirtualAccountBinding.bind requires its own image and two text views, so if one is
      // missing it throws from there, naming that child rather than this container.
      ItemAddVirtualAccountBinding binding_layoutAddVirtualAccount = ItemAddVirtualAccountBinding.bind(layoutAddVirtualAccount);

      id = R.id.layout_replenish_type;
      View layoutReplenishType = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplenishType == null) {
        break missingId;
      }
      // Likewise, the replenish-type container must hold both radio buttons and the radio group,
      // or its bind throws.
      ItemVirtualAccountReplenishTypeBinding binding_layoutReplenishType = ItemVirtualAccountReplenishTypeBinding.bind(layoutReplenishType);

      id = R.id.layout_virtual_account;
      View layoutVirtualAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutVirtualAccount == null) {
        break missingId;
      }
      // The virtual account container must hold its remove image and status text, or
      // ItemVirtualAccountBinding.bind throws.
      ItemVirtualAccountBinding binding_layoutVirtualAccount = ItemVirtualAccountBinding.bind(layoutVirtualAccount);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      MaterialDivider toolbarDivider = ViewBindings.findChildViewById(rootView, R.id.toolbar_divider);

      // The cast requires a ConstraintLayout root; the two optional views may be passed as null.
      return new FragmentVirtualAccountBinding((ConstraintLayout) rootView, frameLayout,
          binding_layoutAddVirtualAccount, binding_layoutReplenishType, binding_layoutVirtualAccount,
          progressBar, toolbar, toolbarDivider);
    }
    // By this point id names the required lookup that failed, for example R.id.toolbar if every
    // earlier child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
