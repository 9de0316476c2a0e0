/*
 * Gives typed access to the root of the view_subscription_add layout and its three required
 * children: an edit field and two text views. inflate builds the tree and hands it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewSubscriptionAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText subscriptionAddInputView;

  @NonNull
  public final AppCompatTextView subscriptionAddSaveBtn;

  @NonNull
  public final AppCompatTextView subscriptionAddTitleView;

  /**
   * Called only from bind. The two AppCompatTextView parameters are positional, so swapping them
   * in bind would still compile but would put the save control and the title in each other's
   * fields.
   */
  private ViewSubscriptionAddBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText subscriptionAddInputView,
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
  public static ViewSubscriptionAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here. Attaching, if requested, happens in
    // the next step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subscription_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set, so later lookups never run and the first
    // missing view is the one reported.
    missingId: {
      id = R.id.subscription_add_input_view;
      AppCompatEditText subscriptionAddInputView = ViewBindings.findChildViewById(rootView, id);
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

      // Runs only when no lookup broke out; the cast requires this layout's root to be a
      // FrameLayout.
      return new ViewSubscriptionAddBinding((FrameLayout) rootView, subscriptionAddInputView,
          subscriptionAddSaveBtn, subscriptionAddTitleView);
    }
    // For example, if the input is found but subscription_add_save_btn is not, id still holds the
    // save button's resource, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
