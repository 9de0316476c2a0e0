/*
 * Wraps the layout that pairs a ViewPager2 with a ScrollingPagerIndicator, exposing both views as
 * non-null final fields beside the ConstraintLayout root. Both inflate overloads end in bind,
 * which can also take a root the caller has already inflated. bind looks up each child by id and
 * calls the private constructor only once every lookup succeeds, so a built instance holds every
 * view.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.zalvaro.android.app.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ViewSubscriptionsOfferUserReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator spiSubscriptionsOfferUserReviewsIndicator;

  @NonNull
  public final ViewPager2 vpSpiSubscriptionsOfferUserReviewsPager;

  private ViewSubscriptionsOfferUserReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingPagerIndicator spiSubscriptionsOfferUserReviewsIndicator,
      @NonNull ViewPager2 vpSpiSubscriptionsOfferUserReviewsPager) {
    this.rootView = rootView;
    this.spiSubscriptionsOfferUserReviewsIndicator = spiSubscriptionsOfferUserReviewsIndicator;
    this.vpSpiSubscriptionsOfferUserReviewsPager = vpSpiSubscriptionsOfferUserReviewsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root in XML are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout's own root rather than the
    // parent, and that root is what bind casts; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_subscriptions_offer_user_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spi_subscriptions_offer_user_reviews_indicator;
      ScrollingPagerIndicator spiSubscriptionsOfferUserReviewsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (spiSubscriptionsOfferUserReviewsIndicator == null) {
        break missingId;
      }

      id = R.id.vp_spi_subscriptions_offer_user_reviews_pager;
      ViewPager2 vpSpiSubscriptionsOfferUserReviewsPager = ViewBindings.findChildViewById(rootView, id);
      if (vpSpiSubscriptionsOfferUserReviewsPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ViewSubscriptionsOfferUserReviewsBinding((ConstraintLayout) rootView,
          spiSubscriptionsOfferUserReviewsIndicator, vpSpiSubscriptionsOfferUserReviewsPager);
    }
    // After a break, id still holds the lookup that failed, so if the indicator is found but the
    // pager is not, the exception names the pager's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
