/*
 * Binds the error bottom sheet layout, whose root is a CoordinatorLayout, to seven typed child
 * references. inflate builds the tree and passes it to bind, which resolves every child before
 * constructing the holder, so a caller gets either all references or an exception. The fields are
 * final and public, and getRoot returns the same tree that was searched.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

@SuppressWarnings("all")
public final class ViewErrorBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CommonButtonView errorBottomSheetDialogActionBtn;

  @NonNull
  public final FrameLayout errorBottomSheetDialogContainer;

  @NonNull
  public final AppCompatTextView errorBottomSheetDialogDescription;

  @NonNull
  public final AppCompatImageView errorBottomSheetDialogIcon;

  @NonNull
  public final ProgressBar errorBottomSheetDialogLoader;

  @NonNull
  public final AppCompatTextView errorBottomSheetDialogTitle;

  @NonNull
  public final AppCompatTextView errorBottomSheetTitleAppVersion;

  /**
   * Private: bind calls it only after every lookup has returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private ViewErrorBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonButtonView errorBottomSheetDialogActionBtn,
      @NonNull FrameLayout errorBottomSheetDialogContainer,
      @NonNull AppCompatTextView errorBottomSheetDialogDescription,
      @NonNull AppCompatImageView errorBottomSheetDialogIcon,
      @NonNull ProgressBar errorBottomSheetDialogLoader,
      @NonNull AppCompatTextView errorBottomSheetDialogTitle,
      @NonNull AppCompatTextView errorBottomSheetTitleAppVersion) {
    this.rootView = rootView;
    this.errorBottomSheetDialogActionBtn = errorBottomSheetDialogActionBtn;
    this.errorBottomSheetDialogContainer = errorBottomSheetDialogContainer;
    this.errorBottomSheetDialogDescription = errorBottomSheetDialogDescription;
    this.errorBottomSheetDialogIcon = errorBottomSheetDialogIcon;
    this.errorBottomSheetDialogLoader = errorBottomSheetDialogLoader;
    this.errorBottomSheetDialogTitle = errorBottomSheetDialogTitle;
    this.errorBottomSheetTitleAppVersion = errorBottomSheetTitleAppVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; adding to it happens below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.view_error_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first missing view ends the search; for example,
      // if both the description and the icon are absent, id is left at the description id and only
      // that name is reported.
      id = R.id.error_bottom_sheet_dialog_action_btn;
      // The result type is inferred from the variable, so a view of another class at this id fails
      // with ClassCastException rather than returning null.
      CommonButtonView errorBottomSheetDialogActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogActionBtn == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_dialog_container;
      FrameLayout errorBottomSheetDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogContainer == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_dialog_description;
      AppCompatTextView errorBottomSheetDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogDescription == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_dialog_icon;
      AppCompatImageView errorBottomSheetDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogIcon == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_dialog_loader;
      ProgressBar errorBottomSheetDialogLoader = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogLoader == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_dialog_title;
      AppCompatTextView errorBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogTitle == null) {
        break missingId;
      }

      id = R.id.error_bottom_sheet_title_app_version;
      AppCompatTextView errorBottomSheetTitleAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetTitleAppVersion == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout.
      return new ViewErrorBottomSheetDialogBinding((CoordinatorLayout) rootView,
          errorBottomSheetDialogActionBtn, errorBottomSheetDialogContainer,
          errorBottomSheetDialogDescription, errorBottomSheetDialogIcon,
          errorBottomSheetDialogLoader, errorBottomSheetDialogTitle,
          errorBottomSheetTitleAppVersion);
    }
    // Only reached via break; getResourceName turns the last assigned id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
