/*
 * Gives typed access to the views of one view_change_server_location_item row, whose top view must
 * be a ConstraintLayout. inflate builds the row from that layout and passes its root to bind. bind
 * finds six child views by ID, namely two image views, three text views and one plain View, and
 * stores them with the root in final fields. Because bind works on any existing tree, an already
 * inflated row can be bound without inflating again. A missing ID ends bind with a
 * NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewChangeServerLocationItemBinding implements ViewBinding {
  /**
   * The row's top view, reachable only through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChangeServerLocationItemCheckbox;

  @NonNull
  public final AppCompatImageView ivChangeServerLocationItemIcon;

  @NonNull
  public final AppCompatTextView tvChangeServerLocationItemName;

  @NonNull
  public final AppCompatTextView tvChangeServerLocationItemRecommendedLabel;

  @NonNull
  public final AppCompatTextView tvChangeServerLocationItemUnavailable;

  /**
   * Declared as a plain View, so any view class under this ID is accepted, and only View methods
   * are available through it.
   */
  @NonNull
  public final View vChangeServerLocationItemUnavailable;

  private ViewChangeServerLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChangeServerLocationItemCheckbox,
      @NonNull AppCompatImageView ivChangeServerLocationItemIcon,
      @NonNull AppCompatTextView tvChangeServerLocationItemName,
      @NonNull AppCompatTextView tvChangeServerLocationItemRecommendedLabel,
      @NonNull AppCompatTextView tvChangeServerLocationItemUnavailable,
      @NonNull View vChangeServerLocationItemUnavailable) {
    this.rootView = rootView;
    this.ivChangeServerLocationItemCheckbox = ivChangeServerLocationItemCheckbox;
    this.ivChangeServerLocationItemIcon = ivChangeServerLocationItemIcon;
    this.tvChangeServerLocationItemName = tvChangeServerLocationItemName;
    this.tvChangeServerLocationItemRecommendedLabel = tvChangeServerLocationItemRecommendedLabel;
    this.tvChangeServerLocationItemUnavailable = tvChangeServerLocationItemUnavailable;
    this.vChangeServerLocationItemUnavailable = vChangeServerLocationItemUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeServerLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-specific layout params for the row, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeServerLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the root take layout params suited to that
    // parent while leaving it detached for the caller to add. With true the row is added at once,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_change_server_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeServerLocationItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // Lookups run in order and stop at the first null, with id holding it. If
    // tv_change_server_location_item_name is missing, both image views were found, id is that
    // name's ID, and the three remaining lookups are skipped.
    missingId: {
      id = R.id.iv_change_server_location_item_checkbox;
      AppCompatImageView ivChangeServerLocationItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeServerLocationItemCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_change_server_location_item_icon;
      AppCompatImageView ivChangeServerLocationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeServerLocationItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_change_server_location_item_name;
      AppCompatTextView tvChangeServerLocationItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeServerLocationItemName == null) {
        break missingId;
      }

      id = R.id.tv_change_server_location_item_recommended_label;
      AppCompatTextView tvChangeServerLocationItemRecommendedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeServerLocationItemRecommendedLabel == null) {
        break missingId;
      }

      id = R.id.tv_change_server_location_item_unavailable;
      AppCompatTextView tvChangeServerLocationItemUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeServerLocationItemUnavailable == null) {
        break missingId;
      }

      id = R.id.v_change_server_location_item_unavailable;
      // Looked up as View, so this check fails only when the ID is absent, whatever kind of view
      // carries it.
      View vChangeServerLocationItemUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (vChangeServerLocationItemUnavailable == null) {
        break missingId;
      }

      // Reached only with all six views found. The cast requires a ConstraintLayout at the top of
      // the row, else a ClassCastException is thrown.
      return new ViewChangeServerLocationItemBinding((ConstraintLayout) rootView,
          ivChangeServerLocationItemCheckbox, ivChangeServerLocationItemIcon,
          tvChangeServerLocationItemName, tvChangeServerLocationItemRecommendedLabel,
          tvChangeServerLocationItemUnavailable, vChangeServerLocationItemUnavailable);
    }
    // Only a break reaches here; the ID of the failed lookup is resolved to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
