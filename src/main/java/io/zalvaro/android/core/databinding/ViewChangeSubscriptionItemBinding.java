/*
 * Binds the subscription change item layout, a FrameLayout root holding one
 * SubscriptionSelectorView. The inflate overloads create the layout and delegate to bind. bind
 * finds the selector by id and returns the binding, or throws NullPointerException naming the id
 * when it is absent.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectorView;

public final class ViewChangeSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubscriptionSelectorView changeSubscriptionItemSelector;

  private ViewChangeSubscriptionItemBinding(@NonNull FrameLayout rootView,
      @NonNull SubscriptionSelectorView changeSubscriptionItemSelector) {
    this.rootView = rootView;
    this.changeSubscriptionItemSelector = changeSubscriptionItemSelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the item root; a given parent only contributes
    // layout parameters, and a true attachToParent needs that parent to be non-null.
    View root = inflater.inflate(R.layout.view_change_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeSubscriptionItemBinding bind(@NonNull View rootView) {
    // With a single child, no labeled block is needed; the check and the error sit inline.
    int id = R.id.change_subscription_item_selector;
    SubscriptionSelectorView changeSubscriptionItemSelector = ViewBindings.findChildViewById(rootView, id);
    if (changeSubscriptionItemSelector == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the inflated root to be a FrameLayout, otherwise it throws
    // ClassCastException.
    return new ViewChangeSubscriptionItemBinding((FrameLayout) rootView,
        changeSubscriptionItemSelector);
  }
}
