/*
 * Binds the view_rounded_input layout: a FrameLayout root holding a project
 * EditTextWithBackPressedEvent, a FrameLayout password container and two image buttons labelled
 * hide and show. The inflate overloads produce the tree and delegate to bind, which requires all
 * four children. bind checks them in alphabetical field order and throws on the first id absent,
 * so a returned binding always has every field set. All fields are final and fixed by the private
 * constructor.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;
import io.zalvaro.android.core.views.EditTextWithBackPressedEvent;

public final class ViewRoundedInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditTextWithBackPressedEvent roundedInputEt;

  /**
   * A FrameLayout distinct from the root; both are FrameLayouts but found differently, the root by
   * cast and this one by id.
   */
  @NonNull
  public final FrameLayout roundedInputPasswordContainer;

  /**
   * Hide and show buttons are separate required views; a layout that drops either one fails bind.
   */
  @NonNull
  public final AppCompatImageView roundedInputPasswordHideBtn;

  @NonNull
  public final AppCompatImageView roundedInputPasswordShowBtn;

  private ViewRoundedInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditTextWithBackPressedEvent roundedInputEt,
      @NonNull FrameLayout roundedInputPasswordContainer,
      @NonNull AppCompatImageView roundedInputPasswordHideBtn,
      @NonNull AppCompatImageView roundedInputPasswordShowBtn) {
    this.rootView = rootView;
    this.roundedInputEt = roundedInputEt;
    this.roundedInputPasswordContainer = roundedInputPasswordContainer;
    this.roundedInputPasswordHideBtn = roundedInputPasswordHideBtn;
    this.roundedInputPasswordShowBtn = roundedInputPasswordShowBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundedInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundedInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root needs attachToRoot false; parent only shapes layout params here,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rounded_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundedInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rounded_input_et;
      // The declared type makes the generic lookup cast to EditTextWithBackPressedEvent, so a
      // plain EditText with this id throws ClassCastException, not the missing-view message.
      EditTextWithBackPressedEvent roundedInputEt = ViewBindings.findChildViewById(rootView, id);
      if (roundedInputEt == null) {
        break missingId;
      }

      id = R.id.rounded_input_password_container;
      FrameLayout roundedInputPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundedInputPasswordContainer == null) {
        break missingId;
      }

      id = R.id.rounded_input_password_hide_btn;
      // If hide and show buttons were both missing, hide is reported because it comes first
      // alphabetically.
      AppCompatImageView roundedInputPasswordHideBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundedInputPasswordHideBtn == null) {
        break missingId;
      }

      id = R.id.rounded_input_password_show_btn;
      AppCompatImageView roundedInputPasswordShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundedInputPasswordShowBtn == null) {
        break missingId;
      }

      return new ViewRoundedInputBinding((FrameLayout) rootView, roundedInputEt,
          roundedInputPasswordContainer, roundedInputPasswordHideBtn, roundedInputPasswordShowBtn);
    }
    // id here is the first id whose lookup came back null; later ids were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
