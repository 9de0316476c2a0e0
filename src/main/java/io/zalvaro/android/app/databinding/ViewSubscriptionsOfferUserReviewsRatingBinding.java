/*
 * Wraps the rating layout: a LinearLayout root holding a LinearLayout row of stars, a separately
 * bound last star image and a text view for the value. Both inflate overloads funnel into bind,
 * which finds the three children by id in a fixed order and builds the binding only when all three
 * are present. Missing views surface as a NullPointerException naming the resource, so a layout
 * edit that drops or renames one of these ids fails at bind time rather than later on first use of
 * a field.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewSubscriptionsOfferUserReviewsRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSubscriptionsOfferUserReviewRatingStarLast;

  @NonNull
  public final LinearLayout llSubscriptionsOfferUserReviewRatingStars;

  @NonNull
  public final AppCompatTextView tvSubscriptionsOfferUserReviewRatingValue;

  private ViewSubscriptionsOfferUserReviewsRatingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSubscriptionsOfferUserReviewRatingStarLast,
      @NonNull LinearLayout llSubscriptionsOfferUserReviewRatingStars,
      @NonNull AppCompatTextView tvSubscriptionsOfferUserReviewRatingValue) {
    this.rootView = rootView;
    this.ivSubscriptionsOfferUserReviewRatingStarLast = ivSubscriptionsOfferUserReviewRatingStarLast;
    this.llSubscriptionsOfferUserReviewRatingStars = llSubscriptionsOfferUserReviewRatingStars;
    this.tvSubscriptionsOfferUserReviewRatingValue = tvSubscriptionsOfferUserReviewRatingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsRatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout parameters are not resolved against
    // any container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsRatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind needs;
    // the parent, when given, only supplies layout parameters, and addView then needs it non-null.
    View root = inflater.inflate(R.layout.view_subscriptions_offer_user_reviews_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionsOfferUserReviewsRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run star image, then stars row, then value text; if several are missing, only the
      // first in this order is reported.
      id = R.id.iv_subscriptions_offer_user_review_rating_star_last;
      AppCompatImageView ivSubscriptionsOfferUserReviewRatingStarLast = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionsOfferUserReviewRatingStarLast == null) {
        break missingId;
      }

      id = R.id.ll_subscriptions_offer_user_review_rating_stars;
      LinearLayout llSubscriptionsOfferUserReviewRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionsOfferUserReviewRatingStars == null) {
        break missingId;
      }

      id = R.id.tv_subscriptions_offer_user_review_rating_value;
      AppCompatTextView tvSubscriptionsOfferUserReviewRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionsOfferUserReviewRatingValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout in the layout file, otherwise this cast throws
      // ClassCastException instead of the missing-view exception.
      return new ViewSubscriptionsOfferUserReviewsRatingBinding((LinearLayout) rootView,
          ivSubscriptionsOfferUserReviewRatingStarLast, llSubscriptionsOfferUserReviewRatingStars,
          tvSubscriptionsOfferUserReviewRatingValue);
    }
    // getResourceName turns the integer id left over from the failed lookup into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
