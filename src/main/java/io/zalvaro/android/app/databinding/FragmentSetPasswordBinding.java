/*
 * Binds the views of the set-password layout resource to eight typed fields under a ScrollView top
 * view. inflate creates the tree and passes its top view to bind. bind resolves each id in
 * alphabetical order and calls the private constructor only when all eight are present. A missing
 * view ends the lookups with a NullPointerException naming that id. Two fields are
 * RoundedInputView instances bound from separate ids, so the layout must provide both.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.RoundedInputView;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Final fields assigned once; the binding holds only view references and never re-resolves them.
 */
public final class FragmentSetPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ScrollView and throws ClassCastException if
   * the top view is another type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView setPasswordClose;

  @NonNull
  public final AppCompatTextView setPasswordDescription;

  @NonNull
  public final LoadingView setPasswordLoadingView;

  /**
   * First of two RoundedInputView fields, bound from set_password_password_input.
   */
  @NonNull
  public final RoundedInputView setPasswordPasswordInput;

  /**
   * Second RoundedInputView, bound from set_password_repeat_password_input; its id sorts after the
   * first, so it is checked later.
   */
  @NonNull
  public final RoundedInputView setPasswordRepeatPasswordInput;

  /**
   * ConstraintLayout found below the ScrollView top view, so it is a distinct object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout setPasswordRoot;

  /**
   * Bound from set_password_sing_up_btn; the field and id names must stay in step with the layout.
   */
  @NonNull
  public final CommonButtonView setPasswordSingUpBtn;

  @NonNull
  public final AppCompatTextView setPasswordTitle;

  /**
   * Private; bind is the only caller and passes eight verified views plus the cast top view.
   */
  private FragmentSetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView setPasswordClose,
      @NonNull AppCompatTextView setPasswordDescription,
      @NonNull LoadingView setPasswordLoadingView,
      @NonNull RoundedInputView setPasswordPasswordInput,
      @NonNull RoundedInputView setPasswordRepeatPasswordInput,
      @NonNull ConstraintLayout setPasswordRoot, @NonNull CommonButtonView setPasswordSingUpBtn,
      @NonNull AppCompatTextView setPasswordTitle) {
    this.rootView = rootView;
    this.setPasswordClose = setPasswordClose;
    this.setPasswordDescription = setPasswordDescription;
    this.setPasswordLoadingView = setPasswordLoadingView;
    this.setPasswordPasswordInput = setPasswordPasswordInput;
    this.setPasswordRepeatPasswordInput = setPasswordRepeatPasswordInput;
    this.setPasswordRoot = setPasswordRoot;
    this.setPasswordSingUpBtn = setPasswordSingUpBtn;
    this.setPasswordTitle = setPasswordTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the returned top view detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own top view, which bind requires, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With eight alphabetical lookups, a layout missing both set_password_loading_view and
   * set_password_title reports only set_password_loading_view, the earlier one.
   */
  @NonNull
  public static FragmentSetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Breaking out skips the return and goes to the throw, with id holding the lookup that
    // returned null.
    missingId: {
      id = R.id.set_password_close;
      AppCompatImageView setPasswordClose = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordClose == null) {
        break missingId;
      }

      id = R.id.set_password_description;
      AppCompatTextView setPasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordDescription == null) {
        break missingId;
      }

      id = R.id.set_password_loading_view;
      LoadingView setPasswordLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordLoadingView == null) {
        break missingId;
      }

      id = R.id.set_password_password_input;
      RoundedInputView setPasswordPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordPasswordInput == null) {
        break missingId;
      }

      id = R.id.set_password_repeat_password_input;
      RoundedInputView setPasswordRepeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordRepeatPasswordInput == null) {
        break missingId;
      }

      id = R.id.set_password_root;
      ConstraintLayout setPasswordRoot = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordRoot == null) {
        break missingId;
      }

      id = R.id.set_password_sing_up_btn;
      CommonButtonView setPasswordSingUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordSingUpBtn == null) {
        break missingId;
      }

      id = R.id.set_password_title;
      AppCompatTextView setPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPasswordTitle == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups failed.
      return new FragmentSetPasswordBinding((ScrollView) rootView, setPasswordClose,
          setPasswordDescription, setPasswordLoadingView, setPasswordPasswordInput,
          setPasswordRepeatPasswordInput, setPasswordRoot, setPasswordSingUpBtn, setPasswordTitle);
    }
    // getResourceName expands the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
