/*
 * Binds the info bottom sheet layout to sixteen typed references, covering its buttons, texts,
 * icons, a Lottie loader and a location block arranged with a ConstraintLayout Flow. inflate
 * creates the tree and delegates to bind, which checks each child id in a fixed order and builds
 * the holder only once all fifteen lookups have succeeded; the first missing one aborts with a
 * named exception. The root view is exposed twice, once via getRoot and once as
 * infoBottomSheetDialogRoot, and both refer to the same CoordinatorLayout.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

@SuppressWarnings("all")
public final class ViewInfoBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CommonButtonView infoBottomSheetDialogActionBtn;

  @NonNull
  public final CommonButtonView infoBottomSheetDialogCancelBtn;

  @NonNull
  public final FrameLayout infoBottomSheetDialogContainer;

  @NonNull
  public final AppCompatTextView infoBottomSheetDialogDescription;

  /**
   * Declared as plain View, so whatever widget class the layout uses at this id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View infoBottomSheetDialogGrabber;

  @NonNull
  public final AppCompatImageView infoBottomSheetDialogIcon;

  /**
   * Typed as LottieAnimationView from com.airbnb.lottie, so the layout must declare that class at
   * this id or bind fails on the assignment.
   */
  @NonNull
  public final LottieAnimationView infoBottomSheetDialogLoader;

  @NonNull
  public final ConstraintLayout infoBottomSheetDialogLocationContainer;

  /**
   * Flow is a ConstraintLayout helper that arranges other views it references; it is held here
   * like any child view.
   */
  @NonNull
  public final Flow infoBottomSheetDialogLocationFlow;

  @NonNull
  public final AppCompatImageView infoBottomSheetDialogLocationIcon;

  @NonNull
  public final AppCompatTextView infoBottomSheetDialogLocationPrefixText;

  @NonNull
  public final AppCompatTextView infoBottomSheetDialogLocationTitle;

  @NonNull
  public final LinearLayout infoBottomSheetDialogLocationValueGroup;

  /**
   * Same object as rootView; bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout infoBottomSheetDialogRoot;

  @NonNull
  public final AppCompatTextView infoBottomSheetDialogTitle;

  @NonNull
  public final AppCompatImageView infoBottomSheetSuccessIcon;

  /**
   * Private, so instances come only from bind; the constructor itself does no checks and relies on
   * bind having resolved every argument.
   */
  private ViewInfoBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonButtonView infoBottomSheetDialogActionBtn,
      @NonNull CommonButtonView infoBottomSheetDialogCancelBtn,
      @NonNull FrameLayout infoBottomSheetDialogContainer,
      @NonNull AppCompatTextView infoBottomSheetDialogDescription,
      @NonNull View infoBottomSheetDialogGrabber,
      @NonNull AppCompatImageView infoBottomSheetDialogIcon,
      @NonNull LottieAnimationView infoBottomSheetDialogLoader,
      @NonNull ConstraintLayout infoBottomSheetDialogLocationContainer,
      @NonNull Flow infoBottomSheetDialogLocationFlow,
      @NonNull AppCompatImageView infoBottomSheetDialogLocationIcon,
      @NonNull AppCompatTextView infoBottomSheetDialogLocationPrefixText,
      @NonNull AppCompatTextView infoBottomSheetDialogLocationTitle,
      @NonNull LinearLayout infoBottomSheetDialogLocationValueGroup,
      @NonNull CoordinatorLayout infoBottomSheetDialogRoot,
      @NonNull AppCompatTextView infoBottomSheetDialogTitle,
      @NonNull AppCompatImageView infoBottomSheetSuccessIcon) {
    this.rootView = rootView;
    this.infoBottomSheetDialogActionBtn = infoBottomSheetDialogActionBtn;
    this.infoBottomSheetDialogCancelBtn = infoBottomSheetDialogCancelBtn;
    this.infoBottomSheetDialogContainer = infoBottomSheetDialogContainer;
    this.infoBottomSheetDialogDescription = infoBottomSheetDialogDescription;
    this.infoBottomSheetDialogGrabber = infoBottomSheetDialogGrabber;
    this.infoBottomSheetDialogIcon = infoBottomSheetDialogIcon;
    this.infoBottomSheetDialogLoader = infoBottomSheetDialogLoader;
    this.infoBottomSheetDialogLocationContainer = infoBottomSheetDialogLocationContainer;
    this.infoBottomSheetDialogLocationFlow = infoBottomSheetDialogLocationFlow;
    this.infoBottomSheetDialogLocationIcon = infoBottomSheetDialogLocationIcon;
    this.infoBottomSheetDialogLocationPrefixText = infoBottomSheetDialogLocationPrefixText;
    this.infoBottomSheetDialogLocationTitle = infoBottomSheetDialogLocationTitle;
    this.infoBottomSheetDialogLocationValueGroup = infoBottomSheetDialogLocationValueGroup;
    this.infoBottomSheetDialogRoot = infoBottomSheetDialogRoot;
    this.infoBottomSheetDialogTitle = infoBottomSheetDialogTitle;
    this.infoBottomSheetSuccessIcon = infoBottomSheetSuccessIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that adding to parent is controlled solely by attachToParent
    // below; a true flag with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_info_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which name is reported: if the cancel button and the
      // title were both missing, the block breaks at the cancel button and the message names only
      // its id.
      id = R.id.info_bottom_sheet_dialog_action_btn;
      // The type parameter is inferred from the assigned variable, so a differently typed view at
      // this id throws ClassCastException instead of producing null.
      CommonButtonView infoBottomSheetDialogActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogActionBtn == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_cancel_btn;
      CommonButtonView infoBottomSheetDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_container;
      FrameLayout infoBottomSheetDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogContainer == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_description;
      AppCompatTextView infoBottomSheetDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogDescription == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_grabber;
      View infoBottomSheetDialogGrabber = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogGrabber == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_icon;
      AppCompatImageView infoBottomSheetDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogIcon == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_loader;
      LottieAnimationView infoBottomSheetDialogLoader = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLoader == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_container;
      ConstraintLayout infoBottomSheetDialogLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationContainer == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_flow;
      // Flow is checked like a normal child, so the layout must contain it under this id for bind
      // to succeed.
      Flow infoBottomSheetDialogLocationFlow = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationFlow == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_icon;
      AppCompatImageView infoBottomSheetDialogLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationIcon == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_prefix_text;
      AppCompatTextView infoBottomSheetDialogLocationPrefixText = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationPrefixText == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_title;
      AppCompatTextView infoBottomSheetDialogLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationTitle == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_dialog_location_value_group;
      LinearLayout infoBottomSheetDialogLocationValueGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogLocationValueGroup == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so no id check runs for it and id keeps
      // the value from the previous lookup; a non-CoordinatorLayout root throws ClassCastException
      // here before the title is searched.
      CoordinatorLayout infoBottomSheetDialogRoot = (CoordinatorLayout) rootView;

      id = R.id.info_bottom_sheet_dialog_title;
      AppCompatTextView infoBottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetDialogTitle == null) {
        break missingId;
      }

      id = R.id.info_bottom_sheet_success_icon;
      AppCompatImageView infoBottomSheetSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomSheetSuccessIcon == null) {
        break missingId;
      }

      // Reached only once all fifteen lookups succeeded; the root is cast again for rootView,
      // giving two fields that point at one object.
      return new ViewInfoBottomSheetDialogBinding((CoordinatorLayout) rootView,
          infoBottomSheetDialogActionBtn, infoBottomSheetDialogCancelBtn,
          infoBottomSheetDialogContainer, infoBottomSheetDialogDescription,
          infoBottomSheetDialogGrabber, infoBottomSheetDialogIcon, infoBottomSheetDialogLoader,
          infoBottomSheetDialogLocationContainer, infoBottomSheetDialogLocationFlow,
          infoBottomSheetDialogLocationIcon, infoBottomSheetDialogLocationPrefixText,
          infoBottomSheetDialogLocationTitle, infoBottomSheetDialogLocationValueGroup,
          infoBottomSheetDialogRoot, infoBottomSheetDialogTitle, infoBottomSheetSuccessIcon);
    }
    // Reached only through break, with id still holding the lookup that returned null;
    // getResourceName expands it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
