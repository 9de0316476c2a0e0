/*
 * Binds the subscription-adding item layout, a CardView root holding an icon and a title, to typed
 * fields. inflate builds the view tree from the layout resource and passes it to bind. bind looks
 * up both children by ID and throws as soon as either is absent, so a returned binding always has
 * non-null fields.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewAddSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView addSubscriptionItemIcon;

  @NonNull
  public final AppCompatTextView addSubscriptionItemTitle;

  private ViewAddSubscriptionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView addSubscriptionItemIcon,
      @NonNull AppCompatTextView addSubscriptionItemTitle) {
    this.rootView = rootView;
    this.addSubscriptionItemIcon = addSubscriptionItemIcon;
    this.addSubscriptionItemTitle = addSubscriptionItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout parameters, and the root is added afterwards when
   * attachToParent is true, so this method alone decides whether the view is attached.
   */
  @NonNull
  public static ViewAddSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_add_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddSubscriptionItemBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Lookups run in a fixed order, and the first missing view leaves the block. For example, if
    // the icon is found but the title is not, id ends as add_subscription_item_title and the
    // message names that resource.
    missingId: {
      id = R.id.add_subscription_item_icon;
      AppCompatImageView addSubscriptionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionItemIcon == null) {
        break missingId;
      }

      id = R.id.add_subscription_item_title;
      AppCompatTextView addSubscriptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionItemTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a CardView.
      return new ViewAddSubscriptionItemBinding((CardView) rootView, addSubscriptionItemIcon,
          addSubscriptionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
