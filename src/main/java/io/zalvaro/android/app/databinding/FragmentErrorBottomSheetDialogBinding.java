/*
 * Binds the error bottom sheet layout, whose only required view is an OK button under a
 * LinearLayout root. inflate inflates the layout and passes the root to bind. bind returns a
 * binding or throws a NullPointerException naming the missing id.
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

public final class FragmentErrorBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButtonView errorBottomSheetDialogOkBtn;

  private FragmentErrorBottomSheetDialogBinding(@NonNull LinearLayout rootView,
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
  public static FragmentErrorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the root itself rather than the parent; the
    // root is added only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_error_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // With a single lookup, the only id that can be reported as missing is the OK button's.
    missingId: {
      id = R.id.error_bottom_sheet_dialog_ok_btn;
      CommonButtonView errorBottomSheetDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorBottomSheetDialogOkBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentErrorBottomSheetDialogBinding((LinearLayout) rootView,
          errorBottomSheetDialogOkBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
