/*
 * Binds the views of the trial-offer subscription layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads inflate the layout and then call bind. bind
 * looks up each required child by id in a fixed order and passes all thirteen views, plus the
 * root, to the private constructor. If any one view is missing, the whole binding fails with a
 * NullPointerException that names its resource, so a binding object exists only when every field
 * is non-null. Fields are final and set once, holding the views by reference.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.app.ui.views.subscriptions_offer.SubscriptionsOfferTrialDescriptionView;
import io.zalvaro.android.app.ui.views.subscriptions_offer.SubscriptionsOfferUserReviewsView;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.SubscriptionOfferLoadingView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentSubscriptionsTrialOfferBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the view class in the layout, because the generic lookup
   * in bind casts on assignment; a mismatch fails there with a ClassCastException rather than a
   * null.
   */
  @NonNull
  public final SubscriptionsOfferUserReviewsView rvSubscriptionsOfferReviewsView;

  @NonNull
  public final LinearLayout subscriptionOfferAllPlans;

  @NonNull
  public final AppCompatImageView subscriptionOfferClose;

  @NonNull
  public final LoadingView subscriptionOfferCommonLoadingView;

  @NonNull
  public final LinearLayout subscriptionOfferContainer;

  @NonNull
  public final PolicyAndAgreementView subscriptionOfferDescriptionPay;

  @NonNull
  public final ConstraintLayout subscriptionOfferFullLoader;

  @NonNull
  public final SubscriptionOfferLoadingView subscriptionOfferLoading;

  @NonNull
  public final CommonButtonView subscriptionOfferNext;

  @NonNull
  public final ProgressBar subscriptionOfferProgress;

  @NonNull
  public final AppCompatTextView subscriptionOfferSupport;

  @NonNull
  public final ScrollView svSubscriptionsOfferScroll;

  @NonNull
  public final SubscriptionsOfferTrialDescriptionView tdvSubscriptionsOfferReviewsDescriptionView;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; the
   * constructor stores them as given.
   */
  private FragmentSubscriptionsTrialOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionsOfferUserReviewsView rvSubscriptionsOfferReviewsView,
      @NonNull LinearLayout subscriptionOfferAllPlans,
      @NonNull AppCompatImageView subscriptionOfferClose,
      @NonNull LoadingView subscriptionOfferCommonLoadingView,
      @NonNull LinearLayout subscriptionOfferContainer,
      @NonNull PolicyAndAgreementView subscriptionOfferDescriptionPay,
      @NonNull ConstraintLayout subscriptionOfferFullLoader,
      @NonNull SubscriptionOfferLoadingView subscriptionOfferLoading,
      @NonNull CommonButtonView subscriptionOfferNext, @NonNull ProgressBar subscriptionOfferProgress,
      @NonNull AppCompatTextView subscriptionOfferSupport,
      @NonNull ScrollView svSubscriptionsOfferScroll,
      @NonNull SubscriptionsOfferTrialDescriptionView tdvSubscriptionsOfferReviewsDescriptionView) {
    this.rootView = rootView;
    this.rvSubscriptionsOfferReviewsView = rvSubscriptionsOfferReviewsView;
    this.subscriptionOfferAllPlans = subscriptionOfferAllPlans;
    this.subscriptionOfferClose = subscriptionOfferClose;
    this.subscriptionOfferCommonLoadingView = subscriptionOfferCommonLoadingView;
    this.subscriptionOfferContainer = subscriptionOfferContainer;
    this.subscriptionOfferDescriptionPay = subscriptionOfferDescriptionPay;
    this.subscriptionOfferFullLoader = subscriptionOfferFullLoader;
    this.subscriptionOfferLoading = subscriptionOfferLoading;
    this.subscriptionOfferNext = subscriptionOfferNext;
    this.subscriptionOfferProgress = subscriptionOfferProgress;
    this.subscriptionOfferSupport = subscriptionOfferSupport;
    this.svSubscriptionsOfferScroll = svSubscriptionsOfferScroll;
    this.tdvSubscriptionsOfferReviewsDescriptionView = tdvSubscriptionsOfferReviewsDescriptionView;
  }

  /**
   * Returns the same view passed to bind, already narrowed to ConstraintLayout by the cast made
   * when the binding was built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so it gets no layout params from a
   * container and the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentSubscriptionsTrialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsTrialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from the
    // parent, while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_subscriptions_trial_offer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching and sees the same subtree either way, since lookups search
    // below root only.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, not only one produced by inflate; the view
   * must be a ConstraintLayout because it is cast to one when the binding is built.
   */
  @NonNull
  public static FragmentSubscriptionsTrialOfferBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so the first missing view decides which id is reported: if both
    // subscription_offer_close and subscription_offer_next are absent, the message names
    // subscription_offer_close.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id of the
      // view that was not found.
      id = R.id.rv_subscriptions_offer_reviews_view;
      SubscriptionsOfferUserReviewsView rvSubscriptionsOfferReviewsView = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionsOfferReviewsView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_all_plans;
      LinearLayout subscriptionOfferAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferAllPlans == null) {
        break missingId;
      }

      id = R.id.subscription_offer_close;
      AppCompatImageView subscriptionOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferClose == null) {
        break missingId;
      }

      id = R.id.subscription_offer_common_loading_view;
      LoadingView subscriptionOfferCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferCommonLoadingView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_container;
      LinearLayout subscriptionOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferContainer == null) {
        break missingId;
      }

      id = R.id.subscription_offer_description_pay;
      PolicyAndAgreementView subscriptionOfferDescriptionPay = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferDescriptionPay == null) {
        break missingId;
      }

      id = R.id.subscription_offer_full_loader;
      ConstraintLayout subscriptionOfferFullLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferFullLoader == null) {
        break missingId;
      }

      id = R.id.subscription_offer_loading;
      SubscriptionOfferLoadingView subscriptionOfferLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoading == null) {
        break missingId;
      }

      id = R.id.subscription_offer_next;
      CommonButtonView subscriptionOfferNext = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferNext == null) {
        break missingId;
      }

      id = R.id.subscription_offer_progress;
      ProgressBar subscriptionOfferProgress = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferProgress == null) {
        break missingId;
      }

      id = R.id.subscription_offer_support;
      AppCompatTextView subscriptionOfferSupport = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferSupport == null) {
        break missingId;
      }

      id = R.id.sv_subscriptions_offer_scroll;
      ScrollView svSubscriptionsOfferScroll = ViewBindings.findChildViewById(rootView, id);
      if (svSubscriptionsOfferScroll == null) {
        break missingId;
      }

      id = R.id.tdv_subscriptions_offer_reviews_description_view;
      SubscriptionsOfferTrialDescriptionView tdvSubscriptionsOfferReviewsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tdvSubscriptionsOfferReviewsDescriptionView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which is what makes the field
      // annotations hold.
      return new FragmentSubscriptionsTrialOfferBinding((ConstraintLayout) rootView,
          rvSubscriptionsOfferReviewsView, subscriptionOfferAllPlans, subscriptionOfferClose,
          subscriptionOfferCommonLoadingView, subscriptionOfferContainer,
          subscriptionOfferDescriptionPay, subscriptionOfferFullLoader, subscriptionOfferLoading,
          subscriptionOfferNext, subscriptionOfferProgress, subscriptionOfferSupport,
          svSubscriptionsOfferScroll, tdvSubscriptionsOfferReviewsDescriptionView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
