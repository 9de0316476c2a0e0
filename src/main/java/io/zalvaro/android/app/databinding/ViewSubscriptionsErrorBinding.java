/*
 * Wraps one inflated subscriptions error layout, a ConstraintLayout root with six required child
 * views, and exposes those children as final, non-null fields. Both inflate paths end in bind.
 * bind looks up every child, then builds the instance through the private constructor. The binding
 * only keeps references, so its fields stay tied to the single view tree they were found in.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class ViewSubscriptionsErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView subscriptionsErrorBack;

    @NonNull
    public final AppCompatTextView subscriptionsErrorHeader;

    @NonNull
    public final NestedScrollView subscriptionsErrorScroll;

    @NonNull
    public final AppCompatTextView subscriptionsErrorSubtitle;

    @NonNull
    public final CommonButtonView subscriptionsErrorSupport;

    @NonNull
    public final AppCompatTextView subscriptionsErrorTitle;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for null
     * before passing it here.
     */
    private ViewSubscriptionsErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView subscriptionsErrorBack,
            @NonNull AppCompatTextView subscriptionsErrorHeader,
            @NonNull NestedScrollView subscriptionsErrorScroll,
            @NonNull AppCompatTextView subscriptionsErrorSubtitle,
            @NonNull CommonButtonView subscriptionsErrorSupport,
            @NonNull AppCompatTextView subscriptionsErrorTitle) {
        this.rootView = rootView;
        this.subscriptionsErrorBack = subscriptionsErrorBack;
        this.subscriptionsErrorHeader = subscriptionsErrorHeader;
        this.subscriptionsErrorScroll = subscriptionsErrorScroll;
        this.subscriptionsErrorSubtitle = subscriptionsErrorSubtitle;
        this.subscriptionsErrorSupport = subscriptionsErrorSupport;
        this.subscriptionsErrorTitle = subscriptionsErrorTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSubscriptionsErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_* attributes get no
        // parent to apply to and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionsErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and parent only supplies the layout params
        // built for the root. Attaching happens on the next line by hand, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_subscriptions_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionsErrorBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a miss it still names the view that
        // failed, which is the first missing one in lookup order.
        int id;
        missingId: {
            id = R.id.subscriptions_error_back;
            // Each lookup searches below rootView and breaks out of the labeled block on null,
            // which skips every later lookup.
            AppCompatImageView subscriptionsErrorBack = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorBack == null) {
                break missingId;
            }

            id = R.id.subscriptions_error_header;
            AppCompatTextView subscriptionsErrorHeader = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorHeader == null) {
                break missingId;
            }

            id = R.id.subscriptions_error_scroll;
            NestedScrollView subscriptionsErrorScroll = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorScroll == null) {
                break missingId;
            }

            id = R.id.subscriptions_error_subtitle;
            AppCompatTextView subscriptionsErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorSubtitle == null) {
                break missingId;
            }

            id = R.id.subscriptions_error_support;
            CommonButtonView subscriptionsErrorSupport = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorSupport == null) {
                break missingId;
            }

            id = R.id.subscriptions_error_title;
            AppCompatTextView subscriptionsErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionsErrorTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ViewSubscriptionsErrorBinding((ConstraintLayout) rootView, subscriptionsErrorBack, subscriptionsErrorHeader, subscriptionsErrorScroll, subscriptionsErrorSubtitle, subscriptionsErrorSupport, subscriptionsErrorTitle);
        }
        // Example: back is found but header is missing, so id is still
        // R.id.subscriptions_error_header and the message ends with that resource's full
        // package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
