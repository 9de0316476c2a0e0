/*
 * Gives typed access to the root of the view_subscription_item layout and its seventeen required
 * children. The root is a CardView. Either inflate overload builds the tree and passes it to bind.
 * bind looks up every child by id in one fixed sequence and calls the private constructor only
 * when all are found. The first missing id ends the lookups and is reported in a
 * NullPointerException. Because every constructor argument is passed by position and many share a
 * type, bind's final call and the constructor's parameter list have to stay aligned when either
 * changes.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to CardView, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView subscriptionItemDelete;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View subscriptionItemDivider;

  @NonNull
  public final AppCompatImageView subscriptionItemEditName;

  @NonNull
  public final AppCompatTextView subscriptionItemManage;

  @NonNull
  public final AppCompatTextView subscriptionItemNextPaymentTitle;

  /**
   * Despite its name, this is a child found by id under the CardView root, not the view getRoot
   * returns.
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

  @NonNull
  public final AppCompatImageView subscriptionItemRadioBtn;

  @NonNull
  public final AppCompatTextView subscriptionItemSubsInfoValue;

  @NonNull
  public final LinearLayout subscriptionItemTrafficValueContainer;

  @NonNull
  public final AppCompatTextView subscriptionItemTrafficValueUnlimited;

  @NonNull
  public final AppCompatTextView subscriptionItemNextPaymentTitleValue;

  @NonNull
  public final AppCompatTextView subscriptionItemRenewCancelled;

  /**
   * Only bind calls this. Of its seventeen view parameters, ten are AppCompatTextView, two are
   * AppCompatImageView, two are CardView, two are LinearLayout and one is View. A swap among
   * same-typed arguments in bind would compile and wire the wrong views.
   */
  private ViewSubscriptionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView subscriptionItemDelete, @NonNull View subscriptionItemDivider,
      @NonNull AppCompatImageView subscriptionItemEditName,
      @NonNull AppCompatTextView subscriptionItemManage,
      @NonNull AppCompatTextView subscriptionItemNextPaymentTitle,
      @NonNull LinearLayout subscriptionItemRoot, @NonNull CardView subscriptionItemStatusIcon,
      @NonNull AppCompatTextView subscriptionItemTitle,
      @NonNull AppCompatTextView subscriptionItemTrafficTitle,
      @NonNull AppCompatTextView subscriptionItemTrafficValue,
      @NonNull CardView subscriptionItemTrafficValueLoading,
      @NonNull AppCompatImageView subscriptionItemRadioBtn,
      @NonNull AppCompatTextView subscriptionItemSubsInfoValue,
      @NonNull LinearLayout subscriptionItemTrafficValueContainer,
      @NonNull AppCompatTextView subscriptionItemTrafficValueUnlimited,
      @NonNull AppCompatTextView subscriptionItemNextPaymentTitleValue,
      @NonNull AppCompatTextView subscriptionItemRenewCancelled) {
    // Assignments run in a different order from the parameters. This has no effect, since each
    // field takes the parameter of the same name. A new field still needs a parameter here and an
    // argument at the matching position in bind.
    this.rootView = rootView;
    this.subscriptionItemRenewCancelled = subscriptionItemRenewCancelled;
    this.subscriptionItemNextPaymentTitleValue = subscriptionItemNextPaymentTitleValue;
    this.subscriptionItemTrafficValueUnlimited = subscriptionItemTrafficValueUnlimited;
    this.subscriptionItemTrafficValueContainer = subscriptionItemTrafficValueContainer;
    this.subscriptionItemSubsInfoValue = subscriptionItemSubsInfoValue;
    this.subscriptionItemRadioBtn = subscriptionItemRadioBtn;
    this.subscriptionItemDelete = subscriptionItemDelete;
    this.subscriptionItemDivider = subscriptionItemDivider;
    this.subscriptionItemEditName = subscriptionItemEditName;
    this.subscriptionItemManage = subscriptionItemManage;
    this.subscriptionItemNextPaymentTitle = subscriptionItemNextPaymentTitle;
    this.subscriptionItemRoot = subscriptionItemRoot;
    this.subscriptionItemStatusIcon = subscriptionItemStatusIcon;
    this.subscriptionItemTitle = subscriptionItemTitle;
    this.subscriptionItemTrafficTitle = subscriptionItemTrafficTitle;
    this.subscriptionItemTrafficValue = subscriptionItemTrafficValue;
    this.subscriptionItemTrafficValueLoading = subscriptionItemTrafficValueLoading;
  }

  /**
   * Returns the CardView that was passed to bind.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so no container layout params apply and the caller must
   * add getRoot itself.
   */
  @NonNull
  public static ViewSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only shapes the root's layout params; adding the root to
    // parent is done in the next step, if requested.
    View root = inflater.inflate(R.layout.view_subscription_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    // Lookups run after any attach, so if one fails, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out here with id still set, skipping every later lookup and the
    // return, and reaching the throw below.
    missingId: {
      // The lookups run in constructor parameter order, so the id reported is the earliest missing
      // one in that order.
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

      id = R.id.subscription_item_edit_name;
      AppCompatImageView subscriptionItemEditName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemEditName == null) {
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

      // The lookups from here on match the trailing constructor parameters in the same order,
      // which keeps the call below aligned.
      id = R.id.subscription_item_radio_btn;
      AppCompatImageView subscriptionItemRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemRadioBtn == null) {
        break missingId;
      }

      id = R.id.subscription_item_subs_info_value;
      AppCompatTextView subscriptionItemSubsInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemSubsInfoValue == null) {
        break missingId;
      }

      id = R.id.subscription_item_traffic_value_container;
      LinearLayout subscriptionItemTrafficValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTrafficValueContainer == null) {
        break missingId;
      }

      id = R.id.subscription_item_traffic_value_unlimited;
      AppCompatTextView subscriptionItemTrafficValueUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemTrafficValueUnlimited == null) {
        break missingId;
      }

      id = R.id.subscription_item_next_payment_title_value;
      AppCompatTextView subscriptionItemNextPaymentTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemNextPaymentTitleValue == null) {
        break missingId;
      }

      id = R.id.subscription_item_renew_cancelled;
      AppCompatTextView subscriptionItemRenewCancelled = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemRenewCancelled == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // rootView is not a CardView.
      return new ViewSubscriptionItemBinding((CardView) rootView, subscriptionItemDelete,
          subscriptionItemDivider, subscriptionItemEditName, subscriptionItemManage,
          subscriptionItemNextPaymentTitle, subscriptionItemRoot, subscriptionItemStatusIcon,
          subscriptionItemTitle, subscriptionItemTrafficTitle, subscriptionItemTrafficValue,
          subscriptionItemTrafficValueLoading, subscriptionItemRadioBtn, subscriptionItemSubsInfoValue, subscriptionItemTrafficValueContainer, subscriptionItemTrafficValueUnlimited, subscriptionItemNextPaymentTitleValue, subscriptionItemRenewCancelled);
    }
    // For example, if only subscription_item_renew_cancelled is missing, the sixteen earlier
    // lookups succeed, the last one breaks with id set to it, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
