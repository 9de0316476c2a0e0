/*
 * Binds the fragment_subscription_offer layout. inflate loads the layout and passes its root to
 * bind, which looks up fourteen required children by id in a fixed order and wraps them, together
 * with the root, in one object with final fields. The root must be a FrameLayout. A child missing
 * from the tree stops bind at the first absent id and throws with that resource's name instead of
 * returning a partial binding.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.SubscriptionOfferLoadingView;
import io.zalvaro.android.core.views.common.CommonButtonView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;

/**
 * Only bind constructs instances, so each one carries a non-null view for every field.
 */
public final class FragmentSubscriptionOfferBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed FrameLayout, so bind's cast requires the inflated top element to
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout subscriptionOfferBullet1;

  @NonNull
  public final LinearLayout subscriptionOfferBullet2;

  @NonNull
  public final LinearLayout subscriptionOfferBullet3;

  /**
   * Found through the same child lookup as the visible views, so the layout must contain this
   * guideline beneath the root or bind fails.
   */
  @NonNull
  public final Guideline subscriptionOfferCenterG;

  @NonNull
  public final AppCompatImageView subscriptionOfferClose;

  @NonNull
  public final LoadingView subscriptionOfferCommonLoadingView;

  @NonNull
  public final LinearLayout subscriptionOfferContainer;

  @NonNull
  public final SubscriptionOfferLoadingView subscriptionOfferLoading;

  @NonNull
  public final NotificationView subscriptionOfferNotificationView;

  /**
   * Found by id and necessarily a different object from the root, since this one is a
   * RelativeLayout and getRoot returns a FrameLayout.
   */
  @NonNull
  public final RelativeLayout subscriptionOfferRootContainer;

  @NonNull
  public final AppCompatTextView subscriptionOfferTitle;

  @NonNull
  public final AppCompatTextView subscriptionOfferAllPlans;

  @NonNull
  public final CommonButtonView subscriptionOfferNext;

  @NonNull
  public final PolicyAndAgreementView subscriptionOfferDescriptionPay;

  /**
   * Copies each argument into its field of the same name. The assignment order differs from the
   * parameter order, which has no effect.
   */
  private FragmentSubscriptionOfferBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout subscriptionOfferBullet1, @NonNull LinearLayout subscriptionOfferBullet2,
      @NonNull LinearLayout subscriptionOfferBullet3, @NonNull Guideline subscriptionOfferCenterG,
      @NonNull AppCompatImageView subscriptionOfferClose,
      @NonNull LoadingView subscriptionOfferCommonLoadingView,
      @NonNull LinearLayout subscriptionOfferContainer,
      @NonNull SubscriptionOfferLoadingView subscriptionOfferLoading,
      @NonNull NotificationView subscriptionOfferNotificationView,
      @NonNull RelativeLayout subscriptionOfferRootContainer,
      @NonNull AppCompatTextView subscriptionOfferTitle,
      @NonNull AppCompatTextView subscriptionOfferAllPlans,
      @NonNull CommonButtonView subscriptionOfferNext,
      @NonNull PolicyAndAgreementView subscriptionOfferDescriptionPay) {
    this.rootView = rootView;
    this.subscriptionOfferDescriptionPay = subscriptionOfferDescriptionPay;
    this.subscriptionOfferNext = subscriptionOfferNext;
    this.subscriptionOfferAllPlans = subscriptionOfferAllPlans;
    this.subscriptionOfferBullet1 = subscriptionOfferBullet1;
    this.subscriptionOfferBullet2 = subscriptionOfferBullet2;
    this.subscriptionOfferBullet3 = subscriptionOfferBullet3;
    this.subscriptionOfferCenterG = subscriptionOfferCenterG;
    this.subscriptionOfferClose = subscriptionOfferClose;
    this.subscriptionOfferCommonLoadingView = subscriptionOfferCommonLoadingView;
    this.subscriptionOfferContainer = subscriptionOfferContainer;
    this.subscriptionOfferLoading = subscriptionOfferLoading;
    this.subscriptionOfferNotificationView = subscriptionOfferNotificationView;
    this.subscriptionOfferRootContainer = subscriptionOfferRootContainer;
    this.subscriptionOfferTitle = subscriptionOfferTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only lets it build layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_subscription_offer, parent, false);
    // parent must be non-null here when attachToParent is true, or the addView call fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all fourteen lookups succeed; otherwise it throws with the first
   * missing id in the order below.
   */
  @NonNull
  public static FragmentSubscriptionOfferBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so that once a lookup breaks out of the labelled block, the code
    // after it can report exactly that id.
    int id;
    missingId: {
      id = R.id.subscription_offer_bullet_1;
      LinearLayout subscriptionOfferBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferBullet1 == null) {
        break missingId;
      }

      id = R.id.subscription_offer_bullet_2;
      LinearLayout subscriptionOfferBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferBullet2 == null) {
        break missingId;
      }

      id = R.id.subscription_offer_bullet_3;
      LinearLayout subscriptionOfferBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferBullet3 == null) {
        break missingId;
      }

      id = R.id.subscription_offer_center_g;
      // Each lookup's result is cast to the declared type when assigned, so an id that matches an
      // element of another class fails here with ClassCastException.
      Guideline subscriptionOfferCenterG = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferCenterG == null) {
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

      id = R.id.subscription_offer_loading;
      SubscriptionOfferLoadingView subscriptionOfferLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoading == null) {
        break missingId;
      }

      id = R.id.subscription_offer_notification_view;
      NotificationView subscriptionOfferNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferNotificationView == null) {
        break missingId;
      }

      id = R.id.subscription_offer_root_container;
      RelativeLayout subscriptionOfferRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferRootContainer == null) {
        break missingId;
      }

      id = R.id.subscription_offer_title;
      AppCompatTextView subscriptionOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferTitle == null) {
        break missingId;
      }

      id = R.id.subscription_offer_all_plans;
      AppCompatTextView subscriptionOfferAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferAllPlans == null) {
        break missingId;
      }

      id = R.id.subscription_offer_next;
      CommonButtonView subscriptionOfferNext = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferNext == null) {
        break missingId;
      }

      id = R.id.subscription_offer_description_pay;
      PolicyAndAgreementView subscriptionOfferDescriptionPay = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferDescriptionPay == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout; with any other root class it throws
      // ClassCastException after all the children were found.
      return new FragmentSubscriptionOfferBinding((FrameLayout) rootView,
          subscriptionOfferBullet1, subscriptionOfferBullet2, subscriptionOfferBullet3,
          subscriptionOfferCenterG, subscriptionOfferClose, subscriptionOfferCommonLoadingView,
          subscriptionOfferContainer, subscriptionOfferLoading,
          subscriptionOfferNotificationView, subscriptionOfferRootContainer, subscriptionOfferTitle, subscriptionOfferAllPlans, subscriptionOfferNext, subscriptionOfferDescriptionPay);
    }
    // Runs only after a break. It turns the failing numeric id into its package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
