/*
 * Binds the views of the registration layout resource to nine typed fields under a ScrollView top
 * view. inflate builds the tree and defers to bind, which finds each id below the top view in
 * alphabetical order. bind builds the binding through the private constructor only when all nine
 * lookups succeed, and otherwise throws a NullPointerException naming the first missing id.
 * Besides the platform and AppCompat widgets, the fields hold the app's own LoadingView,
 * RoundedInputView and CommonButtonView types, so each of those classes must match the element
 * type used for its id in the layout.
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
 * Every field is final and assigned once, so the binding always refers to the views of the one
 * tree it was built from.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's top view
   * must be of that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView registrationClose;

  @NonNull
  public final AppCompatTextView registrationDescription;

  /**
   * Typed as the app's RoundedInputView; findChildViewById returns it through a generic type, so a
   * view of another class under this id fails with ClassCastException on assignment.
   */
  @NonNull
  public final RoundedInputView registrationEmailInput;

  @NonNull
  public final CommonButtonView registrationGetCodeBtn;

  /**
   * Bound like the other fields; bind fails if the layout lacks registration_loading_view, even if
   * the view is seldom shown.
   */
  @NonNull
  public final LoadingView registrationLoadingView;

  @NonNull
  public final AppCompatImageView registrationLogo;

  /**
   * ConstraintLayout found by id below the ScrollView top view, so it is a separate object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout registrationRoot;

  @NonNull
  public final AppCompatTextView registrationSupportBtn;

  @NonNull
  public final AppCompatTextView registrationTitle;

  /**
   * Private; the only caller is bind, which passes nine non-null views plus the cast top view.
   */
  private FragmentRegistrationBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView registrationClose,
      @NonNull AppCompatTextView registrationDescription,
      @NonNull RoundedInputView registrationEmailInput,
      @NonNull CommonButtonView registrationGetCodeBtn,
      @NonNull LoadingView registrationLoadingView, @NonNull AppCompatImageView registrationLogo,
      @NonNull ConstraintLayout registrationRoot, @NonNull AppCompatTextView registrationSupportBtn,
      @NonNull AppCompatTextView registrationTitle) {
    this.rootView = rootView;
    this.registrationClose = registrationClose;
    this.registrationDescription = registrationDescription;
    this.registrationEmailInput = registrationEmailInput;
    this.registrationGetCodeBtn = registrationGetCodeBtn;
    this.registrationLoadingView = registrationLoadingView;
    this.registrationLogo = registrationLogo;
    this.registrationRoot = registrationRoot;
    this.registrationSupportBtn = registrationSupportBtn;
    this.registrationTitle = registrationTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result's top view is detached and has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's top view, not parent, which is
    // what bind must receive; parent is still used to build layout params.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    // Attaching by hand keeps root as the value passed to bind; a true flag with a null parent
    // throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nine lookups in alphabetical order, a layout missing both registration_logo and
   * registration_title reports registration_logo, because the block exits at the first failure.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw, with id set to the lookup that returned null.
    missingId: {
      id = R.id.registration_close;
      AppCompatImageView registrationClose = ViewBindings.findChildViewById(rootView, id);
      if (registrationClose == null) {
        break missingId;
      }

      id = R.id.registration_description;
      AppCompatTextView registrationDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationDescription == null) {
        break missingId;
      }

      id = R.id.registration_email_input;
      RoundedInputView registrationEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmailInput == null) {
        break missingId;
      }

      id = R.id.registration_get_code_btn;
      CommonButtonView registrationGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.registration_loading_view;
      LoadingView registrationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (registrationLoadingView == null) {
        break missingId;
      }

      id = R.id.registration_logo;
      AppCompatImageView registrationLogo = ViewBindings.findChildViewById(rootView, id);
      if (registrationLogo == null) {
        break missingId;
      }

      id = R.id.registration_root;
      ConstraintLayout registrationRoot = ViewBindings.findChildViewById(rootView, id);
      if (registrationRoot == null) {
        break missingId;
      }

      id = R.id.registration_support_btn;
      AppCompatTextView registrationSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationSupportBtn == null) {
        break missingId;
      }

      id = R.id.registration_title;
      AppCompatTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above produced a view.
      return new FragmentRegistrationBinding((ScrollView) rootView, registrationClose,
          registrationDescription, registrationEmailInput, registrationGetCodeBtn,
          registrationLoadingView, registrationLogo, registrationRoot, registrationSupportBtn,
          registrationTitle);
    }
    // getResourceName renders the failing id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
