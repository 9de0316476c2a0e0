/*
 * Holds typed references to the views of the R.layout.fragment_payment_success layout, whose root
 * is a FrameLayout. inflate builds the tree and passes it to bind. bind looks up five children by
 * id in a fixed order and either constructs the binding from all of them or throws, naming the
 * first view it could not find. Callers read the children through the public fields and read the
 * root through getRoot.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView paymentSuccessDescription;

  /**
   * A FrameLayout child found by id. It is a different view from the root, even though the root is
   * also a FrameLayout.
   */
  @NonNull
  public final FrameLayout paymentSuccessIcon;

  @NonNull
  public final SelectableCommonButtonView paymentSuccessNext;

  @NonNull
  public final CardView vpnStateBackground;

  @NonNull
  public final AppCompatImageView vpnStateIcon;

  /**
   * Private, so instances come only from bind, after all five views have been checked for null.
   */
  private FragmentPaymentSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView paymentSuccessDescription,
      @NonNull FrameLayout paymentSuccessIcon,
      @NonNull SelectableCommonButtonView paymentSuccessNext,
      @NonNull CardView vpnStateBackground, @NonNull AppCompatImageView vpnStateIcon) {
    this.rootView = rootView;
    this.paymentSuccessDescription = paymentSuccessDescription;
    this.paymentSuccessIcon = paymentSuccessIcon;
    this.paymentSuccessNext = paymentSuccessNext;
    this.vpnStateBackground = vpnStateBackground;
    this.vpnStateIcon = vpnStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the XML root's layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the tree and makes it return the layout root, while
    // a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
    // If this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If payment_success_next is absent, for example, the two lookups before it have succeeded,
    // the two after it are skipped, and id is left at payment_success_next for the error.
    missingId: {
      id = R.id.payment_success_description;
      AppCompatTextView paymentSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessDescription == null) {
        break missingId;
      }

      id = R.id.payment_success_icon;
      FrameLayout paymentSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessIcon == null) {
        break missingId;
      }

      id = R.id.payment_success_next;
      SelectableCommonButtonView paymentSuccessNext = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessNext == null) {
        break missingId;
      }

      id = R.id.vpn_state_background;
      CardView vpnStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (vpnStateBackground == null) {
        break missingId;
      }

      id = R.id.vpn_state_icon;
      AppCompatImageView vpnStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (vpnStateIcon == null) {
        break missingId;
      }

      // Needs all five views to be non-null, and needs the root itself to be a FrameLayout, or the
      // cast throws a ClassCastException.
      return new FragmentPaymentSuccessBinding((FrameLayout) rootView, paymentSuccessDescription,
          paymentSuccessIcon, paymentSuccessNext, vpnStateBackground, vpnStateIcon);
    }
    // The id of the failed lookup becomes its package:type/entry name in the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
