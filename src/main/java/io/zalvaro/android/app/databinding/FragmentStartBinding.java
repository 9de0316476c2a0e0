/*
 * Binds the two child views of R.layout.fragment_start and its LinearLayout root. inflate builds
 * the tree and hands it to bind. bind finds start_progress and then start_user_id, and throws a
 * NullPointerException naming the first id that is absent.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LogoLoadingView;

/**
 * View binding for R.layout.fragment_start: the logo loader and the user id line under it.
 */
public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LogoLoadingView startProgress;

  @NonNull
  public final AppCompatTextView startUserId;

  private FragmentStartBinding(@NonNull LinearLayout rootView,
      @NonNull LogoLoadingView startProgress, @NonNull AppCompatTextView startUserId) {
    this.rootView = rootView;
    this.startProgress = startProgress;
    this.startUserId = startUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done by hand below. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // rootView is checked explicitly, so a null argument fails here with the message "rootView"
    // before any lookup or getResources call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    int id;
    missingId: {
      id = R.id.start_progress;
      LogoLoadingView startProgress = ViewBindings.findChildViewById(rootView, id);
      if (startProgress == null) {
        break missingId;
      }

      id = R.id.start_user_id;
      AppCompatTextView startUserId = ViewBindings.findChildViewById(rootView, id);
      if (startUserId == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentStartBinding((LinearLayout) rootView, startProgress, startUserId);
    }
    // For example, a missing user id line yields "Missing required view with ID:
    // <package>:id/start_user_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
