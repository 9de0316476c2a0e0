/*
 * Binds the view_menu_item_tv layout, a FrameLayout root holding description, divider and title
 * like the plain menu item plus an inner LinearLayout exposed as menuItemRoot. The inflate
 * overloads produce the tree and delegate to bind. bind resolves all four children by id before it
 * constructs the binding, so a caller either gets every field non-null or gets an exception naming
 * the first id not found.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewMenuItemTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView menuItemDescription;

  @NonNull
  public final View menuItemDivider;

  @NonNull
  public final LinearLayout menuItemRoot;

  @NonNull
  public final AppCompatTextView menuItemTitle;

  private ViewMenuItemTvBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView menuItemDescription, @NonNull View menuItemDivider,
      @NonNull LinearLayout menuItemRoot, @NonNull AppCompatTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuItemDescription = menuItemDescription;
    this.menuItemDivider = menuItemDivider;
    this.menuItemRoot = menuItemRoot;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root rather than parent;
    // when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_menu_item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemTvBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu_item_description;
      AppCompatTextView menuItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDescription == null) {
        break missingId;
      }

      id = R.id.menu_item_divider;
      View menuItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_item_root;
      // Unlike the root, this LinearLayout must exist as a descendant, so a layout lacking it
      // throws with menu_item_root in the message.
      LinearLayout menuItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (menuItemRoot == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AppCompatTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // Order of checks is alphabetical, so with divider and root both absent only divider is
      // reported.
      return new ViewMenuItemTvBinding((FrameLayout) rootView, menuItemDescription, menuItemDivider,
          menuItemRoot, menuItemTitle);
    }
    // The name comes from the resource table, so the message reads like a package-qualified id
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
