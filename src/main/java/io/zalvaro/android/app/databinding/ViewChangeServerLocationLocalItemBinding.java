/*
 * Wraps the view_change_server_location_local_item layout: inflate builds its view tree,
 * optionally attaches it to a parent, and hands the root to bind, which finds the one button and
 * stores both in an immutable holder. Callers place getRoot in the hierarchy and configure the
 * button through its public field.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

@SuppressWarnings("all")
public final class ViewChangeServerLocationLocalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonButtonView changeServerLocationLocalItemButton;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that the button
   * exists.
   */
  private ViewChangeServerLocationLocalItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonButtonView changeServerLocationLocalItemButton) {
    this.rootView = rootView;
    this.changeServerLocationLocalItemButton = changeServerLocationLocalItemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeServerLocationLocalItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeServerLocationLocalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater derive layout parameters for that parent
    // without adding the view; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_change_server_location_local_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeServerLocationLocalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change_server_location_local_item_button;
      CommonButtonView changeServerLocationLocalItemButton = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLocalItemButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ViewChangeServerLocationLocalItemBinding((LinearLayout) rootView,
          changeServerLocationLocalItemButton);
    }
    // Only reached via break, with id still holding the button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
