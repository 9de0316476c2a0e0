/*
 * Binds the views of the password-recovery-done layout resource to typed final fields, so callers
 * reach them without repeated findViewById calls. Both inflate overloads build the view tree and
 * pass its top view to bind. bind looks up seven ids in a fixed order and calls the private
 * constructor only when every one is found. The instance keeps nothing but these references, and a
 * failed lookup ends in a NullPointerException that names the missing id.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Holder whose fields are each assigned once in the constructor and are non-null because bind
 * rejects any missing view first.
 */
public final class FragmentPasswordRecoveryDoneBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts its argument to ScrollView, so a
   * view of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView prdCloseBtn;

  @NonNull
  public final LinearLayout prdContent;

  @NonNull
  public final AppCompatImageView prdImage;

  @NonNull
  public final CommonButtonView prdMainBtn;

  /**
   * A ConstraintLayout found by id below the top view; it is a different object from rootView,
   * which is the ScrollView.
   */
  @NonNull
  public final ConstraintLayout prdRoot;

  @NonNull
  public final AppCompatTextView prdSubtitle;

  @NonNull
  public final AppCompatTextView prdTitle;

  /**
   * Private, so instances come only from bind, after all seven lookups have passed.
   */
  private FragmentPasswordRecoveryDoneBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView prdCloseBtn, @NonNull LinearLayout prdContent,
      @NonNull AppCompatImageView prdImage, @NonNull CommonButtonView prdMainBtn,
      @NonNull ConstraintLayout prdRoot, @NonNull AppCompatTextView prdSubtitle,
      @NonNull AppCompatTextView prdTitle) {
    this.rootView = rootView;
    this.prdCloseBtn = prdCloseBtn;
    this.prdContent = prdContent;
    this.prdImage = prdImage;
    this.prdMainBtn = prdMainBtn;
    this.prdRoot = prdRoot;
    this.prdSubtitle = prdSubtitle;
    this.prdTitle = prdTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRecoveryDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own top view, which
    // bind needs; passing parent still lets it build layout params from that container.
    View root = inflater.inflate(R.layout.fragment_password_recovery_done, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id. If prd_content and prd_title are both missing, id is
   * left at prd_content when the block exits, and only that name reaches the message.
   */
  @NonNull
  public static FragmentPasswordRecoveryDoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.prd_close_btn;
      AppCompatImageView prdCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (prdCloseBtn == null) {
        break missingId;
      }

      id = R.id.prd_content;
      LinearLayout prdContent = ViewBindings.findChildViewById(rootView, id);
      if (prdContent == null) {
        break missingId;
      }

      id = R.id.prd_image;
      AppCompatImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = R.id.prd_main_btn;
      CommonButtonView prdMainBtn = ViewBindings.findChildViewById(rootView, id);
      if (prdMainBtn == null) {
        break missingId;
      }

      id = R.id.prd_root;
      ConstraintLayout prdRoot = ViewBindings.findChildViewById(rootView, id);
      if (prdRoot == null) {
        break missingId;
      }

      id = R.id.prd_subtitle;
      AppCompatTextView prdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (prdSubtitle == null) {
        break missingId;
      }

      id = R.id.prd_title;
      AppCompatTextView prdTitle = ViewBindings.findChildViewById(rootView, id);
      if (prdTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new FragmentPasswordRecoveryDoneBinding((ScrollView) rootView, prdCloseBtn, prdContent,
          prdImage, prdMainBtn, prdRoot, prdSubtitle, prdTitle);
    }
    // getResourceName turns the int id into its full resource name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
