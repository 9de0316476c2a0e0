/*
 * Binds the info bottom sheet layout, whose only required view is an OK button under a
 * LinearLayout root. The button is looked up by R.id.error_bottom_sheet_dialog_ok_btn, and its
 * field carries that name. inflate hands the root to bind, which returns a binding or throws a
 * NullPointerException naming that id.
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

public final class FragmentInfoBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButtonView errorBottomSheetDialogOkBtn;

  private FragmentInfoBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButtonView errorBottomSheetDialogOkBtn) {
    this.rootView = rootView;
    this.errorBottomSheetDialogOkBtn = errorBottomSheetDialogOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root itself; adding it to the parent is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_info_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Only one lookup, so a failure here always reports the OK button's id.
    missingId: {
      id = R.id.error_bottom_sheet_dialog_ok_btn;
      CommonButtonView errorBottomSheetDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogOkBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentInfoBottomSheetDialogBinding((LinearLayout) rootView,
          errorBottomSheetDialogOkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
