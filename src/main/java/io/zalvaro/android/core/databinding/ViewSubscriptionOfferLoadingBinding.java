/*
 * Wraps the root LinearLayout of the view_subscription_offer_loading layout, which has no child
 * views to look up. inflate builds the layout and passes its root to bind, which checks it for
 * null and casts it; getRoot then returns that same view.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionOfferLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSubscriptionOfferLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionOfferLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against a parent and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionOfferLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so this call returns the layout root rather than parent; parent
    // is given only so layout params can be built for it, and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.view_subscription_offer_loading, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionOfferLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a LinearLayout.
    return new ViewSubscriptionOfferLoadingBinding((LinearLayout) rootView);
  }
}
