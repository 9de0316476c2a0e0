/*
 * Binds one inflated user review item, a ConstraintLayout root with an avatar image, a rating view
 * and two text views, to four final, non-null fields. The inflate overloads and bind all end in
 * the same checked lookup of each child. The instance is created only if every child was found.
 * Otherwise bind throws with the resource name of the first ID it could not find.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.app.ui.views.subscriptions_offer.SubscriptionsOfferUserReviewsRatingView;

public final class ViewSubscriptionsOfferUserReviewItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSubscriptionOfferUserReviewItemAvatar;

    /**
     * Typed as SubscriptionsOfferUserReviewsRatingView, so the view found under this ID must be
     * that class.
     */
    @NonNull
    public final SubscriptionsOfferUserReviewsRatingView rvSubscriptionOfferUserReviewItemRating;

    @NonNull
    public final AppCompatTextView tvSubscriptionOfferUserReviewItemName;

    @NonNull
    public final AppCompatTextView tvSubscriptionOfferUserReviewItemReview;

    /**
     * Private; bind only calls it after every lookup has returned a view, so it just stores the
     * references.
     */
    private ViewSubscriptionsOfferUserReviewItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivSubscriptionOfferUserReviewItemAvatar,
            @NonNull SubscriptionsOfferUserReviewsRatingView rvSubscriptionOfferUserReviewItemRating,
            @NonNull AppCompatTextView tvSubscriptionOfferUserReviewItemName,
            @NonNull AppCompatTextView tvSubscriptionOfferUserReviewItemReview) {
        this.rootView = rootView;
        this.ivSubscriptionOfferUserReviewItemAvatar = ivSubscriptionOfferUserReviewItemAvatar;
        this.rvSubscriptionOfferUserReviewItemRating = rvSubscriptionOfferUserReviewItemRating;
        this.tvSubscriptionOfferUserReviewItemName = tvSubscriptionOfferUserReviewItemName;
        this.tvSubscriptionOfferUserReviewItemReview = tvSubscriptionOfferUserReviewItemReview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSubscriptionsOfferUserReviewItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, which leaves placement and layout params to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionsOfferUserReviewItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. addView attaches by
        // hand, so a true attachToParent with a null parent cannot work.
        View root = inflater.inflate(R.layout.view_subscriptions_offer_user_review_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionsOfferUserReviewItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched so the error after the labeled block names the missing
        // view.
        int id;
        missingId: {
            id = R.id.iv_subscription_offer_user_review_item_avatar;
            AppCompatImageView ivSubscriptionOfferUserReviewItemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivSubscriptionOfferUserReviewItemAvatar == null) {
                break missingId;
            }

            id = R.id.rv_subscription_offer_user_review_item_rating;
            // A null result here skips the name and review lookups and goes straight to the throw.
            SubscriptionsOfferUserReviewsRatingView rvSubscriptionOfferUserReviewItemRating = ViewBindings.findChildViewById(rootView, id);
            if (rvSubscriptionOfferUserReviewItemRating == null) {
                break missingId;
            }

            id = R.id.tv_subscription_offer_user_review_item_name;
            AppCompatTextView tvSubscriptionOfferUserReviewItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionOfferUserReviewItemName == null) {
                break missingId;
            }

            id = R.id.tv_subscription_offer_user_review_item_review;
            AppCompatTextView tvSubscriptionOfferUserReviewItemReview = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionOfferUserReviewItemReview == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ViewSubscriptionsOfferUserReviewItemBinding((ConstraintLayout) rootView, ivSubscriptionOfferUserReviewItemAvatar, rvSubscriptionOfferUserReviewItemRating, tvSubscriptionOfferUserReviewItemName, tvSubscriptionOfferUserReviewItemReview);
        }
        // Example: avatar and rating are found but the name view is missing, so id holds
        // R.id.tv_subscription_offer_user_review_item_name when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
