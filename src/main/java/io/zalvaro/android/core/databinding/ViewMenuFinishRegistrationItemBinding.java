/*
 * Binds the five required child views of the view_menu_finish_registration_item layout, whose root
 * is a FrameLayout, to typed final fields so callers reach them without repeated lookups. Both
 * inflate overloads inflate the layout without attaching it and then pass the result to bind. bind
 * looks up each child by resource ID, throws on the first one that is absent, and only then calls
 * the private constructor. A built instance therefore never holds a null view, and getRoot returns
 * the inflated root for the caller to place in a hierarchy.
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
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class ViewMenuFinishRegistrationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonButtonView menuFinishRegistrationItemBtn;

  @NonNull
  public final AppCompatTextView menuFinishRegistrationItemDescription;

  @NonNull
  public final View menuFinishRegistrationItemDivider;

  @NonNull
  public final AppCompatTextView menuFinishRegistrationItemTitle;

  @NonNull
  public final AppCompatTextView menuFinishRegistrationItemUserId;

  /**
   * Private, so bind is the only way to build an instance; nothing is checked here because bind
   * has already rejected every null lookup.
   */
  private ViewMenuFinishRegistrationItemBinding(@NonNull FrameLayout rootView,
      @NonNull CommonButtonView menuFinishRegistrationItemBtn,
      @NonNull AppCompatTextView menuFinishRegistrationItemDescription,
      @NonNull View menuFinishRegistrationItemDivider,
      @NonNull AppCompatTextView menuFinishRegistrationItemTitle,
      @NonNull AppCompatTextView menuFinishRegistrationItemUserId) {
    this.rootView = rootView;
    this.menuFinishRegistrationItemBtn = menuFinishRegistrationItemBtn;
    this.menuFinishRegistrationItemDescription = menuFinishRegistrationItemDescription;
    this.menuFinishRegistrationItemDivider = menuFinishRegistrationItemDivider;
    this.menuFinishRegistrationItemTitle = menuFinishRegistrationItemTitle;
    this.menuFinishRegistrationItemUserId = menuFinishRegistrationItemUserId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuFinishRegistrationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated for the root, so the root's layout_
    // attributes from XML are dropped until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuFinishRegistrationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that a given parent only supplies LayoutParams built from
    // the root's layout attributes, and inflate returns the layout's own root rather than the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_menu_finish_registration_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuFinishRegistrationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // Every break jumps past the return to the error path below; the block can't fall through
    // because it ends in a return.
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that
      // failed.
      id = R.id.menu_finish_registration_item_btn;
      CommonButtonView menuFinishRegistrationItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishRegistrationItemBtn == null) {
        break missingId;
      }

      id = R.id.menu_finish_registration_item_description;
      AppCompatTextView menuFinishRegistrationItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishRegistrationItemDescription == null) {
        break missingId;
      }

      id = R.id.menu_finish_registration_item_divider;
      View menuFinishRegistrationItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishRegistrationItemDivider == null) {
        break missingId;
      }

      id = R.id.menu_finish_registration_item_title;
      AppCompatTextView menuFinishRegistrationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishRegistrationItemTitle == null) {
        break missingId;
      }

      id = R.id.menu_finish_registration_item_user_id;
      AppCompatTextView menuFinishRegistrationItemUserId = ViewBindings.findChildViewById(rootView, id);
      if (menuFinishRegistrationItemUserId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when all five
      // IDs were found under it.
      return new ViewMenuFinishRegistrationItemBinding((FrameLayout) rootView,
          menuFinishRegistrationItemBtn, menuFinishRegistrationItemDescription,
          menuFinishRegistrationItemDivider, menuFinishRegistrationItemTitle,
          menuFinishRegistrationItemUserId);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing button
    // yields a message ending in id/menu_finish_registration_item_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
