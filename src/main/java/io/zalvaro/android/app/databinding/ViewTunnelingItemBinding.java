/*
 * Wraps a single app row: a ConstraintLayout root holding a checkbox image, an icon image and a
 * text view for the app name. Both inflate overloads end in bind, which resolves the three
 * children by id and builds the binding only when none is missing. A missing child raises a
 * NullPointerException naming its resource, so fields are never null on a returned binding.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewTunnelingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTunnelingAppCheckbox;

  @NonNull
  public final AppCompatImageView ivTunnelingAppIcon;

  @NonNull
  public final AppCompatTextView tvTunnelingAppName;

  private ViewTunnelingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTunnelingAppCheckbox,
      @NonNull AppCompatImageView ivTunnelingAppIcon,
      @NonNull AppCompatTextView tvTunnelingAppName) {
    this.rootView = rootView;
    this.ivTunnelingAppCheckbox = ivTunnelingAppCheckbox;
    this.ivTunnelingAppIcon = ivTunnelingAppIcon;
    this.tvTunnelingAppName = tvTunnelingAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTunnelingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, leaving the caller to add the root and supply its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTunnelingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the row's root rather than the parent; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_tunneling_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTunnelingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checkbox, then icon, then name are checked in that order, which decides which id the
      // exception reports when more than one is missing.
      id = R.id.iv_tunneling_app_checkbox;
      AppCompatImageView ivTunnelingAppCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivTunnelingAppCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_tunneling_app_icon;
      AppCompatImageView ivTunnelingAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTunnelingAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_tunneling_app_name;
      AppCompatTextView tvTunnelingAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvTunnelingAppName == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is thrown
      // here.
      return new ViewTunnelingItemBinding((ConstraintLayout) rootView, ivTunnelingAppCheckbox,
          ivTunnelingAppIcon, tvTunnelingAppName);
    }
    // Turns the id left from the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
