/*
 * Gives typed access to the four required views of the fragment_change_payment_type layout, whose
 * root is a ScrollView. inflate creates the tree, attaches it to the parent only on request and
 * passes it to bind. bind resolves the views by id in field order and stops at the first missing
 * one with a NullPointerException carrying that view's resource name, so any binding it returns
 * has every field set.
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

public final class FragmentChangePaymentTypeBinding implements ViewBinding {
  /**
   * The ScrollView root, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView changePaymentTypeBackBtn;

  @NonNull
  public final AppCompatTextView changePaymentTypeDescription;

  @NonNull
  public final CommonButtonView changePaymentTypeGo;

  @NonNull
  public final AppCompatTextView changePaymentTypeSupport;

  private FragmentChangePaymentTypeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView changePaymentTypeBackBtn,
      @NonNull AppCompatTextView changePaymentTypeDescription,
      @NonNull CommonButtonView changePaymentTypeGo,
      @NonNull AppCompatTextView changePaymentTypeSupport) {
    this.rootView = rootView;
    this.changePaymentTypeBackBtn = changePaymentTypeBackBtn;
    this.changePaymentTypeDescription = changePaymentTypeDescription;
    this.changePaymentTypeGo = changePaymentTypeGo;
    this.changePaymentTypeSupport = changePaymentTypeSupport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the new root and not the parent; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.fragment_change_payment_type, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePaymentTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // For example, if only change_payment_type_go is absent, the two earlier lookups succeed and
      // the break leaves id set to that view's id.
      id = R.id.change_payment_type_back_btn;
      AppCompatImageView changePaymentTypeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentTypeBackBtn == null) {
        break missingId;
      }

      id = R.id.change_payment_type_description;
      AppCompatTextView changePaymentTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentTypeDescription == null) {
        break missingId;
      }

      id = R.id.change_payment_type_go;
      CommonButtonView changePaymentTypeGo = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentTypeGo == null) {
        break missingId;
      }

      id = R.id.change_payment_type_support;
      AppCompatTextView changePaymentTypeSupport = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentTypeSupport == null) {
        break missingId;
      }

      // The root passed in must be a ScrollView; another type throws ClassCastException.
      return new FragmentChangePaymentTypeBinding((ScrollView) rootView, changePaymentTypeBackBtn,
          changePaymentTypeDescription, changePaymentTypeGo, changePaymentTypeSupport);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
