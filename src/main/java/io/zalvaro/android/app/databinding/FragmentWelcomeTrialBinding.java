/*
 * Gives typed access to the views of the fragment_welcome_trial layout, whose top view must be a
 * ScrollView. inflate builds the tree and passes its root to bind, which finds five child views by
 * ID. The logo container is wrapped into a LayoutAuthorizationLogoBinding, and the bullet points
 * are typed as a WelcomeBulletPointsView from the app's own views. The first ID not found ends
 * bind with a NullPointerException naming it, so no partial binding exists.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.app.ui.views.WelcomeBulletPointsView;
import io.zalvaro.android.core.databinding.LayoutAuthorizationLogoBinding;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentWelcomeTrialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CommonButtonView welcomeTrialBuySubscriptionBtn;

  @NonNull
  public final CommonButtonView welcomeTrialLoginBtn;

  /**
   * A nested binding built in bind from the view under welcome_trial_logo_container, not the view
   * itself.
   */
  @NonNull
  public final LayoutAuthorizationLogoBinding welcomeTrialLogoContainer;

  @NonNull
  public final WelcomeBulletPointsView welcomeTrialPoints;

  @NonNull
  public final PolicyAndAgreementView welcomeTrialPrivacyPolicy;

  private FragmentWelcomeTrialBinding(@NonNull ScrollView rootView,
      @NonNull CommonButtonView welcomeTrialBuySubscriptionBtn,
      @NonNull CommonButtonView welcomeTrialLoginBtn,
      @NonNull LayoutAuthorizationLogoBinding welcomeTrialLogoContainer,
      @NonNull WelcomeBulletPointsView welcomeTrialPoints,
      @NonNull PolicyAndAgreementView welcomeTrialPrivacyPolicy) {
    this.rootView = rootView;
    this.welcomeTrialBuySubscriptionBtn = welcomeTrialBuySubscriptionBtn;
    this.welcomeTrialLoginBtn = welcomeTrialLoginBtn;
    this.welcomeTrialLogoContainer = welcomeTrialLogoContainer;
    this.welcomeTrialPoints = welcomeTrialPoints;
    this.welcomeTrialPrivacyPolicy = welcomeTrialPrivacyPolicy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's own ScrollView for bind. When
    // attachToParent is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeTrialBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id left at that lookup. If welcome_trial_points is absent, the
    // logo container has already been wrapped, id is R.id.welcome_trial_points, and the privacy
    // policy lookup never runs.
    missingId: {
      id = R.id.welcome_trial_buy_subscription_btn;
      CommonButtonView welcomeTrialBuySubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialBuySubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.welcome_trial_login_btn;
      CommonButtonView welcomeTrialLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialLoginBtn == null) {
        break missingId;
      }

      id = R.id.welcome_trial_logo_container;
      View welcomeTrialLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialLogoContainer == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so the nested bind only ever gets a found
      // view and runs before the last two lookups.
      LayoutAuthorizationLogoBinding binding_welcomeTrialLogoContainer = LayoutAuthorizationLogoBinding.bind(welcomeTrialLogoContainer);

      id = R.id.welcome_trial_points;
      WelcomeBulletPointsView welcomeTrialPoints = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialPoints == null) {
        break missingId;
      }

      id = R.id.welcome_trial_privacy_policy;
      PolicyAndAgreementView welcomeTrialPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialPrivacyPolicy == null) {
        break missingId;
      }

      // The cast means only a tree whose top view is a ScrollView can be bound; another root type
      // throws ClassCastException here.
      return new FragmentWelcomeTrialBinding((ScrollView) rootView, welcomeTrialBuySubscriptionBtn,
          welcomeTrialLoginBtn, binding_welcomeTrialLogoContainer, welcomeTrialPoints,
          welcomeTrialPrivacyPolicy);
    }
    // Only a break reaches this line; the ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
