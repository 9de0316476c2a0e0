/*
 * Gives typed access to the views of the fragment_welcome layout, whose top view must be a
 * ScrollView. inflate builds the tree and passes its root to bind, which finds six child views by
 * ID in a fixed order. The logo container is not stored as a plain view; it is wrapped by
 * LayoutAuthorizationLogoBinding.bind, and callers reach its inner views through that nested
 * binding. Any ID that cannot be found stops bind with a NullPointerException naming it, so no
 * partly filled binding is returned.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.databinding.LayoutAuthorizationLogoBinding;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonButtonView welcomeBuySubscriptionBtn;

  @NonNull
  public final AppCompatTextView welcomeHaveKeyBtn;

  @NonNull
  public final CommonButtonView welcomeLoginBtn;

  /**
   * Holds a nested binding instead of a view: bind wraps the view found under
   * welcome_logo_container with LayoutAuthorizationLogoBinding.bind.
   */
  @NonNull
  public final LayoutAuthorizationLogoBinding welcomeLogoContainer;

  @NonNull
  public final PolicyAndAgreementView welcomePrivacyPolicy;

  @NonNull
  public final AppCompatTextView welcomeSupportBtn;

  private FragmentWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull CommonButtonView welcomeBuySubscriptionBtn,
      @NonNull AppCompatTextView welcomeHaveKeyBtn, @NonNull CommonButtonView welcomeLoginBtn,
      @NonNull LayoutAuthorizationLogoBinding welcomeLogoContainer,
      @NonNull PolicyAndAgreementView welcomePrivacyPolicy,
      @NonNull AppCompatTextView welcomeSupportBtn) {
    this.rootView = rootView;
    this.welcomeBuySubscriptionBtn = welcomeBuySubscriptionBtn;
    this.welcomeHaveKeyBtn = welcomeHaveKeyBtn;
    this.welcomeLoginBtn = welcomeLoginBtn;
    this.welcomeLogoContainer = welcomeLogoContainer;
    this.welcomePrivacyPolicy = welcomePrivacyPolicy;
    this.welcomeSupportBtn = welcomeSupportBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. inflate is told not to attach, so it returns the
    // layout's ScrollView rather than the parent. The explicit addView afterwards requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // Lookups run in the declared order, and the first null one breaks out with id pointing at it.
    // If welcome_login_btn is absent, id is R.id.welcome_login_btn and the logo, privacy policy
    // and support lookups are skipped.
    missingId: {
      id = R.id.welcome_buy_subscription_btn;
      CommonButtonView welcomeBuySubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBuySubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.welcome_have_key_btn;
      AppCompatTextView welcomeHaveKeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHaveKeyBtn == null) {
        break missingId;
      }

      id = R.id.welcome_login_btn;
      CommonButtonView welcomeLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLoginBtn == null) {
        break missingId;
      }

      id = R.id.welcome_logo_container;
      View welcomeLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogoContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null. It also runs
      // before the privacy policy and support lookups.
      LayoutAuthorizationLogoBinding binding_welcomeLogoContainer = LayoutAuthorizationLogoBinding.bind(welcomeLogoContainer);

      id = R.id.welcome_privacy_policy;
      PolicyAndAgreementView welcomePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (welcomePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.welcome_support_btn;
      AppCompatTextView welcomeSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSupportBtn == null) {
        break missingId;
      }

      // The cast limits bind to trees whose top view is a ScrollView; any other root fails here
      // with a ClassCastException after every lookup succeeded.
      return new FragmentWelcomeBinding((ScrollView) rootView, welcomeBuySubscriptionBtn,
          welcomeHaveKeyBtn, welcomeLoginBtn, binding_welcomeLogoContainer, welcomePrivacyPolicy,
          welcomeSupportBtn);
    }
    // Reached only by a break; the numeric ID is resolved to its resource name so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
