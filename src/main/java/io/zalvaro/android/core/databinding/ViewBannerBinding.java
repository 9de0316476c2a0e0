/*
 * Binds the banner layout, whose root is itself a ViewPager2. inflate builds the tree and passes
 * it to bind, which needs no child lookup.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import io.zalvaro.android.core.R;

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * Refers to the same object as rootView, since the pager is the layout's root; getRoot and this
   * field return one view.
   */
  @NonNull
  public final ViewPager2 bannerViewPager;

  private ViewBannerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 bannerViewPager) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; a null parent combined with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBannerBinding((ViewPager2) rootView, (ViewPager2) rootView);
  }
}
