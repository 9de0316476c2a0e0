/*
 * Gives typed access to the views of the fragment_error layout, whose root is a ConstraintLayout.
 * The inflate overloads inflate the layout, optionally add it to a parent, and pass the root to
 * bind. bind checks seven required children in a fixed order and either builds the holder or
 * throws, naming the first missing id.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout errorActionButtons;

  @NonNull
  public final AppCompatTextView errorAppVersion;

  @NonNull
  public final SelectableCommonButtonView errorBtnDisconnectVpn;

  @NonNull
  public final SelectableCommonButtonView errorBtnOkay;

  @NonNull
  public final AppCompatTextView errorDescriptionText;

  @NonNull
  public final LoadingView errorLoader;

  @NonNull
  public final FrameLayout errorLogoLayout;

  /**
   * Reachable only from bind. errorBtnDisconnectVpn and errorBtnOkay share a type and sit side by
   * side, so swapping their order here or in bind would compile and then wire each field to the
   * other button.
   */
  private FragmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout errorActionButtons, @NonNull AppCompatTextView errorAppVersion,
      @NonNull SelectableCommonButtonView errorBtnDisconnectVpn,
      @NonNull SelectableCommonButtonView errorBtnOkay, @NonNull AppCompatTextView errorDescriptionText,
      @NonNull LoadingView errorLoader, @NonNull FrameLayout errorLogoLayout) {
    this.rootView = rootView;
    this.errorActionButtons = errorActionButtons;
    this.errorAppVersion = errorAppVersion;
    this.errorBtnDisconnectVpn = errorBtnDisconnectVpn;
    this.errorBtnOkay = errorBtnOkay;
    this.errorDescriptionText = errorDescriptionText;
    this.errorLoader = errorLoader;
    this.errorLogoLayout = errorLogoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes produce no LayoutParams until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs;
    // attaching is done separately below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the fragment_error root, a ConstraintLayout, with every required child among
   * its descendants.
   */
  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id; if several views are
    // missing, the one checked first wins, for example error_action_buttons before error_loader.
    missingId: {
      id = R.id.error_action_buttons;
      LinearLayout errorActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (errorActionButtons == null) {
        break missingId;
      }

      id = R.id.error_app_version;
      AppCompatTextView errorAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (errorAppVersion == null) {
        break missingId;
      }

      id = R.id.error_btn_disconnect_vpn;
      SelectableCommonButtonView errorBtnDisconnectVpn = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnDisconnectVpn == null) {
        break missingId;
      }

      id = R.id.error_btn_okay;
      SelectableCommonButtonView errorBtnOkay = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnOkay == null) {
        break missingId;
      }

      id = R.id.error_description_text;
      AppCompatTextView errorDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionText == null) {
        break missingId;
      }

      id = R.id.error_loader;
      LoadingView errorLoader = ViewBindings.findChildViewById(rootView, id);
      if (errorLoader == null) {
        break missingId;
      }

      id = R.id.error_logo_layout;
      FrameLayout errorLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLogoLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new FragmentErrorBinding((ConstraintLayout) rootView, errorActionButtons,
          errorAppVersion, errorBtnDisconnectVpn, errorBtnOkay, errorDescriptionText, errorLoader,
          errorLogoLayout);
    }
    // Converts the failing id into its resource name for the message, for example one ending in
    // id/error_btn_okay when the okay button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
