/*
 * Wraps the view_menu_item layout so callers get its root FrameLayout and three child views as
 * typed fields. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each child by id and throws, naming the id, at the first one that is absent. Otherwise it calls
 * the private constructor once, and the fields never change after that.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewMenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView menuItemDescription;

  @NonNull
  public final View menuItemDivider;

  @NonNull
  public final AppCompatTextView menuItemTitle;

  private ViewMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView menuItemDescription, @NonNull View menuItemDivider,
      @NonNull AppCompatTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuItemDescription = menuItemDescription;
    this.menuItemDivider = menuItemDivider;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // but still return the layout's own root, which bind needs; attaching happens by hand below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_item_description;
      // Lookups run in alphabetical order of field name, so if both description and title are
      // absent, description is the one reported.
      AppCompatTextView menuItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDescription == null) {
        break missingId;
      }

      id = R.id.menu_item_divider;
      View menuItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AppCompatTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root fails here with
      // ClassCastException, not the missing-view message.
      return new ViewMenuItemBinding((FrameLayout) rootView, menuItemDescription, menuItemDivider,
          menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
