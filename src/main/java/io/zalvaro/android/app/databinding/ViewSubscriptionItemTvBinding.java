/*
 * Resolves the ten required child views of the view_subscription_item_tv layout into one holder
 * with a public final field per view. The views are text views, a divider, two CardView fields and
 * an inner LinearLayout. inflate builds the layout under a FrameLayout root and delegates to bind,
 * which searches the root for each id in turn. The private constructor is reached only once every
 * lookup succeeds. Callers read the fields directly and use getRoot() for the top FrameLayout,
 * which is distinct from the subscriptionItemRoot child.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewSubscriptionItemTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView subscriptionItemDelete;

  /**
   * Typed as plain View, so the layout may use any View subclass for this id, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View subscriptionItemDivider;

  @NonNull
  public final AppCompatTextView subscriptionItemManage;

  @NonNull
  public final AppCompatTextView subscriptionItemNextPaymentTitle;

  /**
   * A child found by the id subscription_item_root, not the binding's root; getRoot() returns the
   * enclosing FrameLayout instead.
   */
  @NonNull
  public final LinearLayout subscriptionItemRoot;

  @NonNull
  public final CardView subscriptionItemStatusIcon;

  @NonNull
  public final AppCompatTextView subscriptionItemTitle;

  @NonNull
  public final AppCompatTextView subscriptionItemTrafficTitle;

  @NonNull
  public final AppCompatTextView subscriptionItemTrafficValue;

  @NonNull
  public final CardView subscriptionItemTrafficValueLoading;

  private ViewSubscriptionItemTvBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView subscriptionItemDelete, @NonNull View subscriptionItemDivider,
      @NonNull AppCompatTextView subscriptionItemManage,
      @NonNull AppCompatTextView subscriptionItemNextPaymentTitle,
      @NonNull LinearLayout subscriptionItemRoot, @NonNull CardView subscriptionItemStatusIcon,
      @NonNull AppCompatTextView subscriptionItemTitle,
      @NonNull AppCompatTextView subscriptionItemTrafficTitle,
      @NonNull AppCompatTextView subscriptionItemTrafficValue,
      @NonNull CardView subscriptionItemTrafficValueLoading) {
    this.rootView = rootView;
    this.subscriptionItemDelete = subscriptionItemDelete;
    this.subscriptionItemDivider = subscriptionItemDivider;
    this.subscriptionItemManage = subscriptionItemManage;
    this.subscriptionItemNextPaymentTitle = subscriptionItemNextPaymentTitle;
    this.subscriptionItemRoot = subscriptionItemRoot;
    this.subscriptionItemStatusIcon = subscriptionItemStatusIcon;
    this.subscriptionItemTitle = subscriptionItemTitle;
    this.subscriptionItemTrafficTitle = subscriptionItemTrafficTitle;
    this.subscriptionItemTrafficValue = subscriptionItemTrafficValue;
    this.subscriptionItemTrafficValueLoading = subscriptionItemTrafficValueLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the layout's own root, so bind receives the
    // FrameLayout. With true, inflate would return parent, and the cast in bind would be applied
    // to parent instead.
    View root = inflater.inflate(R.layout.view_subscription_item_tv, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionItemTvBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    // All ten lookups share the single id variable, and each assigns it before searching, so after
    // a break it names exactly the view that was not found. For example, with delete and divider
    // present but manage absent, three lookups run, id equals R.id.subscription_item_manage, and
    // the remaining seven are never searched.
    missingId: {
      id = R.id.subscription_item_delete;
      AppCompatTextView subscriptionItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemDelete == null) {
        break missingId;
      }

      id = R.id.subscription_item_divider;
      View subscriptionItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemDivider == null) {
        break missingId;
      }

      id = R.id.subscription_item_manage;
      AppCompatTextView subscriptionItemManage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemManage == null) {
        break missingId;
      }

      id = R.id.subscription_item_next_payment_title;
      AppCompatTextView subscriptionItemNextPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemNextPaymentTitle == null) {
        break missingId;
      }

      id = R.id.subscription_item_root;
      LinearLayout subscriptionItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemRoot == null) {
        break missingId;
      }

      id = R.id.subscription_item_status_icon;
      CardView subscriptionItemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemStatusIcon == null) {
        break missingId;
      }

      id = R.id.subscription_item_title;
      AppCompatTextView subscriptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTitle == null) {
        break missingId;
      }

      id = R.id.subscription_item_traffic_title;
      AppCompatTextView subscriptionItemTrafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTrafficTitle == null) {
        break missingId;
      }

      id = R.id.subscription_item_traffic_value;
      AppCompatTextView subscriptionItemTrafficValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTrafficValue == null) {
        break missingId;
      }

      id = R.id.subscription_item_traffic_value_loading;
      CardView subscriptionItemTrafficValueLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTrafficValueLoading == null) {
        break missingId;
      }

      // Reached only after all ten references are non-null, which is what lets every field carry
      // @NonNull.
      return new ViewSubscriptionItemTvBinding((FrameLayout) rootView, subscriptionItemDelete,
          subscriptionItemDivider, subscriptionItemManage, subscriptionItemNextPaymentTitle,
          subscriptionItemRoot, subscriptionItemStatusIcon, subscriptionItemTitle,
          subscriptionItemTrafficTitle, subscriptionItemTrafficValue,
          subscriptionItemTrafficValueLoading);
    }
    // The name is resolved only on failure, so the successful path does no resource-name lookup.
    // The NullPointerException propagates to the inflate caller unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
