/*
 * Binds the fragment_no_purchase_bottom_sheet_dialog layout, whose root must be a LinearLayout,
 * and exposes its two required button views as fields. inflate builds the tree and hands the root
 * to bind. bind checks each button and throws if one is missing.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Created only through bind. The root and both buttons are fixed once the binding exists.
 */
public final class FragmentNoPurchaseBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButtonView noPurchaseBottomSheetBuyBtn;

  @NonNull
  public final CommonButtonView noPurchaseBottomSheetLoginBtn;

  private FragmentNoPurchaseBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButtonView noPurchaseBottomSheetBuyBtn,
      @NonNull CommonButtonView noPurchaseBottomSheetLoginBtn) {
    this.rootView = rootView;
    this.noPurchaseBottomSheetBuyBtn = noPurchaseBottomSheetBuyBtn;
    this.noPurchaseBottomSheetLoginBtn = noPurchaseBottomSheetLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoPurchaseBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoPurchaseBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root itself is returned. Attaching, when
    // requested, is done below with addView.
    View root = inflater.inflate(R.layout.fragment_no_purchase_bottom_sheet_dialog, parent, false);
    // parent must not be null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoPurchaseBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_purchase_bottom_sheet_buy_btn;
      CommonButtonView noPurchaseBottomSheetBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (noPurchaseBottomSheetBuyBtn == null) {
        break missingId;
      }

      id = R.id.no_purchase_bottom_sheet_login_btn;
      CommonButtonView noPurchaseBottomSheetLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (noPurchaseBottomSheetLoginBtn == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentNoPurchaseBottomSheetDialogBinding((LinearLayout) rootView,
          noPurchaseBottomSheetBuyBtn, noPurchaseBottomSheetLoginBtn);
    }
    // The message carries the full resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
