/*
 * Holds the views of the fragment_change_password layout under a ScrollView root. inflate builds
 * the tree without attaching and then, if asked, adds it to the parent before handing it to bind.
 * bind looks up five required views by id in a fixed order and returns the holder, or throws a
 * NullPointerException naming the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView cbBottomBtn;

  @NonNull
  public final CommonButtonView cpActionBtn;

  @NonNull
  public final AppCompatImageView cpBackBtn;

  /**
   * Typed as plain View, so the layout may use any view class here without a cast failure.
   */
  @NonNull
  public final View cpCenterView;

  @NonNull
  public final AppCompatTextView cpWriteToSupportBtn;

  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView cbBottomBtn, @NonNull CommonButtonView cpActionBtn,
      @NonNull AppCompatImageView cpBackBtn, @NonNull View cpCenterView,
      @NonNull AppCompatTextView cpWriteToSupportBtn) {
    this.rootView = rootView;
    this.cbBottomBtn = cbBottomBtn;
    this.cpActionBtn = cpActionBtn;
    this.cpBackBtn = cpBackBtn;
    this.cpCenterView = cpCenterView;
    this.cpWriteToSupportBtn = cpWriteToSupportBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root view is returned; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // First lookup, so if cb_bottom_btn is missing the message names it whatever the state of
      // the others.
      id = R.id.cb_bottom_btn;
      AppCompatTextView cbBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (cbBottomBtn == null) {
        break missingId;
      }

      id = R.id.cp_action_btn;
      CommonButtonView cpActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cpActionBtn == null) {
        break missingId;
      }

      id = R.id.cp_back_btn;
      AppCompatImageView cpBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cpBackBtn == null) {
        break missingId;
      }

      id = R.id.cp_center_view;
      // Any view with this id matches, since the target type is View.
      View cpCenterView = ViewBindings.findChildViewById(rootView, id);
      if (cpCenterView == null) {
        break missingId;
      }

      id = R.id.cp_write_to_support_btn;
      AppCompatTextView cpWriteToSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (cpWriteToSupportBtn == null) {
        break missingId;
      }

      // rootView must be a ScrollView or the cast throws ClassCastException.
      return new FragmentChangePasswordBinding((ScrollView) rootView, cbBottomBtn, cpActionBtn,
          cpBackBtn, cpCenterView, cpWriteToSupportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
