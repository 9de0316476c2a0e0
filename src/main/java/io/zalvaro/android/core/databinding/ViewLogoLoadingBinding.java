/*
 * Binds the logo loading screen: a ConstraintLayout root, an included logo layout wrapped in its
 * own LayoutAuthorizationLogoBinding, and a GradientCircularProgressBar. bind looks up the logo
 * first, binds it as a nested binding, then looks up the progress bar. It throws
 * NullPointerException with the resource name of the first absent id.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;
import io.zalvaro.android.core.views.GradientCircularProgressBar;

public final class ViewLogoLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and this field give the same view.
   */
  @NonNull
  public final ConstraintLayout logoLoadingBackground;

  /**
   * A nested binding rather than a View; the logo's children are reached through its own fields.
   */
  @NonNull
  public final LayoutAuthorizationLogoBinding logoLoadingLogo;

  @NonNull
  public final GradientCircularProgressBar logoLoadingProgress;

  private ViewLogoLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout logoLoadingBackground,
      @NonNull LayoutAuthorizationLogoBinding logoLoadingLogo,
      @NonNull GradientCircularProgressBar logoLoadingProgress) {
    this.rootView = rootView;
    this.logoLoadingBackground = logoLoadingBackground;
    this.logoLoadingLogo = logoLoadingLogo;
    this.logoLoadingProgress = logoLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_logo_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoLoadingBinding bind(@NonNull View rootView) {
    // The root view itself is the background layout.
    ConstraintLayout logoLoadingBackground = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.logo_loading_logo;
      View logoLoadingLogo = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingLogo == null) {
        break missingId;
      }
      // Runs before the progress bar is looked up, so any exception thrown while binding the logo
      // leaves bind ahead of the missing-progress check.
      LayoutAuthorizationLogoBinding binding_logoLoadingLogo = LayoutAuthorizationLogoBinding.bind(logoLoadingLogo);

      id = R.id.logo_loading_progress;
      GradientCircularProgressBar logoLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (logoLoadingProgress == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the background, both after the same
      // cast as the background local.
      return new ViewLogoLoadingBinding((ConstraintLayout) rootView, logoLoadingBackground,
          binding_logoLoadingLogo, logoLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
