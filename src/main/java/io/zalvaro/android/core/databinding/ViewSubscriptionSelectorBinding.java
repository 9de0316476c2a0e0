/*
 * Binds the view_subscription_selector layout: a LinearLayout root that holds a title, an inner
 * focus layout, and three selector views of the project's Double, Multi and Single types. inflate
 * builds the layout and routes its root into bind. bind looks up the five children in a fixed
 * order and stops at the first one that is missing, throwing with that view's resource name. Every
 * child is required, so callers can use each public field without a null check.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectorDoubleView;
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectorMultiView;
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectorSingleView;

public final class ViewSubscriptionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The type is checked when findChildViewById's result is assigned in bind, so another view class
   * under this id fails with ClassCastException at bind time.
   */
  @NonNull
  public final SubscriptionSelectorDoubleView subscriptionSelectorDouble;

  /**
   * A LinearLayout found under subscription_selector_focus_layout below the root; it is a separate
   * view from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout subscriptionSelectorFocusLayout;

  @NonNull
  public final SubscriptionSelectorMultiView subscriptionSelectorMulti;

  @NonNull
  public final SubscriptionSelectorSingleView subscriptionSelectorSingle;

  /**
   * Title text view; it is looked up last in bind, so it is reported only when the four views
   * before it are all present.
   */
  @NonNull
  public final AppCompatTextView subscriptionSelectorTitle;

  private ViewSubscriptionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull SubscriptionSelectorDoubleView subscriptionSelectorDouble,
      @NonNull LinearLayout subscriptionSelectorFocusLayout,
      @NonNull SubscriptionSelectorMultiView subscriptionSelectorMulti,
      @NonNull SubscriptionSelectorSingleView subscriptionSelectorSingle,
      @NonNull AppCompatTextView subscriptionSelectorTitle) {
    this.rootView = rootView;
    this.subscriptionSelectorDouble = subscriptionSelectorDouble;
    this.subscriptionSelectorFocusLayout = subscriptionSelectorFocusLayout;
    this.subscriptionSelectorMulti = subscriptionSelectorMulti;
    this.subscriptionSelectorSingle = subscriptionSelectorSingle;
    this.subscriptionSelectorTitle = subscriptionSelectorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the returned view is the layout root, and attaching
    // follows as a separate step.
    View root = inflater.inflate(R.layout.view_subscription_selector, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionSelectorBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up; it is reported if that view is missing.
    int id;
    // Any null lookup breaks out of this labeled block, which jumps past the return to the throw
    // that follows it.
    missingId: {
      // The order of these lookups decides which id is reported. For example, if the double and
      // focus views are found but subscription_selector_multi is missing, id holds that id at the
      // break and the message names it, even if single and title are missing too.
      id = R.id.subscription_selector_double;
      SubscriptionSelectorDoubleView subscriptionSelectorDouble = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorDouble == null) {
        break missingId;
      }

      id = R.id.subscription_selector_focus_layout;
      LinearLayout subscriptionSelectorFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorFocusLayout == null) {
        break missingId;
      }

      id = R.id.subscription_selector_multi;
      SubscriptionSelectorMultiView subscriptionSelectorMulti = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorMulti == null) {
        break missingId;
      }

      id = R.id.subscription_selector_single;
      SubscriptionSelectorSingleView subscriptionSelectorSingle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorSingle == null) {
        break missingId;
      }

      id = R.id.subscription_selector_title;
      AppCompatTextView subscriptionSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSelectorTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for any
      // root that is not a LinearLayout.
      return new ViewSubscriptionSelectorBinding((LinearLayout) rootView,
          subscriptionSelectorDouble, subscriptionSelectorFocusLayout, subscriptionSelectorMulti,
          subscriptionSelectorSingle, subscriptionSelectorTitle);
    }
    // Resolves id to its full resource name, in the package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
