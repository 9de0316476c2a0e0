/*
 * Binds an inflated trial description layout, a ConstraintLayout root holding a title, two text
 * lines and two point views, to five final, non-null fields. Both inflate overloads inflate the
 * layout and pass the result to bind. bind resolves every child by ID before the private
 * constructor runs, so an instance exists only when the whole set was found. A missing child
 * surfaces as an exception from bind and never as a null field.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewSubscriptionsOfferTrialDescriptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvSubscriptionOfferTrialDescriptionTitle;

    @NonNull
    public final AppCompatTextView tvSubscriptionOfferTrialDescriptionView1;

    @NonNull
    public final AppCompatTextView tvSubscriptionOfferTrialDescriptionView2;

    /**
     * Both point fields are typed as plain View, so the lookup accepts a view of any class with
     * that ID.
     */
    @NonNull
    public final View vSubscriptionOfferTrialDescriptionPoint1;

    @NonNull
    public final View vSubscriptionOfferTrialDescriptionPoint2;

    /**
     * Only called from bind, after every argument has been checked for null, so it does nothing
     * but store references.
     */
    private ViewSubscriptionsOfferTrialDescriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvSubscriptionOfferTrialDescriptionTitle,
            @NonNull AppCompatTextView tvSubscriptionOfferTrialDescriptionView1,
            @NonNull AppCompatTextView tvSubscriptionOfferTrialDescriptionView2,
            @NonNull View vSubscriptionOfferTrialDescriptionPoint1,
            @NonNull View vSubscriptionOfferTrialDescriptionPoint2) {
        this.rootView = rootView;
        this.tvSubscriptionOfferTrialDescriptionTitle = tvSubscriptionOfferTrialDescriptionTitle;
        this.tvSubscriptionOfferTrialDescriptionView1 = tvSubscriptionOfferTrialDescriptionView1;
        this.tvSubscriptionOfferTrialDescriptionView2 = tvSubscriptionOfferTrialDescriptionView2;
        this.vSubscriptionOfferTrialDescriptionPoint1 = vSubscriptionOfferTrialDescriptionPoint1;
        this.vSubscriptionOfferTrialDescriptionPoint2 = vSubscriptionOfferTrialDescriptionPoint2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSubscriptionsOfferTrialDescriptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionsOfferTrialDescriptionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; parent, when present, only shapes the root's layout
        // params. Attaching is done below with addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_subscriptions_offer_trial_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionsOfferTrialDescriptionBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it identifies the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.tv_subscription_offer_trial_description_title;
            // A null result leaves the labeled block at once, so later IDs are never searched.
            AppCompatTextView tvSubscriptionOfferTrialDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionOfferTrialDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.tv_subscription_offer_trial_description_view_1;
            AppCompatTextView tvSubscriptionOfferTrialDescriptionView1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionOfferTrialDescriptionView1 == null) {
                break missingId;
            }

            id = R.id.tv_subscription_offer_trial_description_view_2;
            AppCompatTextView tvSubscriptionOfferTrialDescriptionView2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscriptionOfferTrialDescriptionView2 == null) {
                break missingId;
            }

            id = R.id.v_subscription_offer_trial_description_point_1;
            View vSubscriptionOfferTrialDescriptionPoint1 = ViewBindings.findChildViewById(rootView, id);
            if (vSubscriptionOfferTrialDescriptionPoint1 == null) {
                break missingId;
            }

            id = R.id.v_subscription_offer_trial_description_point_2;
            View vSubscriptionOfferTrialDescriptionPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (vSubscriptionOfferTrialDescriptionPoint2 == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; rootView must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new ViewSubscriptionsOfferTrialDescriptionBinding((ConstraintLayout) rootView, tvSubscriptionOfferTrialDescriptionTitle, tvSubscriptionOfferTrialDescriptionView1, tvSubscriptionOfferTrialDescriptionView2, vSubscriptionOfferTrialDescriptionPoint1, vSubscriptionOfferTrialDescriptionPoint2);
        }
        // Example: title and both text views are found but point_1 is missing, so id stays
        // R.id.v_subscription_offer_trial_description_point_1 and the point_2 lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
