/*
 * Gives typed access to the root of the view_subscription_checkable_item layout and its eight
 * required child views. Either inflate overload builds the tree and passes it to bind. bind looks
 * up each child by id in a fixed order and calls the private constructor only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final, so a binding keeps the views it found when bind ran.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionCheckableItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to FrameLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout subscriptionCheckableItemContainer;

  @NonNull
  public final AppCompatImageView subscriptionCheckableItemIcon;

  @NonNull
  public final FrameLayout subscriptionCheckableItemIconBackground;

  @NonNull
  public final CardView subscriptionCheckableItemIconContainer;

  @NonNull
  public final AppCompatTextView subscriptionCheckableItemInfo;

  @NonNull
  public final CardView subscriptionCheckableItemLabel;

  @NonNull
  public final CardView subscriptionCheckableItemRootContainer;

  @NonNull
  public final AppCompatTextView subscriptionCheckableItemTraffic;

  /**
   * Only bind calls this. Parameters are positional with repeated types: two FrameLayout, three
   * CardView and two AppCompatTextView. An argument swapped among same-typed ones in bind would
   * compile and silently wire the wrong view.
   */
  private ViewSubscriptionCheckableItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout subscriptionCheckableItemContainer,
      @NonNull AppCompatImageView subscriptionCheckableItemIcon,
      @NonNull FrameLayout subscriptionCheckableItemIconBackground,
      @NonNull CardView subscriptionCheckableItemIconContainer,
      @NonNull AppCompatTextView subscriptionCheckableItemInfo,
      @NonNull CardView subscriptionCheckableItemLabel,
      @NonNull CardView subscriptionCheckableItemRootContainer,
      @NonNull AppCompatTextView subscriptionCheckableItemTraffic) {
    this.rootView = rootView;
    this.subscriptionCheckableItemContainer = subscriptionCheckableItemContainer;
    this.subscriptionCheckableItemIcon = subscriptionCheckableItemIcon;
    this.subscriptionCheckableItemIconBackground = subscriptionCheckableItemIconBackground;
    this.subscriptionCheckableItemIconContainer = subscriptionCheckableItemIconContainer;
    this.subscriptionCheckableItemInfo = subscriptionCheckableItemInfo;
    this.subscriptionCheckableItemLabel = subscriptionCheckableItemLabel;
    this.subscriptionCheckableItemRootContainer = subscriptionCheckableItemRootContainer;
    this.subscriptionCheckableItemTraffic = subscriptionCheckableItemTraffic;
  }

  /**
   * Returns the root that was passed to bind, the view callers place into a hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static ViewSubscriptionCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater with attach set to false yields layout params suited to that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.view_subscription_checkable_item, parent, false);
    if (attachToParent) {
      // This branch uses parent, so attachToParent may be true only when a parent is given.
      parent.addView(root);
    }
    // The lookups in bind happen after any attach, so if one fails, the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionCheckableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this labelled block with id holding the lookup that returned null, jumps past
    // the return and reaches the throw below. No further lookups run after the first miss.
    missingId: {
      id = R.id.subscription_checkable_item_container;
      FrameLayout subscriptionCheckableItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemContainer == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_icon;
      AppCompatImageView subscriptionCheckableItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemIcon == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_icon_background;
      FrameLayout subscriptionCheckableItemIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemIconBackground == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_icon_container;
      CardView subscriptionCheckableItemIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemIconContainer == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_info;
      AppCompatTextView subscriptionCheckableItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemInfo == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_label;
      CardView subscriptionCheckableItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemLabel == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_root_container;
      CardView subscriptionCheckableItemRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemRootContainer == null) {
        break missingId;
      }

      id = R.id.subscription_checkable_item_traffic;
      AppCompatTextView subscriptionCheckableItemTraffic = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckableItemTraffic == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ViewSubscriptionCheckableItemBinding((FrameLayout) rootView,
          subscriptionCheckableItemContainer, subscriptionCheckableItemIcon,
          subscriptionCheckableItemIconBackground, subscriptionCheckableItemIconContainer,
          subscriptionCheckableItemInfo, subscriptionCheckableItemLabel,
          subscriptionCheckableItemRootContainer, subscriptionCheckableItemTraffic);
    }
    // For example, if the first five lookups succeed and subscription_checkable_item_label is
    // absent, id still names the label, so the message ends with that resource's
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
