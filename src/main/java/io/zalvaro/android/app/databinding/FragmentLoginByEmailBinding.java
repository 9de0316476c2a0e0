/*
 * Gives typed access to the views of the fragment_login_by_email layout, whose root is a
 * ScrollView. Either inflate overload inflates the layout, optionally adds it to a parent, and
 * hands the root to bind. bind looks up eleven required children by id in a fixed order and builds
 * the holder only if all are present. Otherwise it throws, naming the first missing id. The
 * private constructor stores each result in a final field, so the holder is fixed to the tree it
 * was bound from.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.RoundedInputView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentLoginByEmailBinding implements ViewBinding {
  /**
   * The ScrollView is the layout root; the content container beneath it is held separately in
   * lbeRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatTextView lbeDescription;

  @NonNull
  public final RoundedInputView lbeEmailInput;

  @NonNull
  public final AppCompatTextView lbeForgotPasswordBtn;

  @NonNull
  public final AppCompatTextView lbeHaveKeyBtn;

  @NonNull
  public final AppCompatImageView lbeIvLogo;

  @NonNull
  public final LoadingView lbeLoadingView;

  @NonNull
  public final SelectableCommonButtonView lbeLoginBtn;

  @NonNull
  public final NotificationView lbeNotificationView;

  @NonNull
  public final RoundedInputView lbePasswordInput;

  /**
   * Despite its name, this is not the value getRoot returns: it is a ConstraintLayout found as a
   * descendant of the ScrollView root.
   */
  @NonNull
  public final ConstraintLayout lbeRoot;

  /**
   * Only bind calls this. lbeEmailInput and lbePasswordInput are both RoundedInputView, so
   * changing the parameter order without updating bind would compile but exchange the two inputs.
   */
  private FragmentLoginByEmailBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideline, @NonNull AppCompatTextView lbeDescription,
      @NonNull RoundedInputView lbeEmailInput, @NonNull AppCompatTextView lbeForgotPasswordBtn,
      @NonNull AppCompatTextView lbeHaveKeyBtn, @NonNull AppCompatImageView lbeIvLogo,
      @NonNull LoadingView lbeLoadingView, @NonNull SelectableCommonButtonView lbeLoginBtn,
      @NonNull NotificationView lbeNotificationView, @NonNull RoundedInputView lbePasswordInput,
      @NonNull ConstraintLayout lbeRoot) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.lbeDescription = lbeDescription;
    this.lbeEmailInput = lbeEmailInput;
    this.lbeForgotPasswordBtn = lbeForgotPasswordBtn;
    this.lbeHaveKeyBtn = lbeHaveKeyBtn;
    this.lbeIvLogo = lbeIvLogo;
    this.lbeLoadingView = lbeLoadingView;
    this.lbeLoginBtn = lbeLoginBtn;
    this.lbeNotificationView = lbeNotificationView;
    this.lbePasswordInput = lbePasswordInput;
    this.lbeRoot = lbeRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root receives no LayoutParams from a container during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the ScrollView root, as bind
    // requires. Attaching is done afterwards, and only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_login_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the fragment_login_by_email root and a ScrollView, with all eleven children
   * among its descendants.
   */
  @NonNull
  public static FragmentLoginByEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id uses the resource name centerGuideline as written, unlike the lbe_ names that
      // follow; the field name mirrors it.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.lbe_description;
      AppCompatTextView lbeDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbeDescription == null) {
        break missingId;
      }

      id = R.id.lbe_email_input;
      RoundedInputView lbeEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (lbeEmailInput == null) {
        break missingId;
      }

      id = R.id.lbe_forgot_password_btn;
      AppCompatTextView lbeForgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbeForgotPasswordBtn == null) {
        break missingId;
      }

      id = R.id.lbe_have_key_btn;
      AppCompatTextView lbeHaveKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbeHaveKeyBtn == null) {
        break missingId;
      }

      id = R.id.lbe_iv_logo;
      AppCompatImageView lbeIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (lbeIvLogo == null) {
        break missingId;
      }

      id = R.id.lbe_loading_view;
      LoadingView lbeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lbeLoadingView == null) {
        break missingId;
      }

      id = R.id.lbe_login_btn;
      SelectableCommonButtonView lbeLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbeLoginBtn == null) {
        break missingId;
      }

      id = R.id.lbe_notification_view;
      NotificationView lbeNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (lbeNotificationView == null) {
        break missingId;
      }

      id = R.id.lbe_password_input;
      RoundedInputView lbePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (lbePasswordInput == null) {
        break missingId;
      }

      // Because findChildViewById searches the children of the ScrollView, the ConstraintLayout is
      // found even though it is the one view the ScrollView directly holds.
      id = R.id.lbe_root;
      ConstraintLayout lbeRoot = ViewBindings.findChildViewById(rootView, id);
      if (lbeRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives something other than a ScrollView,
      // even after every child lookup succeeded.
      return new FragmentLoginByEmailBinding((ScrollView) rootView, centerGuideline, lbeDescription,
          lbeEmailInput, lbeForgotPasswordBtn, lbeHaveKeyBtn, lbeIvLogo, lbeLoadingView,
          lbeLoginBtn, lbeNotificationView, lbePasswordInput, lbeRoot);
    }
    // Reports the first failing id by name. For example, if both inputs are missing, only
    // lbe_email_input is named, since it is checked before lbe_password_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
