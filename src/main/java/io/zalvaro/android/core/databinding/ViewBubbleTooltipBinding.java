/*
 * Holds typed references to the four required children of the bubble tooltip layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate that layout and pass the result to
 * bind. bind looks up the arrow, bubble container, description and title by id in that order, and
 * either builds the binding or throws, naming the first id it could not find.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewBubbleTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bubbleTooltipArrow;

  @NonNull
  public final LinearLayout bubbleTooltipBubbleContainer;

  @NonNull
  public final AppCompatTextView bubbleTooltipDescription;

  @NonNull
  public final AppCompatTextView bubbleTooltipTitle;

  private ViewBubbleTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull View bubbleTooltipArrow,
      @NonNull LinearLayout bubbleTooltipBubbleContainer,
      @NonNull AppCompatTextView bubbleTooltipDescription,
      @NonNull AppCompatTextView bubbleTooltipTitle) {
    this.rootView = rootView;
    this.bubbleTooltipArrow = bubbleTooltipArrow;
    this.bubbleTooltipBubbleContainer = bubbleTooltipBubbleContainer;
    this.bubbleTooltipDescription = bubbleTooltipDescription;
    this.bubbleTooltipTitle = bubbleTooltipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBubbleTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBubbleTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, while
    // returning the tooltip root itself rather than the parent; any attaching happens on the next
    // lines.
    View root = inflater.inflate(R.layout.view_bubble_tooltip, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBubbleTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after it can report that one; reaching the return means all four were found.
    missingId: {
      id = R.id.bubble_tooltip_arrow;
      View bubbleTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTooltipArrow == null) {
        break missingId;
      }

      id = R.id.bubble_tooltip_bubble_container;
      LinearLayout bubbleTooltipBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTooltipBubbleContainer == null) {
        break missingId;
      }

      id = R.id.bubble_tooltip_description;
      AppCompatTextView bubbleTooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTooltipDescription == null) {
        break missingId;
      }

      id = R.id.bubble_tooltip_title;
      AppCompatTextView bubbleTooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTooltipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ViewBubbleTooltipBinding((ConstraintLayout) rootView, bubbleTooltipArrow,
          bubbleTooltipBubbleContainer, bubbleTooltipDescription, bubbleTooltipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
