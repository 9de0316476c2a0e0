/*
 * Gives typed access to the views of the fragment_welcome_trial_unlimited layout, whose top view
 * must be a ConstraintLayout. inflate builds the tree and passes its root to bind. bind finds
 * eight child views by ID, among them a nested ConstraintLayout, a ScrollView and a
 * LogoLoadingView, and stores them with the root in final fields. Unlike the other welcome
 * layouts, the logo container here is a plain AppCompatImageView, so no nested binding is built.
 * Any ID that cannot be found ends bind with a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LogoLoadingView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentWelcomeTrialUnlimitedBinding implements ViewBinding {
  /**
   * The layout's top view as returned by getRoot; it is a different object from
   * welcomeTrialUnlimitedRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonButtonView welcomeTrialUnlimitedBuySubscriptionBtn;

  @NonNull
  public final AppCompatTextView welcomeTrialUnlimitedDescription;

  @NonNull
  public final CommonButtonView welcomeTrialUnlimitedLoginBtn;

  /**
   * Typed as an image view, whereas the other welcome layouts bind their logo container as a
   * nested LayoutAuthorizationLogoBinding.
   */
  @NonNull
  public final AppCompatImageView welcomeTrialUnlimitedLogoContainer;

  @NonNull
  public final LogoLoadingView welcomeTrialUnlimitedProgress;

  /**
   * Found by a child lookup in bind, so it is a view somewhere below the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout welcomeTrialUnlimitedRoot;

  @NonNull
  public final ScrollView welcomeTrialUnlimitedScroll;

  @NonNull
  public final AppCompatTextView welcomeTrialUnlimitedTitle;

  private FragmentWelcomeTrialUnlimitedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButtonView welcomeTrialUnlimitedBuySubscriptionBtn,
      @NonNull AppCompatTextView welcomeTrialUnlimitedDescription,
      @NonNull CommonButtonView welcomeTrialUnlimitedLoginBtn,
      @NonNull AppCompatImageView welcomeTrialUnlimitedLogoContainer,
      @NonNull LogoLoadingView welcomeTrialUnlimitedProgress,
      @NonNull ConstraintLayout welcomeTrialUnlimitedRoot,
      @NonNull ScrollView welcomeTrialUnlimitedScroll,
      @NonNull AppCompatTextView welcomeTrialUnlimitedTitle) {
    this.rootView = rootView;
    this.welcomeTrialUnlimitedBuySubscriptionBtn = welcomeTrialUnlimitedBuySubscriptionBtn;
    this.welcomeTrialUnlimitedDescription = welcomeTrialUnlimitedDescription;
    this.welcomeTrialUnlimitedLoginBtn = welcomeTrialUnlimitedLoginBtn;
    this.welcomeTrialUnlimitedLogoContainer = welcomeTrialUnlimitedLogoContainer;
    this.welcomeTrialUnlimitedProgress = welcomeTrialUnlimitedProgress;
    this.welcomeTrialUnlimitedRoot = welcomeTrialUnlimitedRoot;
    this.welcomeTrialUnlimitedScroll = welcomeTrialUnlimitedScroll;
    this.welcomeTrialUnlimitedTitle = welcomeTrialUnlimitedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeTrialUnlimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeTrialUnlimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own ConstraintLayout, which bind casts. The
    // parent only shapes the layout params, and attachToParent true then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_welcome_trial_unlimited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeTrialUnlimitedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // Lookups follow the declared order, and the first null one breaks out with id still naming
    // it. If welcome_trial_unlimited_progress is missing, id stays at that ID and the root, scroll
    // and title lookups never run.
    missingId: {
      id = R.id.welcome_trial_unlimited_buy_subscription_btn;
      CommonButtonView welcomeTrialUnlimitedBuySubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedBuySubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_description;
      AppCompatTextView welcomeTrialUnlimitedDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedDescription == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_login_btn;
      CommonButtonView welcomeTrialUnlimitedLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedLoginBtn == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_logo_container;
      AppCompatImageView welcomeTrialUnlimitedLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedLogoContainer == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_progress;
      LogoLoadingView welcomeTrialUnlimitedProgress = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedProgress == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_root;
      // ViewBindings.findChildViewById searches the root's children, not the root, so the root's
      // own ID would never match here.
      ConstraintLayout welcomeTrialUnlimitedRoot = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedRoot == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_scroll;
      ScrollView welcomeTrialUnlimitedScroll = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedScroll == null) {
        break missingId;
      }

      id = R.id.welcome_trial_unlimited_title;
      AppCompatTextView welcomeTrialUnlimitedTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTrialUnlimitedTitle == null) {
        break missingId;
      }

      // Reached only when all eight views exist. The cast requires a ConstraintLayout at the top,
      // or a ClassCastException is thrown instead.
      return new FragmentWelcomeTrialUnlimitedBinding((ConstraintLayout) rootView,
          welcomeTrialUnlimitedBuySubscriptionBtn, welcomeTrialUnlimitedDescription,
          welcomeTrialUnlimitedLoginBtn, welcomeTrialUnlimitedLogoContainer,
          welcomeTrialUnlimitedProgress, welcomeTrialUnlimitedRoot, welcomeTrialUnlimitedScroll,
          welcomeTrialUnlimitedTitle);
    }
    // The break leaves id at the failed lookup, and getResourceName gives its readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
