/*
 * Binds the views of the unlimited-offer layout to typed fields, including a nested binding for an
 * included error view. Both inflate overloads end in bind. bind looks up nine required children by
 * id and stops with a NullPointerException naming the first one missing. It also looks up three
 * optional children that are stored as found, possibly null. The error view's root is wrapped by
 * ViewSubscriptionsErrorBinding.bind before the private constructor receives everything, and the
 * root must be a FrameLayout, since bind casts it.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.LogoLoadingView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class FragmentSubscriptionsTrialUnlimitedOfferBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind stores whatever the lookup returned for this field, so callers must null-check it before
   * use.
   */
  @Nullable
  public final ScrollingPagerIndicator spiSubscriptionsUnlimitedOfferIndicator;

  @NonNull
  public final LogoLoadingView subscriptionOfferCommonLoadingView;

  /**
   * Held as a binding rather than a View, so the included layout's own children are reached
   * through it; its root is the view found under subscription_offer_error.
   */
  @NonNull
  public final ViewSubscriptionsErrorBinding subscriptionOfferError;

  @NonNull
  public final LoadingView subscriptionOfferLoadingView;

  @NonNull
  public final AppCompatImageView subscriptionUnlimitedOfferClose;

  @NonNull
  public final AppCompatTextView subscriptionUnlimitedOfferDescription;

  @NonNull
  public final PolicyAndAgreementView subscriptionUnlimitedOfferDescriptionPay;

  @NonNull
  public final LinearLayout subscriptionUnlimitedOfferInfo;

  /**
   * Nullable for the same reason as the indicator; code using the pager must handle it being
   * absent.
   */
  @Nullable
  public final ViewPager2 subscriptionUnlimitedOfferPager;

  @NonNull
  public final NestedScrollView subscriptionUnlimitedOfferScroll;

  /**
   * Also stored without a null check, so any use needs its own guard.
   */
  @Nullable
  public final RecyclerView subscriptionUnlimitedOfferTabletList;

  @NonNull
  public final AppCompatTextView subscriptionUnlimitedOfferTitle;

  /**
   * Private so instances come only from bind; nullable parameters accept the optional lookups
   * exactly as found.
   */
  private FragmentSubscriptionsTrialUnlimitedOfferBinding(@NonNull FrameLayout rootView,
      @Nullable ScrollingPagerIndicator spiSubscriptionsUnlimitedOfferIndicator,
      @NonNull LogoLoadingView subscriptionOfferCommonLoadingView,
      @NonNull ViewSubscriptionsErrorBinding subscriptionOfferError,
      @NonNull LoadingView subscriptionOfferLoadingView,
      @NonNull AppCompatImageView subscriptionUnlimitedOfferClose,
      @NonNull AppCompatTextView subscriptionUnlimitedOfferDescription,
      @NonNull PolicyAndAgreementView subscriptionUnlimitedOfferDescriptionPay,
      @NonNull LinearLayout subscriptionUnlimitedOfferInfo,
      @Nullable ViewPager2 subscriptionUnlimitedOfferPager,
      @NonNull NestedScrollView subscriptionUnlimitedOfferScroll,
      @Nullable RecyclerView subscriptionUnlimitedOfferTabletList,
      @NonNull AppCompatTextView subscriptionUnlimitedOfferTitle) {
    this.rootView = rootView;
    this.spiSubscriptionsUnlimitedOfferIndicator = spiSubscriptionsUnlimitedOfferIndicator;
    this.subscriptionOfferCommonLoadingView = subscriptionOfferCommonLoadingView;
    this.subscriptionOfferError = subscriptionOfferError;
    this.subscriptionOfferLoadingView = subscriptionOfferLoadingView;
    this.subscriptionUnlimitedOfferClose = subscriptionUnlimitedOfferClose;
    this.subscriptionUnlimitedOfferDescription = subscriptionUnlimitedOfferDescription;
    this.subscriptionUnlimitedOfferDescriptionPay = subscriptionUnlimitedOfferDescriptionPay;
    this.subscriptionUnlimitedOfferInfo = subscriptionUnlimitedOfferInfo;
    this.subscriptionUnlimitedOfferPager = subscriptionUnlimitedOfferPager;
    this.subscriptionUnlimitedOfferScroll = subscriptionUnlimitedOfferScroll;
    this.subscriptionUnlimitedOfferTabletList = subscriptionUnlimitedOfferTabletList;
    this.subscriptionUnlimitedOfferTitle = subscriptionUnlimitedOfferTitle;
  }

  /**
   * Returns the view passed to bind, narrowed to FrameLayout by the cast made there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsTrialUnlimitedOfferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsTrialUnlimitedOfferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets LayoutInflater derive layout params from it; attaching
    // is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_subscriptions_trial_unlimited_offer, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsTrialUnlimitedOfferBinding bind(@NonNull View rootView) {
    // The indicator, pager and tablet list are optional and may be null depending on the layout variant.
    int id;
    // Optional lookups pass their id directly and never assign id, so they cannot trigger the
    // error path and leave id holding the last required id.
    missingId: {
      // Kept whether found or not; a null here goes straight through to the constructor.
      ScrollingPagerIndicator spiSubscriptionsUnlimitedOfferIndicator = ViewBindings.findChildViewById(rootView,
          R.id.spi_subscriptions_unlimited_offer_indicator);

      id = R.id.subscription_offer_common_loading_view;
      LogoLoadingView subscriptionOfferCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferCommonLoadingView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_error;
      // Fetched as a plain View because it is the root of an included layout; the typed wrapper is
      // built by the nested bind call.
      View subscriptionOfferError = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferError == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is always handed a non-null root.
      ViewSubscriptionsErrorBinding binding_subscriptionOfferError = ViewSubscriptionsErrorBinding.bind(subscriptionOfferError);

      id = R.id.subscription_offer_loading_view;
      LoadingView subscriptionOfferLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoadingView == null) {
        break missingId;
      }

      id = R.id.subscription_unlimited_offer_close;
      AppCompatImageView subscriptionUnlimitedOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferClose == null) {
        break missingId;
      }

      id = R.id.subscription_unlimited_offer_description;
      AppCompatTextView subscriptionUnlimitedOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferDescription == null) {
        break missingId;
      }

      id = R.id.subscription_unlimited_offer_description_pay;
      PolicyAndAgreementView subscriptionUnlimitedOfferDescriptionPay = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferDescriptionPay == null) {
        break missingId;
      }

      id = R.id.subscription_unlimited_offer_info;
      LinearLayout subscriptionUnlimitedOfferInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferInfo == null) {
        break missingId;
      }

      // Optional like the indicator: no null check and no break.
      ViewPager2 subscriptionUnlimitedOfferPager = ViewBindings.findChildViewById(rootView,
          R.id.subscription_unlimited_offer_pager);

      id = R.id.subscription_unlimited_offer_scroll;
      NestedScrollView subscriptionUnlimitedOfferScroll = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferScroll == null) {
        break missingId;
      }

      // A null result is stored as is, so this lookup never decides which id the error names.
      RecyclerView subscriptionUnlimitedOfferTabletList = ViewBindings.findChildViewById(rootView,
          R.id.subscription_unlimited_offer_tablet_list);

      id = R.id.subscription_unlimited_offer_title;
      AppCompatTextView subscriptionUnlimitedOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnlimitedOfferTitle == null) {
        break missingId;
      }

      // All nine required lookups have succeeded here; the three optional values may still be
      // null.
      return new FragmentSubscriptionsTrialUnlimitedOfferBinding((FrameLayout) rootView,
          spiSubscriptionsUnlimitedOfferIndicator, subscriptionOfferCommonLoadingView,
          binding_subscriptionOfferError, subscriptionOfferLoadingView,
          subscriptionUnlimitedOfferClose, subscriptionUnlimitedOfferDescription,
          subscriptionUnlimitedOfferDescriptionPay, subscriptionUnlimitedOfferInfo,
          subscriptionUnlimitedOfferPager, subscriptionUnlimitedOfferScroll,
          subscriptionUnlimitedOfferTabletList, subscriptionUnlimitedOfferTitle);
    }
    // Reached only through a break, with id naming the first required view found missing,
    // converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
