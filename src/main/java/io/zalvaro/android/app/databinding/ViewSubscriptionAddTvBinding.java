/*
 * Holds references to the three required views of the view_subscription_add_tv layout: one
 * RoundedInputView and two AppCompatTextView fields. inflate creates the FrameLayout-rooted
 * layout, optionally adds it to a parent, and hands it to bind. bind looks up each child by id and
 * returns the holder only when all three are found. The fields are final and set once in the
 * private constructor, so a holder always points at the views found in bind.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.RoundedInputView;

public final class ViewSubscriptionAddTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedInputView subscriptionAddInputView;

  @NonNull
  public final AppCompatTextView subscriptionAddSaveBtn;

  @NonNull
  public final AppCompatTextView subscriptionAddTitleView;

  private ViewSubscriptionAddTvBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedInputView subscriptionAddInputView,
      @NonNull AppCompatTextView subscriptionAddSaveBtn,
      @NonNull AppCompatTextView subscriptionAddTitleView) {
    this.rootView = rootView;
    this.subscriptionAddInputView = subscriptionAddInputView;
    this.subscriptionAddSaveBtn = subscriptionAddSaveBtn;
    this.subscriptionAddTitleView = subscriptionAddTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionAddTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are ignored and the view stays detached until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionAddTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_subscription_add_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionAddTvBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so if both the input view and the
      // save button are absent, the message names only subscription_add_input_view.
      id = R.id.subscription_add_input_view;
      RoundedInputView subscriptionAddInputView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAddInputView == null) {
        break missingId;
      }

      id = R.id.subscription_add_save_btn;
      AppCompatTextView subscriptionAddSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAddSaveBtn == null) {
        break missingId;
      }

      id = R.id.subscription_add_title_view;
      AppCompatTextView subscriptionAddTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAddTitleView == null) {
        break missingId;
      }

      return new ViewSubscriptionAddTvBinding((FrameLayout) rootView, subscriptionAddInputView,
          subscriptionAddSaveBtn, subscriptionAddTitleView);
    }
    // Here id still holds the resource id of the failed lookup, which getResourceName turns into
    // the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
