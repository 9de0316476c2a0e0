/*
 * Binds the main page API error layout: a FrameLayout root holding an error text and two
 * CommonButtonView children, for support and VPN. inflate builds the tree and passes it to bind.
 * bind looks up the three children by ID in order and returns a binding only when all exist;
 * otherwise it throws with the missing resource's name.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class ViewMainPageApiErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonButtonView mainPageApiErrorBtnSupport;

  @NonNull
  public final CommonButtonView mainPageApiErrorBtnVpn;

  @NonNull
  public final AppCompatTextView mainPageApiErrorText;

  private ViewMainPageApiErrorBinding(@NonNull FrameLayout rootView,
      @NonNull CommonButtonView mainPageApiErrorBtnSupport,
      @NonNull CommonButtonView mainPageApiErrorBtnVpn,
      @NonNull AppCompatTextView mainPageApiErrorText) {
    this.rootView = rootView;
    this.mainPageApiErrorBtnSupport = mainPageApiErrorBtnSupport;
    this.mainPageApiErrorBtnVpn = mainPageApiErrorBtnVpn;
    this.mainPageApiErrorText = mainPageApiErrorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainPageApiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPageApiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only layout parameters during inflation. Attaching happens in the next
    // step when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_page_api_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPageApiErrorBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // The support button is looked up first, then the VPN button, then the text. For example, if
    // only the text is absent, both button lookups succeed and the message names
    // main_page_api_error_text.
    missingId: {
      id = R.id.main_page_api_error_btn_support;
      // findChildViewById is generic, so a view of another type under this ID fails with
      // ClassCastException at this assignment rather than returning null.
      CommonButtonView mainPageApiErrorBtnSupport = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorBtnSupport == null) {
        break missingId;
      }

      id = R.id.main_page_api_error_btn_vpn;
      CommonButtonView mainPageApiErrorBtnVpn = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorBtnVpn == null) {
        break missingId;
      }

      id = R.id.main_page_api_error_text;
      AppCompatTextView mainPageApiErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ViewMainPageApiErrorBinding((FrameLayout) rootView, mainPageApiErrorBtnSupport,
          mainPageApiErrorBtnVpn, mainPageApiErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
