/*
 * Binds the fragment_onboarding layout, whose root must be a ScrollView, to four required views: a
 * description text, two buttons and a logo block. inflate builds the tree and passes its root to
 * bind. bind looks up each view by id in a fixed order and stores them in an instance. The first
 * view not found aborts binding with a NullPointerException that carries its resource name.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Only bind can create an instance. Every field is final and non-null by the time a caller
 * receives one.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView onboardingDesc;

  @NonNull
  public final CommonButtonView onboardingForgetBtn;

  @NonNull
  public final CommonButtonView onboardingLoginBtn;

  @NonNull
  public final LinearLayout onboardingLogoBlock;

  private FragmentOnboardingBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView onboardingDesc, @NonNull CommonButtonView onboardingForgetBtn,
      @NonNull CommonButtonView onboardingLoginBtn, @NonNull LinearLayout onboardingLogoBlock) {
    this.rootView = rootView;
    this.onboardingDesc = onboardingDesc;
    this.onboardingForgetBtn = onboardingForgetBtn;
    this.onboardingLoginBtn = onboardingLoginBtn;
    this.onboardingLogoBlock = onboardingLogoBlock;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // while still returning the root itself. bind needs that root, not parent.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Tracks the id being checked. After a break, the code following the block reads it to report
    // the view that failed.
    int id;
    missingId: {
      id = R.id.onboarding_desc;
      AppCompatTextView onboardingDesc = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDesc == null) {
        break missingId;
      }

      id = R.id.onboarding_forget_btn;
      CommonButtonView onboardingForgetBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingForgetBtn == null) {
        break missingId;
      }

      id = R.id.onboarding_login_btn;
      CommonButtonView onboardingLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLoginBtn == null) {
        break missingId;
      }

      id = R.id.onboarding_logo_block;
      LinearLayout onboardingLogoBlock = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLogoBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView. The checks
      // above guarantee each other argument is non-null.
      return new FragmentOnboardingBinding((ScrollView) rootView, onboardingDesc,
          onboardingForgetBtn, onboardingLoginBtn, onboardingLogoBlock);
    }
    // Reached only by a break, so id is the first required view in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
