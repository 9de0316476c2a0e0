/*
 * Binds the API error view: a FrameLayout root with a message text and two buttons of different
 * classes. inflate builds the tree and delegates to bind. bind fetches each child by id in a fixed
 * order and throws NullPointerException, naming the first absent one.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class ViewMainPageApiErrorTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as CommonButtonView, while the other button is a SelectableCommonButtonView. The
   * layout must use matching classes, or bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final CommonButtonView mainPageApiErrorBtnSupport;

  @NonNull
  public final SelectableCommonButtonView mainPageApiErrorBtnVpn;

  @NonNull
  public final AppCompatTextView mainPageApiErrorText;

  private ViewMainPageApiErrorTvBinding(@NonNull FrameLayout rootView,
      @NonNull CommonButtonView mainPageApiErrorBtnSupport,
      @NonNull SelectableCommonButtonView mainPageApiErrorBtnVpn,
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
  public static ViewMainPageApiErrorTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainPageApiErrorTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the FrameLayout root itself rather than parent, which the later cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.view_main_page_api_error_tv, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainPageApiErrorTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The support button is checked first, so its id is the one reported when both buttons are
      // absent.
      id = R.id.main_page_api_error_btn_support;
      CommonButtonView mainPageApiErrorBtnSupport = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorBtnSupport == null) {
        break missingId;
      }

      id = R.id.main_page_api_error_btn_vpn;
      SelectableCommonButtonView mainPageApiErrorBtnVpn = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorBtnVpn == null) {
        break missingId;
      }

      // The text view is checked last, so it is reported only if both buttons were found.
      id = R.id.main_page_api_error_text;
      AppCompatTextView mainPageApiErrorText = ViewBindings.findChildViewById(rootView, id);
      if (mainPageApiErrorText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are resolved, so a wrong
      // root type surfaces as ClassCastException here.
      return new ViewMainPageApiErrorTvBinding((FrameLayout) rootView, mainPageApiErrorBtnSupport,
          mainPageApiErrorBtnVpn, mainPageApiErrorText);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
