/*
 * Binds the add-subscription item layout, whose root is a CardView holding an icon, an inner
 * RelativeLayout and a title. Instances come from inflate or bind. bind resolves the three
 * children in order and either returns a binding with every field set or throws, naming the first
 * missing id.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewAddSubscriptionItemTvBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView addSubscriptionItemIcon;

  /**
   * This is a separate child, not rootView: rootView is the CardView, while this RelativeLayout is
   * found by id beneath it.
   */
  @NonNull
  public final RelativeLayout addSubscriptionItemRoot;

  @NonNull
  public final AppCompatTextView addSubscriptionItemTitle;

  private ViewAddSubscriptionItemTvBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView addSubscriptionItemIcon,
      @NonNull RelativeLayout addSubscriptionItemRoot,
      @NonNull AppCompatTextView addSubscriptionItemTitle) {
    this.rootView = rootView;
    this.addSubscriptionItemIcon = addSubscriptionItemIcon;
    this.addSubscriptionItemRoot = addSubscriptionItemRoot;
    this.addSubscriptionItemTitle = addSubscriptionItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView passed to bind, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ViewAddSubscriptionItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddSubscriptionItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, when requested, happens in the next
    // step, so root stays the CardView.
    View root = inflater.inflate(R.layout.view_add_subscription_item_tv, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups come before the CardView cast, so a missing child is reported by name even when
   * the root type is also wrong.
   */
  @NonNull
  public static ViewAddSubscriptionItemTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.add_subscription_item_icon;
      AppCompatImageView addSubscriptionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionItemIcon == null) {
        break missingId;
      }

      // This id is checked second, so if the icon and this view are both missing, only the icon's
      // id is reported.
      id = R.id.add_subscription_item_root;
      RelativeLayout addSubscriptionItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionItemRoot == null) {
        break missingId;
      }

      id = R.id.add_subscription_item_title;
      AppCompatTextView addSubscriptionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionItemTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found.
      return new ViewAddSubscriptionItemTvBinding((CardView) rootView, addSubscriptionItemIcon,
          addSubscriptionItemRoot, addSubscriptionItemTitle);
    }
    // The resource name of the failed id, in package:type/entry form, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
