/*
 * Wraps a layout whose only bound view is its LinearLayout root; bind looks up no children, so any
 * LinearLayout root is accepted whatever it contains.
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

public final class ViewWelcomeBulletPointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewWelcomeBulletPointsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeBulletPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeBulletPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the layout's own root; the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_welcome_bullet_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeBulletPointsBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with a null root, so this check fails early
    // with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWelcomeBulletPointsBinding((LinearLayout) rootView);
  }
}
