/*
 * Binds view_subscription_selector_double, whose root is a CardView holding a nested CardView and
 * two title text views. inflate produces the root and passes it to bind. bind finds the three
 * children by id in a fixed order and either constructs the binding or throws with the name of the
 * first missing id. Callers reach the inner card and both titles through public fields that the
 * constructor sets once.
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

public final class ViewSubscriptionSelectorDoubleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A second CardView below the root: getRoot returns the outer card, while this field holds the
   * inner one under subscription_selector_double_select_view.
   */
  @NonNull
  public final CardView subscriptionSelectorDoubleSelectView;

  /**
   * Maps to id subscription_selector_double_title1, and the next field maps to title2, in that
   * order.
   */
  @NonNull
  public final AppCompatTextView subscriptionSelectorDoubleTitle1;

  @NonNull
  public final AppCompatTextView subscriptionSelectorDoubleTitle2;

  private ViewSubscriptionSelectorDoubleBinding(@NonNull CardView rootView,
      @NonNull CardView subscriptionSelectorDoubleSelectView,
      @NonNull AppCompatTextView subscriptionSelectorDoubleTitle1,
      @NonNull AppCompatTextView subscriptionSelectorDoubleTitle2) {
    this.rootView = rootView;
    this.subscriptionSelectorDoubleSelectView = subscriptionSelectorDoubleSelectView;
    this.subscriptionSelectorDoubleTitle1 = subscriptionSelectorDoubleTitle1;
    this.subscriptionSelectorDoubleTitle2 = subscriptionSelectorDoubleTitle2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionSelectorDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSelectorDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflated card is returned and attached
    // separately.
    View root = inflater.inflate(R.layout.view_subscription_selector_double, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSelectorDoubleBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up; it is reported if that view is missing.
    int id;
    // A null from any lookup leaves this block early, skipping the return and reaching the throw
    // below with id still set to the failed lookup.
    missingId: {
      id = R.id.subscription_selector_double_select_view;
      CardView subscriptionSelectorDoubleSelectView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorDoubleSelectView == null) {
        break missingId;
      }

      id = R.id.subscription_selector_double_title1;
      AppCompatTextView subscriptionSelectorDoubleTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorDoubleTitle1 == null) {
        break missingId;
      }

      // This is the last lookup. For example, if the inner card and title1 are found but title2 is
      // absent, id equals subscription_selector_double_title2 when the block is left, so that name
      // appears in the message.
      id = R.id.subscription_selector_double_title2;
      AppCompatTextView subscriptionSelectorDoubleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorDoubleTitle2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new ViewSubscriptionSelectorDoubleBinding((CardView) rootView,
          subscriptionSelectorDoubleSelectView, subscriptionSelectorDoubleTitle1,
          subscriptionSelectorDoubleTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
