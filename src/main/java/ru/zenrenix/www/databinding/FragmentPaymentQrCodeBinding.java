/*
 * Binds the payment QR code layout to seven typed child views: a status text, a prompt text, a
 * progress bar, and four images for the QR code, a success check, an error icon and a refresh
 * icon. Each inflate overload creates the layout and delegates to bind. bind looks the children up
 * in a fixed order and builds the instance only when all seven exist; otherwise it throws and
 * names the first absent one.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

/**
 * Binds the payment QR code sheet: status, QR code, progress and the result icons.
 */
public final class FragmentPaymentQrCodeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every other field is a descendant found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPaymentStatus;

  @NonNull
  public final TextView textAskClient;

  /**
   * This field only holds the bar; showing or hiding it is left to the code that uses this
   * binding.
   */
  @NonNull
  public final ProgressBar progressBarQr;

  @NonNull
  public final ImageView imageQrCode;

  @NonNull
  public final ImageView imageSuccessCheck;

  @NonNull
  public final ImageView imageError;

  /**
   * It is required like the others, so a layout without image_refresh cannot be bound at all.
   */
  @NonNull
  public final ImageView imageRefresh;

  private FragmentPaymentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView textPaymentStatus, @NonNull TextView textAskClient, @NonNull ProgressBar progressBarQr, @NonNull ImageView imageQrCode, @NonNull ImageView imageSuccessCheck, @NonNull ImageView imageError, @NonNull ImageView imageRefresh) {
    this.rootView = rootView;
    this.textPaymentStatus = textPaymentStatus;
    this.textAskClient = textAskClient;
    this.progressBarQr = progressBarQr;
    this.imageQrCode = imageQrCode;
    this.imageSuccessCheck = imageSuccessCheck;
    this.imageError = imageError;
    this.imageRefresh = imageRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the no-parent case: the layout is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though the parent still shapes the layout
    // params. Attaching happens below through addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentQrCodeBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // Order matters only for the error. If image_qr_code and image_error are both absent, the
    // message names image_qr_code because it is looked up first.
    missingId: {
      id = R.id.text_payment_status;
      TextView textPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentStatus == null) {
        break missingId;
      }

      id = R.id.text_ask_client;
      TextView textAskClient = ViewBindings.findChildViewById(rootView, id);
      if (textAskClient == null) {
        break missingId;
      }

      id = R.id.progress_bar_qr;
      ProgressBar progressBarQr = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQr == null) {
        break missingId;
      }

      id = R.id.image_qr_code;
      ImageView imageQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.image_success_check;
      ImageView imageSuccessCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageSuccessCheck == null) {
        break missingId;
      }

      id = R.id.image_error;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.image_refresh;
      ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageRefresh == null) {
        break missingId;
      }

      return new FragmentPaymentQrCodeBinding((LinearLayout) rootView, textPaymentStatus, textAskClient, progressBarQr, imageQrCode, imageSuccessCheck, imageError, imageRefresh);
    }
    // Reached only through a break, when id holds the absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
