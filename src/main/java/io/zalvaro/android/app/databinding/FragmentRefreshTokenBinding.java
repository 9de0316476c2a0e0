package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

/**
 * View binding for R.layout.fragment_refresh_token, holding only the root and a required progress
 * bar.
 */
public final class FragmentRefreshTokenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar refreshTokenProgress;

  private FragmentRefreshTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar refreshTokenProgress) {
    this.rootView = rootView;
    this.refreshTokenProgress = refreshTokenProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_refresh_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_token_progress;
      ProgressBar refreshTokenProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenProgress == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a RelativeLayout throws ClassCastException rather
      // than the missing-view error.
      return new FragmentRefreshTokenBinding((RelativeLayout) rootView, refreshTokenProgress);
    }
    // Only the progress bar can be missing here, so the message always names
    // refresh_token_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
