/*
 * Wraps the current subscription card, a CardView root with an info text view and a traffic text
 * view. Inflation goes through bind, which resolves info first and traffic second. It returns the
 * binding only when both exist, and otherwise throws NullPointerException with the resource name
 * of the first missing id.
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

public final class ViewCurrentSubscriptionNewBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot gives card-specific methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView currentSubscriptionInfo;

  @NonNull
  public final AppCompatTextView currentSubscriptionTraffic;

  private ViewCurrentSubscriptionNewBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView currentSubscriptionInfo,
      @NonNull AppCompatTextView currentSubscriptionTraffic) {
    this.rootView = rootView;
    this.currentSubscriptionInfo = currentSubscriptionInfo;
    this.currentSubscriptionTraffic = currentSubscriptionTraffic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrentSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentSubscriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the inflated card stays the root even when
    // attachToParent is true, since attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_current_subscription_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentSubscriptionNewBinding bind(@NonNull View rootView) {
    int id;
    // If both text views are absent, id still holds current_subscription_info when the block is
    // left, so only that id appears in the message.
    missingId: {
      id = R.id.current_subscription_info;
      AppCompatTextView currentSubscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.current_subscription_traffic;
      AppCompatTextView currentSubscriptionTraffic = ViewBindings.findChildViewById(rootView, id);
      if (currentSubscriptionTraffic == null) {
        break missingId;
      }

      return new ViewCurrentSubscriptionNewBinding((CardView) rootView, currentSubscriptionInfo,
          currentSubscriptionTraffic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
