/*
 * Binds the fragment_all_subscription_offer layout. inflate creates the view tree from that
 * resource and passes its root to bind, which resolves nine required child views by id and stores
 * them as public final fields. Lookups run in field order, and the first one that returns null
 * ends the search and raises a NullPointerException with that view's resource name, so a returned
 * binding never holds a null view. getRoot gives back the FrameLayout root that bind received.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentAllSubscriptionOfferBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind, kept private so callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView allSubscriptionOfferClose;

  @NonNull
  public final LoadingView allSubscriptionOfferCommonLoadingView;

  @NonNull
  public final LinearLayout allSubscriptionOfferContainer;

  @NonNull
  public final PolicyAndAgreementView allSubscriptionOfferDescriptionPay;

  @NonNull
  public final CommonButtonView allSubscriptionOfferNext;

  @NonNull
  public final NotificationView allSubscriptionOfferNotificationView;

  /**
   * Looked up by its own id beneath the root, so it is a separate view from rootView, which is a
   * FrameLayout.
   */
  @NonNull
  public final RelativeLayout allSubscriptionOfferRootContainer;

  @NonNull
  public final ScrollView allSubscriptionOfferScroll;

  @NonNull
  public final AppCompatTextView allSubscriptionOfferTitle;

  private FragmentAllSubscriptionOfferBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView allSubscriptionOfferClose,
      @NonNull LoadingView allSubscriptionOfferCommonLoadingView,
      @NonNull LinearLayout allSubscriptionOfferContainer,
      @NonNull PolicyAndAgreementView allSubscriptionOfferDescriptionPay,
      @NonNull CommonButtonView allSubscriptionOfferNext,
      @NonNull NotificationView allSubscriptionOfferNotificationView,
      @NonNull RelativeLayout allSubscriptionOfferRootContainer,
      @NonNull ScrollView allSubscriptionOfferScroll,
      @NonNull AppCompatTextView allSubscriptionOfferTitle) {
    this.rootView = rootView;
    this.allSubscriptionOfferClose = allSubscriptionOfferClose;
    this.allSubscriptionOfferCommonLoadingView = allSubscriptionOfferCommonLoadingView;
    this.allSubscriptionOfferContainer = allSubscriptionOfferContainer;
    this.allSubscriptionOfferDescriptionPay = allSubscriptionOfferDescriptionPay;
    this.allSubscriptionOfferNext = allSubscriptionOfferNext;
    this.allSubscriptionOfferNotificationView = allSubscriptionOfferNotificationView;
    this.allSubscriptionOfferRootContainer = allSubscriptionOfferRootContainer;
    this.allSubscriptionOfferScroll = allSubscriptionOfferScroll;
    this.allSubscriptionOfferTitle = allSubscriptionOfferTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate returns the new root
    // rather than the parent; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_all_subscription_offer, parent, false);
    if (attachToParent) {
      // Attaches by hand; with attachToParent true, parent must not be null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // If bind then finds a required view missing, the inflated root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentAllSubscriptionOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before the lookup so that a failure can report it.
      id = R.id.all_subscription_offer_close;
      AppCompatImageView allSubscriptionOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferClose == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_common_loading_view;
      // The lookup is generic, so the declared type decides the cast; a view with this id but of
      // another class fails with ClassCastException.
      LoadingView allSubscriptionOfferCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferCommonLoadingView == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_container;
      LinearLayout allSubscriptionOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferContainer == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_description_pay;
      PolicyAndAgreementView allSubscriptionOfferDescriptionPay = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferDescriptionPay == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_next;
      CommonButtonView allSubscriptionOfferNext = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferNext == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_notification_view;
      NotificationView allSubscriptionOfferNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferNotificationView == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_root_container;
      RelativeLayout allSubscriptionOfferRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferRootContainer == null) {
        break missingId;
      }

      id = R.id.all_subscription_offer_scroll;
      ScrollView allSubscriptionOfferScroll = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferScroll == null) {
        break missingId;
      }

      // Last check; reaching the return below means all nine views were found.
      id = R.id.all_subscription_offer_title;
      AppCompatTextView allSubscriptionOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptionOfferTitle == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout, so the layout's root must be a FrameLayout or this throws
      // ClassCastException.
      return new FragmentAllSubscriptionOfferBinding((FrameLayout) rootView,
          allSubscriptionOfferClose, allSubscriptionOfferCommonLoadingView,
          allSubscriptionOfferContainer, allSubscriptionOfferDescriptionPay,
          allSubscriptionOfferNext, allSubscriptionOfferNotificationView,
          allSubscriptionOfferRootContainer, allSubscriptionOfferScroll, allSubscriptionOfferTitle);
    }
    // id still holds the value set just before the failed lookup; for example, a missing close
    // button yields the full resource name of all_subscription_offer_close.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource error, when a layout lacks one of these
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
