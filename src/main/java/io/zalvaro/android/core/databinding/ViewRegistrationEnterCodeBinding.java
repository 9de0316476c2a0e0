/*
 * Gives typed access to the nine required children of the view_registration_enter_code layout,
 * whose root is a ConstraintLayout: one AppCompatEditText, the rest text views. Construction
 * always flows inflate, then bind, then the private constructor. bind resolves the children in a
 * fixed order and throws on the first one absent, so every public field is non-null once an
 * instance exists. The fields are final and set once, so a binding stays tied to the view tree it
 * was built from, and a new inflation needs a new binding.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewRegistrationEnterCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * recv1 through recv6 are six separate fields rather than an array, so code that walks them in
   * sequence has to gather them itself; bind requires all six.
   */
  @NonNull
  public final AppCompatTextView recv1;

  @NonNull
  public final AppCompatTextView recv2;

  @NonNull
  public final AppCompatTextView recv3;

  @NonNull
  public final AppCompatTextView recv4;

  @NonNull
  public final AppCompatTextView recv5;

  @NonNull
  public final AppCompatTextView recv6;

  @NonNull
  public final AppCompatTextView recvError;

  @NonNull
  public final AppCompatEditText recvInput;

  @NonNull
  public final AppCompatTextView recvPasteCode;

  private ViewRegistrationEnterCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView recv1, @NonNull AppCompatTextView recv2,
      @NonNull AppCompatTextView recv3, @NonNull AppCompatTextView recv4,
      @NonNull AppCompatTextView recv5, @NonNull AppCompatTextView recv6,
      @NonNull AppCompatTextView recvError, @NonNull AppCompatEditText recvInput,
      @NonNull AppCompatTextView recvPasteCode) {
    this.rootView = rootView;
    this.recv1 = recv1;
    this.recv2 = recv2;
    this.recv3 = recv3;
    this.recv4 = recv4;
    this.recv5 = recv5;
    this.recv6 = recv6;
    this.recvError = recvError;
    this.recvInput = recvInput;
    this.recvPasteCode = recvPasteCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegistrationEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRegistrationEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build LayoutParams; bind receives the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.view_registration_enter_code, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the LayoutParams from the step above; a null parent with
      // true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegistrationEnterCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if recv_3 and recv_error are both absent,
      // the message names recv_3 because it is checked first.
      id = R.id.recv_1;
      AppCompatTextView recv1 = ViewBindings.findChildViewById(rootView, id);
      if (recv1 == null) {
        break missingId;
      }

      id = R.id.recv_2;
      AppCompatTextView recv2 = ViewBindings.findChildViewById(rootView, id);
      if (recv2 == null) {
        break missingId;
      }

      id = R.id.recv_3;
      AppCompatTextView recv3 = ViewBindings.findChildViewById(rootView, id);
      if (recv3 == null) {
        break missingId;
      }

      id = R.id.recv_4;
      AppCompatTextView recv4 = ViewBindings.findChildViewById(rootView, id);
      if (recv4 == null) {
        break missingId;
      }

      id = R.id.recv_5;
      AppCompatTextView recv5 = ViewBindings.findChildViewById(rootView, id);
      if (recv5 == null) {
        break missingId;
      }

      id = R.id.recv_6;
      AppCompatTextView recv6 = ViewBindings.findChildViewById(rootView, id);
      if (recv6 == null) {
        break missingId;
      }

      id = R.id.recv_error;
      AppCompatTextView recvError = ViewBindings.findChildViewById(rootView, id);
      if (recvError == null) {
        break missingId;
      }

      id = R.id.recv_input;
      // findChildViewById is generic, so the cast happens at this assignment; a recv_input view
      // that is not an AppCompatEditText throws ClassCastException here rather than the
      // missing-view error.
      AppCompatEditText recvInput = ViewBindings.findChildViewById(rootView, id);
      if (recvInput == null) {
        break missingId;
      }

      id = R.id.recv_paste_code;
      AppCompatTextView recvPasteCode = ViewBindings.findChildViewById(rootView, id);
      if (recvPasteCode == null) {
        break missingId;
      }

      // ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ViewRegistrationEnterCodeBinding((ConstraintLayout) rootView, recv1, recv2, recv3,
          recv4, recv5, recv6, recvError, recvInput, recvPasteCode);
    }
    // The message carries the resource name of the last ID tried, i.e. the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
