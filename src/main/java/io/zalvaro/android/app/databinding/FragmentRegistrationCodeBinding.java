/*
 * Binds the views of the registration-code layout resource to eleven typed fields under a
 * ScrollView top view. The inflate overloads create the tree and send its top view to bind. bind
 * resolves each id below that view in alphabetical order and builds the binding through the
 * private constructor only when all eleven are found. Otherwise bind throws a NullPointerException
 * naming the first missing id. The fields include the app's LoadingView, RegistrationEnterCodeView
 * and CommonButtonView, each of which must match the class used under its id in the layout, and a
 * FrameLayout bound separately from the two text views near it.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import io.zalvaro.android.core.views.RegistrationEnterCodeView;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Final fields set once in the constructor; no other state is kept, so a binding always points at
 * the tree it was bound from.
 */
public final class FragmentRegistrationCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ScrollView, so a layout with a different top
   * view type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Its id, lbe_loading_view, sorts before every registration_ id, so it is the first lookup bind
   * makes.
   */
  @NonNull
  public final LoadingView lbeLoadingView;

  @NonNull
  public final AppCompatImageView registrationCodeClose;

  @NonNull
  public final RegistrationEnterCodeView registrationCodeCodeView;

  @NonNull
  public final AppCompatTextView registrationCodeDescription;

  /**
   * Bound from registration_code_description_2; the same checks apply as for
   * registrationCodeDescription.
   */
  @NonNull
  public final AppCompatTextView registrationCodeDescription2;

  @NonNull
  public final CommonButtonView registrationCodeNextBtn;

  /**
   * FrameLayout bound by its own id. It must exist in the layout even though
   * registrationCodeResendBtn and registrationCodeResendTimer are also looked up directly.
   */
  @NonNull
  public final FrameLayout registrationCodeRepeatContainer;

  @NonNull
  public final AppCompatTextView registrationCodeResendBtn;

  @NonNull
  public final AppCompatTextView registrationCodeResendTimer;

  /**
   * Uses the same R.id.registration_root constant as FragmentRegistrationBinding. Each lookup
   * searches only the tree passed to bind, so the two bindings do not clash.
   */
  @NonNull
  public final ConstraintLayout registrationRoot;

  /**
   * Also shares its id constant with FragmentRegistrationBinding; only this layout's tree is
   * searched.
   */
  @NonNull
  public final AppCompatTextView registrationTitle;

  /**
   * Private; reached only from bind after all eleven views are confirmed non-null.
   */
  private FragmentRegistrationCodeBinding(@NonNull ScrollView rootView,
      @NonNull LoadingView lbeLoadingView, @NonNull AppCompatImageView registrationCodeClose,
      @NonNull RegistrationEnterCodeView registrationCodeCodeView,
      @NonNull AppCompatTextView registrationCodeDescription,
      @NonNull AppCompatTextView registrationCodeDescription2,
      @NonNull CommonButtonView registrationCodeNextBtn,
      @NonNull FrameLayout registrationCodeRepeatContainer,
      @NonNull AppCompatTextView registrationCodeResendBtn,
      @NonNull AppCompatTextView registrationCodeResendTimer,
      @NonNull ConstraintLayout registrationRoot, @NonNull AppCompatTextView registrationTitle) {
    this.rootView = rootView;
    this.lbeLoadingView = lbeLoadingView;
    this.registrationCodeClose = registrationCodeClose;
    this.registrationCodeCodeView = registrationCodeCodeView;
    this.registrationCodeDescription = registrationCodeDescription;
    this.registrationCodeDescription2 = registrationCodeDescription2;
    this.registrationCodeNextBtn = registrationCodeNextBtn;
    this.registrationCodeRepeatContainer = registrationCodeRepeatContainer;
    this.registrationCodeResendBtn = registrationCodeResendBtn;
    this.registrationCodeResendTimer = registrationCodeResendTimer;
    this.registrationRoot = registrationRoot;
    this.registrationTitle = registrationTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the top view has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's top view rather than parent; passing
    // parent still gives the top view layout params from that container.
    View root = inflater.inflate(R.layout.fragment_registration_code, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in alphabetical order of id. If registration_code_resend_btn and registration_title
   * are both absent, id stops at registration_code_resend_btn and only that name appears in the
   * message.
   */
  @NonNull
  public static FragmentRegistrationCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the throw, with id still set to the failing lookup.
    missingId: {
      id = R.id.lbe_loading_view;
      LoadingView lbeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lbeLoadingView == null) {
        break missingId;
      }

      id = R.id.registration_code_close;
      AppCompatImageView registrationCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeClose == null) {
        break missingId;
      }

      id = R.id.registration_code_code_view;
      RegistrationEnterCodeView registrationCodeCodeView = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeCodeView == null) {
        break missingId;
      }

      id = R.id.registration_code_description;
      AppCompatTextView registrationCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeDescription == null) {
        break missingId;
      }

      id = R.id.registration_code_description_2;
      AppCompatTextView registrationCodeDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeDescription2 == null) {
        break missingId;
      }

      id = R.id.registration_code_next_btn;
      CommonButtonView registrationCodeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeNextBtn == null) {
        break missingId;
      }

      id = R.id.registration_code_repeat_container;
      FrameLayout registrationCodeRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeRepeatContainer == null) {
        break missingId;
      }

      id = R.id.registration_code_resend_btn;
      AppCompatTextView registrationCodeResendBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeResendBtn == null) {
        break missingId;
      }

      id = R.id.registration_code_resend_timer;
      AppCompatTextView registrationCodeResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (registrationCodeResendTimer == null) {
        break missingId;
      }

      id = R.id.registration_root;
      ConstraintLayout registrationRoot = ViewBindings.findChildViewById(rootView, id);
      if (registrationRoot == null) {
        break missingId;
      }

      id = R.id.registration_title;
      AppCompatTextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast is the last step that can
      // still fail.
      return new FragmentRegistrationCodeBinding((ScrollView) rootView, lbeLoadingView,
          registrationCodeClose, registrationCodeCodeView, registrationCodeDescription,
          registrationCodeDescription2, registrationCodeNextBtn, registrationCodeRepeatContainer,
          registrationCodeResendBtn, registrationCodeResendTimer, registrationRoot,
          registrationTitle);
    }
    // Produces the package:type/entry name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
