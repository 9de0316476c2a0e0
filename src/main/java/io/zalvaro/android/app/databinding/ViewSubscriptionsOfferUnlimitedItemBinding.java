/*
 * Holds references to the fourteen required children of an unlimited offer item layout, whose
 * outer view is a ConstraintLayout. The children include a button, four bullet views, a price row
 * container and several text views. Both inflate overloads inflate the layout resource and hand
 * the tree to bind. bind finds every child in a fixed order and either builds the binding through
 * the private constructor or throws for the first ID it cannot find. Fields are final and set
 * once, so the binding always describes the tree it was created from.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.TrialUnlimitedBulletView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class ViewSubscriptionsOfferUnlimitedItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the shared CommonButtonView rather than a platform button, so the view with this ID
     * must be that class or a subclass.
     */
    @NonNull
    public final CommonButtonView subscriptionOfferUnlimitedItemBtn;

    /**
     * The four bullet fields share the TrialUnlimitedBulletView type but are stored and looked up
     * separately, one ID each, rather than as a collection.
     */
    @NonNull
    public final TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet1;

    @NonNull
    public final TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet2;

    @NonNull
    public final TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet3;

    @NonNull
    public final TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet4;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemDescription;

    /**
     * Typed as plain View, so any view class with the divider ID satisfies the lookup.
     */
    @NonNull
    public final View subscriptionOfferUnlimitedItemDivider;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemLabel;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemPeriod;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemPrice;

    /**
     * The only LinearLayout here; the price and period text views are looked up by their own IDs,
     * so this field does not depend on them.
     */
    @NonNull
    public final LinearLayout subscriptionOfferUnlimitedItemPriceContainer;

    /**
     * A separate ConstraintLayout found by ID below rootView, not the object getRoot() returns;
     * the two fields can refer to different views.
     */
    @NonNull
    public final ConstraintLayout subscriptionOfferUnlimitedItemRoot;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemTitle;

    @NonNull
    public final AppCompatTextView subscriptionOfferUnlimitedItemTrialDescription;

    /**
     * Receives rootView plus fourteen children in the same order bind finds them; private, so only
     * bind can supply them after its null checks.
     */
    private ViewSubscriptionsOfferUnlimitedItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonButtonView subscriptionOfferUnlimitedItemBtn,
            @NonNull TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet1,
            @NonNull TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet2,
            @NonNull TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet3,
            @NonNull TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet4,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemDescription,
            @NonNull View subscriptionOfferUnlimitedItemDivider,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemLabel,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemPeriod,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemPrice,
            @NonNull LinearLayout subscriptionOfferUnlimitedItemPriceContainer,
            @NonNull ConstraintLayout subscriptionOfferUnlimitedItemRoot,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemTitle,
            @NonNull AppCompatTextView subscriptionOfferUnlimitedItemTrialDescription) {
        this.rootView = rootView;
        this.subscriptionOfferUnlimitedItemBtn = subscriptionOfferUnlimitedItemBtn;
        this.subscriptionOfferUnlimitedItemBullet1 = subscriptionOfferUnlimitedItemBullet1;
        this.subscriptionOfferUnlimitedItemBullet2 = subscriptionOfferUnlimitedItemBullet2;
        this.subscriptionOfferUnlimitedItemBullet3 = subscriptionOfferUnlimitedItemBullet3;
        this.subscriptionOfferUnlimitedItemBullet4 = subscriptionOfferUnlimitedItemBullet4;
        this.subscriptionOfferUnlimitedItemDescription = subscriptionOfferUnlimitedItemDescription;
        this.subscriptionOfferUnlimitedItemDivider = subscriptionOfferUnlimitedItemDivider;
        this.subscriptionOfferUnlimitedItemLabel = subscriptionOfferUnlimitedItemLabel;
        this.subscriptionOfferUnlimitedItemPeriod = subscriptionOfferUnlimitedItemPeriod;
        this.subscriptionOfferUnlimitedItemPrice = subscriptionOfferUnlimitedItemPrice;
        this.subscriptionOfferUnlimitedItemPriceContainer = subscriptionOfferUnlimitedItemPriceContainer;
        this.subscriptionOfferUnlimitedItemRoot = subscriptionOfferUnlimitedItemRoot;
        this.subscriptionOfferUnlimitedItemTitle = subscriptionOfferUnlimitedItemTitle;
        this.subscriptionOfferUnlimitedItemTrialDescription = subscriptionOfferUnlimitedItemTrialDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSubscriptionsOfferUnlimitedItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root is created without parent layout params
        // and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionsOfferUnlimitedItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; parent only supplies layout params for the root.
        // Attaching then happens through addView, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_subscriptions_offer_unlimited_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionsOfferUnlimitedItemBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it holds the ID that failed and the code
        // after the block can report it.
        int id;
        missingId: {
            id = R.id.subscription_offer_unlimited_item_btn;
            // Lookups run in a fixed order, and the first null result jumps past all the remaining
            // ones to the throw.
            CommonButtonView subscriptionOfferUnlimitedItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemBtn == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_bullet_1;
            // Each bullet has its own check, so a missing bullet_2 is reported even when bullets
            // 1, 3 and 4 exist.
            TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet1 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemBullet1 == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_bullet_2;
            TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet2 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemBullet2 == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_bullet_3;
            TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet3 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemBullet3 == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_bullet_4;
            TrialUnlimitedBulletView subscriptionOfferUnlimitedItemBullet4 = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemBullet4 == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_description;
            AppCompatTextView subscriptionOfferUnlimitedItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemDescription == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_divider;
            // Matched by ID only, because the plain View type accepts any class.
            View subscriptionOfferUnlimitedItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemDivider == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_label;
            AppCompatTextView subscriptionOfferUnlimitedItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemLabel == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_period;
            AppCompatTextView subscriptionOfferUnlimitedItemPeriod = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemPeriod == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_price;
            AppCompatTextView subscriptionOfferUnlimitedItemPrice = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemPrice == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_price_container;
            LinearLayout subscriptionOfferUnlimitedItemPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemPriceContainer == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_root;
            // This lookup searches below rootView, so a root view that itself carries this ID does
            // not satisfy it; a separate descendant with the ID is needed.
            ConstraintLayout subscriptionOfferUnlimitedItemRoot = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemRoot == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_title;
            AppCompatTextView subscriptionOfferUnlimitedItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemTitle == null) {
                break missingId;
            }

            id = R.id.subscription_offer_unlimited_item_trial_description;
            AppCompatTextView subscriptionOfferUnlimitedItemTrialDescription = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionOfferUnlimitedItemTrialDescription == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; rootView must be a ConstraintLayout
            // or the cast throws ClassCastException before any binding exists.
            return new ViewSubscriptionsOfferUnlimitedItemBinding((ConstraintLayout) rootView, subscriptionOfferUnlimitedItemBtn, subscriptionOfferUnlimitedItemBullet1, subscriptionOfferUnlimitedItemBullet2, subscriptionOfferUnlimitedItemBullet3, subscriptionOfferUnlimitedItemBullet4, subscriptionOfferUnlimitedItemDescription, subscriptionOfferUnlimitedItemDivider, subscriptionOfferUnlimitedItemLabel, subscriptionOfferUnlimitedItemPeriod, subscriptionOfferUnlimitedItemPrice, subscriptionOfferUnlimitedItemPriceContainer, subscriptionOfferUnlimitedItemRoot, subscriptionOfferUnlimitedItemTitle, subscriptionOfferUnlimitedItemTrialDescription);
        }
        // Example: btn and bullets 1 and 2 are found but bullet_3 is missing, so id is
        // R.id.subscription_offer_unlimited_item_bullet_3, the other ten lookups never run, and
        // the message ends with that resource's package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
