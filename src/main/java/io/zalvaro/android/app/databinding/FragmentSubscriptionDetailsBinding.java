/*
 * Wraps the view tree inflated from the fragment_subscription_details layout and exposes its
 * eighteen required child views as typed final fields. Callers either inflate, which loads the
 * layout and then hands its root to bind, or call bind directly on a tree they already have. bind
 * looks up each child by resource id in a fixed order and builds an instance only when every
 * lookup succeeds. The first missing id ends the search with an exception naming that resource.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.CurrentSubscriptionView;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.SubscriptionDetailsLoadingView;
import io.zalvaro.android.core.views.SubscriptionNameEditView;
import io.zalvaro.android.core.views.common.CommonDialogView;
import io.zalvaro.android.television.views.MenuItemTvView;

/**
 * Instances come only from bind, because the constructor is private, so every object of this type
 * holds a full set of non-null views taken from one tree.
 */
public final class FragmentSubscriptionDetailsBinding implements ViewBinding {
  /**
   * The tree's root, kept private and returned by getRoot; bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once from a view that bind has already checked against
   * null, so callers can use them without null checks for as long as they hold the binding.
   */
  @NonNull
  public final AppCompatImageView subscriptionDetailsBackBtn;

  @NonNull
  public final MenuItemTvView subscriptionDetailsCancelSubscription;

  @NonNull
  public final MenuItemTvView subscriptionDetailsChangePaymentType;

  @NonNull
  public final MenuItemTvView subscriptionDetailsChangePlan;

  @NonNull
  public final CurrentSubscriptionView subscriptionDetailsCurrentPlan;

  @NonNull
  public final AppCompatTextView subscriptionDetailsHeader;

  @NonNull
  public final LoadingView subscriptionDetailsLoader;

  @NonNull
  public final SubscriptionDetailsLoadingView subscriptionDetailsMainLoader;

  @NonNull
  public final AppCompatTextView subscriptionDetailsName;

  @NonNull
  public final AppCompatTextView subscriptionDetailsNextPayment;

  @NonNull
  public final NotificationView subscriptionDetailsNotification;

  @NonNull
  public final AppCompatTextView subscriptionDetailsTraffic;

  @NonNull
  public final CardView subscriptionDetailsTrafficLoader;

  @NonNull
  public final CommonDialogView subscriptionsDetailsDialog;

  @NonNull
  public final SubscriptionNameEditView subscriptionsNameEditView;

  @NonNull
  public final AppCompatTextView subscriptionDetailsTrafficValueUnlimited;

  @NonNull
  public final AppCompatTextView subscriptionDetailsNextPaymentValue;

  @NonNull
  public final AppCompatTextView subscriptionItemRenewCancelled;

  /**
   * Stores each argument in the field of the same name. The assignments follow a different order
   * from the parameters, which has no effect because no assignment reads another field.
   */
  private FragmentSubscriptionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView subscriptionDetailsBackBtn,
      @NonNull MenuItemTvView subscriptionDetailsCancelSubscription,
      @NonNull MenuItemTvView subscriptionDetailsChangePaymentType,
      @NonNull MenuItemTvView subscriptionDetailsChangePlan,
      @NonNull CurrentSubscriptionView subscriptionDetailsCurrentPlan,
      @NonNull AppCompatTextView subscriptionDetailsHeader,
      @NonNull LoadingView subscriptionDetailsLoader,
      @NonNull SubscriptionDetailsLoadingView subscriptionDetailsMainLoader,
      @NonNull AppCompatTextView subscriptionDetailsName,
      @NonNull AppCompatTextView subscriptionDetailsNextPayment,
      @NonNull NotificationView subscriptionDetailsNotification,
      @NonNull AppCompatTextView subscriptionDetailsTraffic,
      @NonNull CardView subscriptionDetailsTrafficLoader,
      @NonNull CommonDialogView subscriptionsDetailsDialog,
      @NonNull SubscriptionNameEditView subscriptionsNameEditView,
      @NonNull AppCompatTextView subscriptionDetailsTrafficValueUnlimited,
      @NonNull AppCompatTextView subscriptionDetailsNextPaymentValue,
      @NonNull AppCompatTextView subscriptionItemRenewCancelled) {
    this.rootView = rootView;
    this.subscriptionItemRenewCancelled = subscriptionItemRenewCancelled;
    this.subscriptionDetailsNextPaymentValue = subscriptionDetailsNextPaymentValue;
    this.subscriptionDetailsTrafficValueUnlimited = subscriptionDetailsTrafficValueUnlimited;
    this.subscriptionDetailsBackBtn = subscriptionDetailsBackBtn;
    this.subscriptionDetailsCancelSubscription = subscriptionDetailsCancelSubscription;
    this.subscriptionDetailsChangePaymentType = subscriptionDetailsChangePaymentType;
    this.subscriptionDetailsChangePlan = subscriptionDetailsChangePlan;
    this.subscriptionDetailsCurrentPlan = subscriptionDetailsCurrentPlan;
    this.subscriptionDetailsHeader = subscriptionDetailsHeader;
    this.subscriptionDetailsLoader = subscriptionDetailsLoader;
    this.subscriptionDetailsMainLoader = subscriptionDetailsMainLoader;
    this.subscriptionDetailsName = subscriptionDetailsName;
    this.subscriptionDetailsNextPayment = subscriptionDetailsNextPayment;
    this.subscriptionDetailsNotification = subscriptionDetailsNotification;
    this.subscriptionDetailsTraffic = subscriptionDetailsTraffic;
    this.subscriptionDetailsTrafficLoader = subscriptionDetailsTrafficLoader;
    this.subscriptionsDetailsDialog = subscriptionsDetailsDialog;
    this.subscriptionsNameEditView = subscriptionsNameEditView;
  }

  /**
   * Returns the same root object on every call, typed as RelativeLayout rather than plain View to
   * fulfil ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent and gets no
   * layout params built from one; the caller adds it wherever it is needed.
   */
  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but the
    // attach flag given to the inflater is always false, so the inflater never attaches the view
    // itself.
    View root = inflater.inflate(R.layout.fragment_subscription_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly. Attaching happens before bind, so a tree that lacks a required view is already in
    // the parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView and returns a binding, or throws
   * NullPointerException naming the first id that is not found.
   */
  @NonNull
  public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // exception below. The checks run top to bottom, so if several views are missing, only the
    // first in this order is reported.
    missingId: {
      // id is assigned before each lookup rather than after it, which is what lets the error
      // message name the view that was just searched for.
      id = R.id.subscription_details_back_btn;
      // findChildViewById is generic, so its result is cast to the variable's type at this point.
      // An element with this id but an incompatible class throws ClassCastException here instead
      // of the missing-view error.
      AppCompatImageView subscriptionDetailsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsBackBtn == null) {
        break missingId;
      }

      id = R.id.subscription_details_cancel_subscription;
      MenuItemTvView subscriptionDetailsCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsCancelSubscription == null) {
        break missingId;
      }

      id = R.id.subscription_details_change_payment_type;
      MenuItemTvView subscriptionDetailsChangePaymentType = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsChangePaymentType == null) {
        break missingId;
      }

      id = R.id.subscription_details_change_plan;
      MenuItemTvView subscriptionDetailsChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsChangePlan == null) {
        break missingId;
      }

      id = R.id.subscription_details_current_plan;
      CurrentSubscriptionView subscriptionDetailsCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsCurrentPlan == null) {
        break missingId;
      }

      id = R.id.subscription_details_header;
      AppCompatTextView subscriptionDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsHeader == null) {
        break missingId;
      }

      id = R.id.subscription_details_loader;
      LoadingView subscriptionDetailsLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsLoader == null) {
        break missingId;
      }

      id = R.id.subscription_details_main_loader;
      SubscriptionDetailsLoadingView subscriptionDetailsMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsMainLoader == null) {
        break missingId;
      }

      id = R.id.subscription_details_name;
      AppCompatTextView subscriptionDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsName == null) {
        break missingId;
      }

      id = R.id.subscription_details_next_payment;
      AppCompatTextView subscriptionDetailsNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsNextPayment == null) {
        break missingId;
      }

      id = R.id.subscription_details_notification;
      NotificationView subscriptionDetailsNotification = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsNotification == null) {
        break missingId;
      }

      id = R.id.subscription_details_traffic;
      AppCompatTextView subscriptionDetailsTraffic = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsTraffic == null) {
        break missingId;
      }

      id = R.id.subscription_details_traffic_loader;
      CardView subscriptionDetailsTrafficLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsTrafficLoader == null) {
        break missingId;
      }

      id = R.id.subscriptions_details_dialog;
      CommonDialogView subscriptionsDetailsDialog = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetailsDialog == null) {
        break missingId;
      }

      id = R.id.subscriptions_name_edit_view;
      SubscriptionNameEditView subscriptionsNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsNameEditView == null) {
        break missingId;
      }

      id = R.id.subscription_details_traffic_value_unlimited;
      AppCompatTextView subscriptionDetailsTrafficValueUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsTrafficValueUnlimited == null) {
        break missingId;
      }

      id = R.id.subscription_details_next_payment_value;
      AppCompatTextView subscriptionDetailsNextPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailsNextPaymentValue == null) {
        break missingId;
      }

      id = R.id.subscription_item_renew_cancelled;
      AppCompatTextView subscriptionItemRenewCancelled = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemRenewCancelled == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views. The cast still throws
      // ClassCastException if rootView is not a RelativeLayout, even though every child was found.
      return new FragmentSubscriptionDetailsBinding((RelativeLayout) rootView,
          subscriptionDetailsBackBtn, subscriptionDetailsCancelSubscription,
          subscriptionDetailsChangePaymentType, subscriptionDetailsChangePlan,
          subscriptionDetailsCurrentPlan, subscriptionDetailsHeader, subscriptionDetailsLoader,
          subscriptionDetailsMainLoader, subscriptionDetailsName, subscriptionDetailsNextPayment,
          subscriptionDetailsNotification, subscriptionDetailsTraffic,
          subscriptionDetailsTrafficLoader, subscriptionsDetailsDialog, subscriptionsNameEditView, subscriptionDetailsTrafficValueUnlimited, subscriptionDetailsNextPaymentValue, subscriptionItemRenewCancelled);
    }
    // getResourceName turns the numeric id into its full resource name in the form
    // package:id/entry, so the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, so callers that catch only other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
