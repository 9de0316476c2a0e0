/*
 * Binds view_subscription_selector_single: a CardView root containing one title text view. inflate
 * builds the layout and sends the root to bind. bind requires the title to exist under its id,
 * throwing with the id's resource name if it does not, and otherwise stores both views.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionSelectorSingleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Text view under subscription_selector_single_title; bind never leaves it null, because a
   * missing view throws instead.
   */
  @NonNull
  public final AppCompatTextView subscriptionSelectorSingleTitle;

  private ViewSubscriptionSelectorSingleBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView subscriptionSelectorSingleTitle) {
    this.rootView = rootView;
    this.subscriptionSelectorSingleTitle = subscriptionSelectorSingleTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionSelectorSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSelectorSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attachment is a separate step, so the card root
    // is what gets bound.
    View root = inflater.inflate(R.layout.view_subscription_selector_single, parent, false);
    // Calls addView on parent, so a true attachToParent with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSelectorSingleBinding bind(@NonNull View rootView) {
    // One required view means a plain if-check and no labeled block.
    int id = R.id.subscription_selector_single_title;
    AppCompatTextView subscriptionSelectorSingleTitle = ViewBindings.findChildViewById(rootView, id);
    if (subscriptionSelectorSingleTitle == null) {
      // The id is reported by its resource name rather than its number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException unless the root is a CardView.
    return new ViewSubscriptionSelectorSingleBinding((CardView) rootView,
        subscriptionSelectorSingleTitle);
  }
}
