/*
 * Binds the progress bar and the login and retry buttons of R.layout.fragment_refresh_token to
 * typed fields. inflate builds the tree and hands it to bind, which finds the three ids in order
 * and throws a NullPointerException naming the first one absent. The root must be a RelativeLayout
 * because bind casts it.
 */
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
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentRefreshTokenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar refreshTokenProgress;

  @NonNull
  public final CommonButtonView refreshTokenLogin;

  @NonNull
  public final CommonButtonView refreshTokenRetry;

  private FragmentRefreshTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar refreshTokenProgress,
      @NonNull CommonButtonView refreshTokenLogin,
      @NonNull CommonButtonView refreshTokenRetry) {
    this.rootView = rootView;
    // The assignments run in a different order from the parameter list, but each field takes its
    // matching argument, so the order has no effect.
    this.refreshTokenRetry = refreshTokenRetry;
    this.refreshTokenLogin = refreshTokenLogin;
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
    // parent only supplies layout params, and attaching happens by hand below. attachToParent true
    // with a null parent fails at addView.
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

      id = R.id.refresh_token_login;
      CommonButtonView refreshTokenLogin = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenLogin == null) {
        break missingId;
      }

      id = R.id.refresh_token_retry;
      CommonButtonView refreshTokenRetry = ViewBindings.findChildViewById(rootView, id);
      if (refreshTokenRetry == null) {
        break missingId;
      }

      // Argument order must follow the constructor's progress, login, retry parameters. The last
      // two share the CommonButtonView type, so swapping them would still compile and wire the
      // buttons the wrong way round.
      return new FragmentRefreshTokenBinding((RelativeLayout) rootView, refreshTokenProgress, refreshTokenLogin, refreshTokenRetry);
    }
    // The id left from the failed lookup is turned into its package:type/entry name, for example
    // "<package>:id/refresh_token_retry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
