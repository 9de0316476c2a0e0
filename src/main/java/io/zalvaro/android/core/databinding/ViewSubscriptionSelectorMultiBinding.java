/*
 * Binds view_subscription_selector_multi, a CardView root with a single title text view. inflate
 * inflates the layout and passes the root to bind. bind looks up the title and throws a
 * NullPointerException naming its id if it is absent; otherwise it wraps both views in the
 * binding.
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

public final class ViewSubscriptionSelectorMultiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Title under id subscription_selector_multi_title; it is never null once bind has returned.
   */
  @NonNull
  public final AppCompatTextView subscriptionSelectorMultiTitle;

  private ViewSubscriptionSelectorMultiBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView subscriptionSelectorMultiTitle) {
    this.rootView = rootView;
    this.subscriptionSelectorMultiTitle = subscriptionSelectorMultiTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionSelectorMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSelectorMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so the card itself is returned; parent contributes only
    // layout params.
    View root = inflater.inflate(R.layout.view_subscription_selector_multi, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSelectorMultiBinding bind(@NonNull View rootView) {
    // With only one required child, the check and throw sit inline and no labeled block is needed.
    int id = R.id.subscription_selector_multi_title;
    AppCompatTextView subscriptionSelectorMultiTitle = ViewBindings.findChildViewById(rootView, id);
    if (subscriptionSelectorMultiTitle == null) {
      // getResourceName turns the id into a readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting to CardView throws ClassCastException if the inflated root has another type.
    return new ViewSubscriptionSelectorMultiBinding((CardView) rootView,
        subscriptionSelectorMultiTitle);
  }
}
