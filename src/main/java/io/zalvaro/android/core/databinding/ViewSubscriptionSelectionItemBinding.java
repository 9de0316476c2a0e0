/*
 * Binds the view_subscription_selection_item layout: a RelativeLayout root that holds a checkbox
 * image and a title text view. inflate creates the layout and hands its root to bind. bind looks
 * up both children by id and either builds the binding from all three views or throws, naming the
 * first id it could not find. The public fields then give callers the children without further
 * lookups.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Image child under id subscription_selection_item_checkbox; bind never leaves it null, because
   * a missing view throws instead.
   */
  @NonNull
  public final AppCompatImageView subscriptionSelectionItemCheckbox;

  @NonNull
  public final AppCompatTextView subscriptionSelectionTitle;

  private ViewSubscriptionSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView subscriptionSelectionItemCheckbox,
      @NonNull AppCompatTextView subscriptionSelectionTitle) {
    this.rootView = rootView;
    this.subscriptionSelectionItemCheckbox = subscriptionSelectionItemCheckbox;
    this.subscriptionSelectionTitle = subscriptionSelectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching is a separate step so the item root is
    // what gets bound.
    View root = inflater.inflate(R.layout.view_subscription_selection_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSelectionItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up; it is reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block, which skips the return and falls through to the
    // throw below. Only a complete set of children reaches the constructor.
    missingId: {
      id = R.id.subscription_selection_item_checkbox;
      AppCompatImageView subscriptionSelectionItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectionItemCheckbox == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so the message names the first missing view. For example, if
      // the checkbox is found but the title is not, id holds subscription_selection_title at the
      // break.
      id = R.id.subscription_selection_title;
      AppCompatTextView subscriptionSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewSubscriptionSelectionItemBinding((RelativeLayout) rootView,
          subscriptionSelectionItemCheckbox, subscriptionSelectionTitle);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
