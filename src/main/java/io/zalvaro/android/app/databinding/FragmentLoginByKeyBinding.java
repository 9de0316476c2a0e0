/*
 * Holds typed references to the views of the R.layout.fragment_login_by_key layout, whose root is
 * a ScrollView. The inflate overloads build the view tree and pass it to bind. bind finds each
 * required child by id and hands them all to the private constructor, so every instance it returns
 * has all of its fields set to non-null views. bind can also be called on a tree that was inflated
 * elsewhere. The references are fixed at construction, and nothing is looked up again afterwards.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.RoundedInputView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentLoginByKeyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ScrollView so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final AppCompatTextView lbkDescription;

  @NonNull
  public final AppCompatImageView lbkIvLogo;

  @NonNull
  public final RoundedInputView lbkKeyInput;

  @NonNull
  public final LoadingView lbkLoadingView;

  @NonNull
  public final SelectableCommonButtonView lbkLoginBtn;

  @NonNull
  public final AppCompatTextView lbkLoginByEmailBtn;

  @NonNull
  public final NotificationView lbkNotificationView;

  /**
   * Found by id among the root's descendants, so it is a different view from the ScrollView root
   * held in rootView.
   */
  @NonNull
  public final ConstraintLayout lbkRoot;

  @NonNull
  public final AppCompatTextView lbkWriteToSupportBtn;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private FragmentLoginByKeyBinding(@NonNull ScrollView rootView,
      @NonNull Guideline centerGuideline, @NonNull AppCompatTextView lbkDescription,
      @NonNull AppCompatImageView lbkIvLogo, @NonNull RoundedInputView lbkKeyInput,
      @NonNull LoadingView lbkLoadingView, @NonNull SelectableCommonButtonView lbkLoginBtn,
      @NonNull AppCompatTextView lbkLoginByEmailBtn,
      @NonNull NotificationView lbkNotificationView, @NonNull ConstraintLayout lbkRoot,
      @NonNull AppCompatTextView lbkWriteToSupportBtn) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.lbkDescription = lbkDescription;
    this.lbkIvLogo = lbkIvLogo;
    this.lbkKeyInput = lbkKeyInput;
    this.lbkLoadingView = lbkLoadingView;
    this.lbkLoginBtn = lbkLoginBtn;
    this.lbkLoginByEmailBtn = lbkLoginByEmailBtn;
    this.lbkNotificationView = lbkNotificationView;
    this.lbkRoot = lbkRoot;
    this.lbkWriteToSupportBtn = lbkWriteToSupportBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginByKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginByKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_login_by_key, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginByKeyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id it was seeking. For
    // example, if lbk_key_input is absent, the three lookups before it have succeeded, the six
    // after it are never tried, and the error names lbk_key_input.
    missingId: {
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.lbk_description;
      AppCompatTextView lbkDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbkDescription == null) {
        break missingId;
      }

      id = R.id.lbk_iv_logo;
      AppCompatImageView lbkIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (lbkIvLogo == null) {
        break missingId;
      }

      id = R.id.lbk_key_input;
      RoundedInputView lbkKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (lbkKeyInput == null) {
        break missingId;
      }

      id = R.id.lbk_loading_view;
      LoadingView lbkLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lbkLoadingView == null) {
        break missingId;
      }

      id = R.id.lbk_login_btn;
      SelectableCommonButtonView lbkLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbkLoginBtn == null) {
        break missingId;
      }

      id = R.id.lbk_login_by_email_btn;
      AppCompatTextView lbkLoginByEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbkLoginByEmailBtn == null) {
        break missingId;
      }

      id = R.id.lbk_notification_view;
      NotificationView lbkNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (lbkNotificationView == null) {
        break missingId;
      }

      id = R.id.lbk_root;
      ConstraintLayout lbkRoot = ViewBindings.findChildViewById(rootView, id);
      if (lbkRoot == null) {
        break missingId;
      }

      id = R.id.lbk_write_to_support_btn;
      AppCompatTextView lbkWriteToSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (lbkWriteToSupportBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the root itself to
      // be a ScrollView, and any other root type ends in a ClassCastException instead of the
      // missing-view error.
      return new FragmentLoginByKeyBinding((ScrollView) rootView, centerGuideline, lbkDescription,
          lbkIvLogo, lbkKeyInput, lbkLoadingView, lbkLoginBtn, lbkLoginByEmailBtn,
          lbkNotificationView, lbkRoot, lbkWriteToSupportBtn);
    }
    // getResourceName gives the full package:type/entry form of the id, which is appended to the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
