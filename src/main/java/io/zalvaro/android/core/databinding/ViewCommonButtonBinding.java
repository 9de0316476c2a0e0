/*
 * Binds the common button layout: a CardView root that doubles as the container field and holds a
 * progress FrameLayout and a text title. inflate feeds the inflated tree to bind. bind looks up
 * the two children in order and throws with the resource name of the first one missing.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewCommonButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, so changing this card's properties changes the root.
   */
  @NonNull
  public final CardView commonButtonContainer;

  @NonNull
  public final FrameLayout commonButtonProgress;

  @NonNull
  public final AppCompatTextView commonButtonTitle;

  private ViewCommonButtonBinding(@NonNull CardView rootView,
      @NonNull CardView commonButtonContainer, @NonNull FrameLayout commonButtonProgress,
      @NonNull AppCompatTextView commonButtonTitle) {
    this.rootView = rootView;
    this.commonButtonContainer = commonButtonContainer;
    this.commonButtonProgress = commonButtonProgress;
    this.commonButtonTitle = commonButtonTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand means the parent, when given, only
    // shapes layout parameters until attachToParent asks for addView.
    View root = inflater.inflate(R.layout.view_common_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonButtonBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and never sets id. A missing view
      // can only be the progress frame or the title.
      CardView commonButtonContainer = (CardView) rootView;

      id = R.id.common_button_progress;
      FrameLayout commonButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonButtonProgress == null) {
        break missingId;
      }

      id = R.id.common_button_title;
      AppCompatTextView commonButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonButtonTitle == null) {
        break missingId;
      }

      return new ViewCommonButtonBinding((CardView) rootView, commonButtonContainer,
          commonButtonProgress, commonButtonTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
