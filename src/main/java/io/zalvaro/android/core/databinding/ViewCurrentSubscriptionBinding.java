/*
 * Binds the current subscription card, a CardView root with two text views for info and traffic.
 * inflate produces the view tree and hands it to bind. bind finds both text views by ID and
 * returns a binding only if both exist; otherwise it throws a NullPointerException naming the
 * first missing resource.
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

public final class ViewCurrentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView currentSubscriptionInfo;

  @NonNull
  public final AppCompatTextView currentSubscriptionTraffic;

  private ViewCurrentSubscriptionBinding(@NonNull CardView rootView,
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
  public static ViewCurrentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and attaching is done manually so
    // attachToParent alone decides it. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_current_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentSubscriptionBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Info is looked up before traffic, so when both are missing the message names
    // current_subscription_info.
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

      // The root cast fails with ClassCastException for a view that is not a CardView.
      return new ViewCurrentSubscriptionBinding((CardView) rootView, currentSubscriptionInfo,
          currentSubscriptionTraffic);
    }
    // Converts the ID of the missing view to its resource name, so the exception text is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
