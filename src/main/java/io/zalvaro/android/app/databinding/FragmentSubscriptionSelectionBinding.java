/*
 * Binds the fragment_subscription_selection layout, whose root must be a RelativeLayout. inflate
 * loads the layout and calls bind, which finds three required children by id and reuses the root
 * itself as menuRoot. A missing child makes bind throw with that id's resource name rather than
 * return a binding.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class FragmentSubscriptionSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView menuBackBtn;

  /**
   * Holds the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout menuRoot;

  @NonNull
  public final ScrollView subscriptionSelectorContainer;

  @NonNull
  public final LinearLayout subscriptionSelectorList;

  private FragmentSubscriptionSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView menuBackBtn, @NonNull RelativeLayout menuRoot,
      @NonNull ScrollView subscriptionSelectorContainer,
      @NonNull LinearLayout subscriptionSelectorList) {
    this.rootView = rootView;
    this.menuBackBtn = menuBackBtn;
    this.menuRoot = menuRoot;
    this.subscriptionSelectorContainer = subscriptionSelectorContainer;
    this.subscriptionSelectorList = subscriptionSelectorList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_selection, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in order, and the first failing lookup breaks out with id still set to the id it
    // searched for.
    missingId: {
      id = R.id.menu_back_btn;
      AppCompatImageView menuBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBackBtn == null) {
        break missingId;
      }

      // Not looked up by id: the root is reused, so no null check is needed. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before the remaining lookups run.
      RelativeLayout menuRoot = (RelativeLayout) rootView;

      id = R.id.subscription_selector_container;
      ScrollView subscriptionSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorContainer == null) {
        break missingId;
      }

      id = R.id.subscription_selector_list;
      LinearLayout subscriptionSelectorList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorList == null) {
        break missingId;
      }

      return new FragmentSubscriptionSelectionBinding((RelativeLayout) rootView, menuBackBtn,
          menuRoot, subscriptionSelectorContainer, subscriptionSelectorList);
    }
    // Reached only through a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
