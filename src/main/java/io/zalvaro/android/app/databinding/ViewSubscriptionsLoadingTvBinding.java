/*
 * Wraps the view_subscriptions_loading_tv layout, which has no child views exposed by id, so the
 * binding holds only its LinearLayout root. bind performs no lookups: it null-checks the view and
 * casts it, so a root of any other type fails with ClassCastException.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.zalvaro.android.app.R;

public final class ViewSubscriptionsLoadingTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSubscriptionsLoadingTvBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionsLoadingTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionsLoadingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_subscriptions_loading_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionsLoadingTvBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSubscriptionsLoadingTvBinding((LinearLayout) rootView);
  }
}
