/*
 * Binds the nine required views of the view_trial_subscription_checkable_item layout, whose root
 * is a ConstraintLayout. The bound set includes a nested ConstraintLayout container, an image
 * view, a plain View and several text views, all exposed as public final fields. Both inflate
 * overloads create the view tree and hand it to bind. bind looks each ID up in a fixed order,
 * stops and throws at the first absent one, and otherwise passes all nine views plus the cast root
 * to the private constructor. Callers read and update the views through the fields; the binding
 * holds no other state.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewTrialSubscriptionCheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's children and their subtrees, so this is a different view from
   * the ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout trialSubscriptionCheckableItemContainer;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemDuration;

  @NonNull
  public final AppCompatImageView trialSubscriptionCheckableItemIcon;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemLabel;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemLabelPopular;

  /**
   * Declared as plain View, so bind only requires that a view with this ID exists; any View
   * subclass passes.
   */
  @NonNull
  public final View trialSubscriptionCheckableItemLabelVerticalCenterAnchor;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemMonthSum;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemTotalSum;

  @NonNull
  public final AppCompatTextView trialSubscriptionCheckableItemTrafficAmount;

  /**
   * Private: instances come only from bind, which guarantees all ten arguments are non-null.
   */
  private ViewTrialSubscriptionCheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout trialSubscriptionCheckableItemContainer,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemDuration,
      @NonNull AppCompatImageView trialSubscriptionCheckableItemIcon,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemLabel,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemLabelPopular,
      @NonNull View trialSubscriptionCheckableItemLabelVerticalCenterAnchor,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemMonthSum,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemTotalSum,
      @NonNull AppCompatTextView trialSubscriptionCheckableItemTrafficAmount) {
    this.rootView = rootView;
    this.trialSubscriptionCheckableItemContainer = trialSubscriptionCheckableItemContainer;
    this.trialSubscriptionCheckableItemDuration = trialSubscriptionCheckableItemDuration;
    this.trialSubscriptionCheckableItemIcon = trialSubscriptionCheckableItemIcon;
    this.trialSubscriptionCheckableItemLabel = trialSubscriptionCheckableItemLabel;
    this.trialSubscriptionCheckableItemLabelPopular = trialSubscriptionCheckableItemLabelPopular;
    this.trialSubscriptionCheckableItemLabelVerticalCenterAnchor = trialSubscriptionCheckableItemLabelVerticalCenterAnchor;
    this.trialSubscriptionCheckableItemMonthSum = trialSubscriptionCheckableItemMonthSum;
    this.trialSubscriptionCheckableItemTotalSum = trialSubscriptionCheckableItemTotalSum;
    this.trialSubscriptionCheckableItemTrafficAmount = trialSubscriptionCheckableItemTrafficAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that bind cast and stored; each call returns that one object.
    return rootView;
  }

  @NonNull
  public static ViewTrialSubscriptionCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): detached, and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrialSubscriptionCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's root; a non-null parent is used only
    // to build its LayoutParams.
    View root = inflater.inflate(R.layout.view_trial_subscription_checkable_item, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps those LayoutParams; true with a null parent throws
      // NullPointerException before bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrialSubscriptionCheckableItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup, so a leaf view passed to
      // bind fails on this first ID.
      id = R.id.trial_subscription_checkable_item_container;
      // With duplicate IDs under the root, the first match in child order is returned, so a
      // repeated ID in an included layout binds only the earlier view.
      ConstraintLayout trialSubscriptionCheckableItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemContainer == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_duration;
      AppCompatTextView trialSubscriptionCheckableItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemDuration == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_icon;
      AppCompatImageView trialSubscriptionCheckableItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemIcon == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_label;
      AppCompatTextView trialSubscriptionCheckableItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemLabel == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_label_popular;
      AppCompatTextView trialSubscriptionCheckableItemLabelPopular = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemLabelPopular == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_label_vertical_center_anchor;
      // Any view type is accepted here, so only absence, not a wrong type, can fail this lookup.
      View trialSubscriptionCheckableItemLabelVerticalCenterAnchor = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemLabelVerticalCenterAnchor == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_month_sum;
      AppCompatTextView trialSubscriptionCheckableItemMonthSum = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemMonthSum == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_total_sum;
      AppCompatTextView trialSubscriptionCheckableItemTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemTotalSum == null) {
        break missingId;
      }

      id = R.id.trial_subscription_checkable_item_traffic_amount;
      AppCompatTextView trialSubscriptionCheckableItemTrafficAmount = ViewBindings.findChildViewById(rootView, id);
      if (trialSubscriptionCheckableItemTrafficAmount == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind was given a root of
      // another type.
      return new ViewTrialSubscriptionCheckableItemBinding((ConstraintLayout) rootView,
          trialSubscriptionCheckableItemContainer, trialSubscriptionCheckableItemDuration,
          trialSubscriptionCheckableItemIcon, trialSubscriptionCheckableItemLabel,
          trialSubscriptionCheckableItemLabelPopular,
          trialSubscriptionCheckableItemLabelVerticalCenterAnchor, trialSubscriptionCheckableItemMonthSum,
          trialSubscriptionCheckableItemTotalSum, trialSubscriptionCheckableItemTrafficAmount);
    }
    // Reached only through a break, so id names the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; catching it lets callers detect a layout that lacks one of
    // the nine IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
