/*
 * Binds the common dialog layout: a FrameLayout root holding a CardView container, a title, a
 * description, and negative and positive text buttons. inflate builds the tree and passes it to
 * bind, which resolves each of the five children by ID in a fixed order. The binding is created
 * only when all five are found; otherwise the first missing one is reported by resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewCommonDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID as a child of the root, unlike the root FrameLayout itself, which getRoot returns.
   */
  @NonNull
  public final CardView commonDialogContainer;

  @NonNull
  public final AppCompatTextView commonDialogDescription;

  @NonNull
  public final AppCompatTextView commonDialogNegativeBtn;

  @NonNull
  public final AppCompatTextView commonDialogPositiveBtn;

  @NonNull
  public final AppCompatTextView commonDialogTitle;

  private ViewCommonDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CardView commonDialogContainer, @NonNull AppCompatTextView commonDialogDescription,
      @NonNull AppCompatTextView commonDialogNegativeBtn,
      @NonNull AppCompatTextView commonDialogPositiveBtn,
      @NonNull AppCompatTextView commonDialogTitle) {
    this.rootView = rootView;
    this.commonDialogContainer = commonDialogContainer;
    this.commonDialogDescription = commonDialogDescription;
    this.commonDialogNegativeBtn = commonDialogNegativeBtn;
    this.commonDialogPositiveBtn = commonDialogPositiveBtn;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows the parent's layout parameters. Attaching
    // happens next and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonDialogBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id names the view just missed. For
    // example, if the container, description and negative button are found but the positive button
    // is not, the message names common_dialog_positive_btn and the title is never looked up.
    missingId: {
      id = R.id.common_dialog_container;
      CardView commonDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContainer == null) {
        break missingId;
      }

      id = R.id.common_dialog_description;
      AppCompatTextView commonDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogDescription == null) {
        break missingId;
      }

      id = R.id.common_dialog_negative_btn;
      AppCompatTextView commonDialogNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_positive_btn;
      AppCompatTextView commonDialogPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.common_dialog_title;
      AppCompatTextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind gets a view that is not a
      // FrameLayout.
      return new ViewCommonDialogBinding((FrameLayout) rootView, commonDialogContainer,
          commonDialogDescription, commonDialogNegativeBtn, commonDialogPositiveBtn,
          commonDialogTitle);
    }
    // The NullPointerException carries the full resource name, such as
    // package:id/common_dialog_title, built from the last id set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
