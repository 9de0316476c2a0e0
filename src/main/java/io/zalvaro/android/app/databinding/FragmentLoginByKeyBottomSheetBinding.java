/*
 * Binds the login-by-key bottom sheet, a NestedScrollView root holding a title, a description, a
 * key input inside a field container, a clear icon, a paste row, an error text and two buttons.
 * inflate inflates the layout detached, adds it to the parent when asked, and passes the root to
 * bind. bind resolves the eleven views in a fixed order. It either builds a binding whose view
 * fields are all non-null or throws a NullPointerException with the resource name of the first id
 * it could not find. The fields are final, so a binding never switches to other views.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.EditTextWithBackPressedEvent;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentLoginByKeyBottomSheetBinding implements ViewBinding {
  /**
   * Held as NestedScrollView because bind casts the given root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView lbksClearBtn;

  @NonNull
  public final CommonButtonView lbksConfirmBtn;

  @NonNull
  public final LinearLayout lbksContainer;

  @NonNull
  public final AppCompatTextView lbksDescription;

  @NonNull
  public final AppCompatTextView lbksError;

  @NonNull
  public final FrameLayout lbksFieldContainer;

  /**
   * Typed as EditTextWithBackPressedEvent, so the view under lbks_key_input must be that class for
   * the lookup's generic result to fit.
   */
  @NonNull
  public final EditTextWithBackPressedEvent lbksKeyInput;

  @NonNull
  public final LinearLayout lbksPasteRow;

  @NonNull
  public final AppCompatTextView lbksPasteValue;

  @NonNull
  public final CommonButtonView lbksSecondaryBtn;

  @NonNull
  public final AppCompatTextView lbksTitle;

  /**
   * Private; its only caller is bind, which calls it only after all eleven lookups succeed.
   */
  private FragmentLoginByKeyBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView lbksClearBtn, @NonNull CommonButtonView lbksConfirmBtn,
      @NonNull LinearLayout lbksContainer, @NonNull AppCompatTextView lbksDescription,
      @NonNull AppCompatTextView lbksError, @NonNull FrameLayout lbksFieldContainer,
      @NonNull EditTextWithBackPressedEvent lbksKeyInput, @NonNull LinearLayout lbksPasteRow,
      @NonNull AppCompatTextView lbksPasteValue, @NonNull CommonButtonView lbksSecondaryBtn,
      @NonNull AppCompatTextView lbksTitle) {
    this.rootView = rootView;
    this.lbksClearBtn = lbksClearBtn;
    this.lbksConfirmBtn = lbksConfirmBtn;
    this.lbksContainer = lbksContainer;
    this.lbksDescription = lbksDescription;
    this.lbksError = lbksError;
    this.lbksFieldContainer = lbksFieldContainer;
    this.lbksKeyInput = lbksKeyInput;
    this.lbksPasteRow = lbksPasteRow;
    this.lbksPasteValue = lbksPasteValue;
    this.lbksSecondaryBtn = lbksSecondaryBtn;
    this.lbksTitle = lbksTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByKeyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached and without layout params a parent would
    // supply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByKeyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root, not the parent; the root is then added by hand
    // when attachToParent is true, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_login_by_key_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByKeyBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Eleven lookups run in this order and the block is left at the first null with id still set.
    // For example, if lbks_paste_row is missing, the seven earlier views were found, id is
    // R.id.lbks_paste_row, and the paste value, secondary button and title are never searched.
    missingId: {
      id = R.id.lbks_clear_btn;
      AppCompatImageView lbksClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbksClearBtn == null) {
        break missingId;
      }

      id = R.id.lbks_confirm_btn;
      CommonButtonView lbksConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbksConfirmBtn == null) {
        break missingId;
      }

      id = R.id.lbks_container;
      LinearLayout lbksContainer = ViewBindings.findChildViewById(rootView, id);
      if (lbksContainer == null) {
        break missingId;
      }

      id = R.id.lbks_description;
      AppCompatTextView lbksDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbksDescription == null) {
        break missingId;
      }

      id = R.id.lbks_error;
      AppCompatTextView lbksError = ViewBindings.findChildViewById(rootView, id);
      if (lbksError == null) {
        break missingId;
      }

      id = R.id.lbks_field_container;
      FrameLayout lbksFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (lbksFieldContainer == null) {
        break missingId;
      }

      id = R.id.lbks_key_input;
      EditTextWithBackPressedEvent lbksKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (lbksKeyInput == null) {
        break missingId;
      }

      id = R.id.lbks_paste_row;
      LinearLayout lbksPasteRow = ViewBindings.findChildViewById(rootView, id);
      if (lbksPasteRow == null) {
        break missingId;
      }

      id = R.id.lbks_paste_value;
      AppCompatTextView lbksPasteValue = ViewBindings.findChildViewById(rootView, id);
      if (lbksPasteValue == null) {
        break missingId;
      }

      id = R.id.lbks_secondary_btn;
      CommonButtonView lbksSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbksSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.lbks_title;
      AppCompatTextView lbksTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbksTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentLoginByKeyBottomSheetBinding((NestedScrollView) rootView, lbksClearBtn,
          lbksConfirmBtn, lbksContainer, lbksDescription, lbksError, lbksFieldContainer,
          lbksKeyInput, lbksPasteRow, lbksPasteValue, lbksSecondaryBtn, lbksTitle);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
