/*
 * Gives typed access to the root of the view_subscription_name_edit layout and its four required
 * children: a divider, a description text, an edit field and a save control. inflate builds the
 * tree and passes it to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class ViewSubscriptionNameEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the subscription_item_divider id, the same id name ViewSubscriptionItemBinding uses.
   * The search is limited to this binding's own rootView, so the two layouts' dividers do not get
   * mixed up.
   */
  @NonNull
  public final View subscriptionItemDivider;

  @NonNull
  public final AppCompatTextView subscriptionNameEditDescriptionView;

  @NonNull
  public final AppCompatEditText subscriptionNameEditInputView;

  @NonNull
  public final AppCompatTextView subscriptionNameEditSaveBtn;

  /**
   * Only bind calls this. The description and save parameters are both AppCompatTextView, so
   * exchanging their positions in bind would compile but swap the two fields.
   */
  private ViewSubscriptionNameEditBinding(@NonNull FrameLayout rootView,
      @NonNull View subscriptionItemDivider,
      @NonNull AppCompatTextView subscriptionNameEditDescriptionView,
      @NonNull AppCompatEditText subscriptionNameEditInputView,
      @NonNull AppCompatTextView subscriptionNameEditSaveBtn) {
    this.rootView = rootView;
    this.subscriptionItemDivider = subscriptionItemDivider;
    this.subscriptionNameEditDescriptionView = subscriptionNameEditDescriptionView;
    this.subscriptionNameEditInputView = subscriptionNameEditInputView;
    this.subscriptionNameEditSaveBtn = subscriptionNameEditSaveBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, if requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_subscription_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionNameEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set, so later lookups are skipped and only
    // that id is reported.
    missingId: {
      id = R.id.subscription_item_divider;
      View subscriptionItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItemDivider == null) {
        break missingId;
      }

      id = R.id.subscription_name_edit_description_view;
      AppCompatTextView subscriptionNameEditDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameEditDescriptionView == null) {
        break missingId;
      }

      id = R.id.subscription_name_edit_input_view;
      AppCompatEditText subscriptionNameEditInputView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameEditInputView == null) {
        break missingId;
      }

      id = R.id.subscription_name_edit_save_btn;
      AppCompatTextView subscriptionNameEditSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNameEditSaveBtn == null) {
        break missingId;
      }

      // Runs only when all four children were found; the cast requires a FrameLayout root.
      return new ViewSubscriptionNameEditBinding((FrameLayout) rootView, subscriptionItemDivider,
          subscriptionNameEditDescriptionView, subscriptionNameEditInputView,
          subscriptionNameEditSaveBtn);
    }
    // For example, if the divider and description are found but subscription_name_edit_input_view
    // is not, id still names the input, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
