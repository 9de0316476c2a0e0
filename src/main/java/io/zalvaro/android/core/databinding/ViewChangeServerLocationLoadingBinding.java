/*
 * Gives typed access to the fifteen required views of the server location loading layout: two text
 * views, three CardView items, nine FrameLayout items and one divider, all under a
 * ConstraintLayout root. The inflate overloads build the hierarchy and hand it to bind. bind
 * resolves every id one after another and either returns a binding holding them all or throws
 * NullPointerException naming the first id that was absent. Every field is final and set only by
 * the private constructor, so a binding does not change once built.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewChangeServerLocationLoadingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private, so the root is reached only through that method, while the
   * children are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView changeServerLocationLoading1;

  @NonNull
  public final FrameLayout changeServerLocationLoading10Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading11Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading12Item;

  /**
   * The numbered items differ in type: items 1 to 3 are CardView and items 4 to 12 are
   * FrameLayout. Code that handles all of them alike has to treat them as FrameLayout, which
   * CardView extends.
   */
  @NonNull
  public final CardView changeServerLocationLoading1Item;

  @NonNull
  public final CardView changeServerLocationLoading2Item;

  @NonNull
  public final AppCompatTextView changeServerLocationLoading3;

  /**
   * The only child here typed as plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View changeServerLocationLoading3Divider;

  @NonNull
  public final CardView changeServerLocationLoading3Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading4Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading5Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading6Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading7Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading8Item;

  @NonNull
  public final FrameLayout changeServerLocationLoading9Item;

  /**
   * Parameter order matches the order in which bind finds the views, not the numeric order of the
   * suffixes; swapping two arguments of the same type would compile and bind the wrong view.
   */
  private ViewChangeServerLocationLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView changeServerLocationLoading1,
      @NonNull FrameLayout changeServerLocationLoading10Item,
      @NonNull FrameLayout changeServerLocationLoading11Item,
      @NonNull FrameLayout changeServerLocationLoading12Item,
      @NonNull CardView changeServerLocationLoading1Item,
      @NonNull CardView changeServerLocationLoading2Item,
      @NonNull AppCompatTextView changeServerLocationLoading3,
      @NonNull View changeServerLocationLoading3Divider,
      @NonNull CardView changeServerLocationLoading3Item,
      @NonNull FrameLayout changeServerLocationLoading4Item,
      @NonNull FrameLayout changeServerLocationLoading5Item,
      @NonNull FrameLayout changeServerLocationLoading6Item,
      @NonNull FrameLayout changeServerLocationLoading7Item,
      @NonNull FrameLayout changeServerLocationLoading8Item,
      @NonNull FrameLayout changeServerLocationLoading9Item) {
    this.rootView = rootView;
    this.changeServerLocationLoading1 = changeServerLocationLoading1;
    this.changeServerLocationLoading10Item = changeServerLocationLoading10Item;
    this.changeServerLocationLoading11Item = changeServerLocationLoading11Item;
    this.changeServerLocationLoading12Item = changeServerLocationLoading12Item;
    this.changeServerLocationLoading1Item = changeServerLocationLoading1Item;
    this.changeServerLocationLoading2Item = changeServerLocationLoading2Item;
    this.changeServerLocationLoading3 = changeServerLocationLoading3;
    this.changeServerLocationLoading3Divider = changeServerLocationLoading3Divider;
    this.changeServerLocationLoading3Item = changeServerLocationLoading3Item;
    this.changeServerLocationLoading4Item = changeServerLocationLoading4Item;
    this.changeServerLocationLoading5Item = changeServerLocationLoading5Item;
    this.changeServerLocationLoading6Item = changeServerLocationLoading6Item;
    this.changeServerLocationLoading7Item = changeServerLocationLoading7Item;
    this.changeServerLocationLoading8Item = changeServerLocationLoading8Item;
    this.changeServerLocationLoading9Item = changeServerLocationLoading9Item;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeServerLocationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeServerLocationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the returned View is the
    // loading root, not the parent.
    View root = inflater.inflate(R.layout.view_change_server_location_loading, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeServerLocationLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the alphabetical order of the field names, so 1, 10, 11 and 12 come
    // before 1_item, and 1_item before 2_item. Example: if change_server_location_loading_1_item
    // and change_server_location_loading_10_item are both absent, the lookup for 10_item fails
    // first and the error names that one.
    missingId: {
      // Each step first stores its id in the shared local, so after a break that local still holds
      // the id whose lookup returned null.
      id = R.id.change_server_location_loading_1;
      AppCompatTextView changeServerLocationLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading1 == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_10_item;
      // The target type is inferred from the declared local, so a view found under this id that is
      // not a FrameLayout causes a ClassCastException here rather than the missing-id error.
      FrameLayout changeServerLocationLoading10Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading10Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_11_item;
      FrameLayout changeServerLocationLoading11Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading11Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_12_item;
      FrameLayout changeServerLocationLoading12Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading12Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_1_item;
      CardView changeServerLocationLoading1Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading1Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_2_item;
      CardView changeServerLocationLoading2Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading2Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_3;
      AppCompatTextView changeServerLocationLoading3 = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading3 == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_3_divider;
      View changeServerLocationLoading3Divider = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading3Divider == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_3_item;
      CardView changeServerLocationLoading3Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading3Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_4_item;
      FrameLayout changeServerLocationLoading4Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading4Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_5_item;
      FrameLayout changeServerLocationLoading5Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading5Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_6_item;
      FrameLayout changeServerLocationLoading6Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading6Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_7_item;
      FrameLayout changeServerLocationLoading7Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading7Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_8_item;
      FrameLayout changeServerLocationLoading8Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading8Item == null) {
        break missingId;
      }

      id = R.id.change_server_location_loading_9_item;
      FrameLayout changeServerLocationLoading9Item = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoading9Item == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; the root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ViewChangeServerLocationLoadingBinding((ConstraintLayout) rootView,
          changeServerLocationLoading1, changeServerLocationLoading10Item,
          changeServerLocationLoading11Item, changeServerLocationLoading12Item,
          changeServerLocationLoading1Item, changeServerLocationLoading2Item,
          changeServerLocationLoading3, changeServerLocationLoading3Divider,
          changeServerLocationLoading3Item, changeServerLocationLoading4Item,
          changeServerLocationLoading5Item, changeServerLocationLoading6Item,
          changeServerLocationLoading7Item, changeServerLocationLoading8Item,
          changeServerLocationLoading9Item);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is what callers of bind get for any missing child; no partly filled
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
