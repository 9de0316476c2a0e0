/*
 * Binds view_vpn_state, whose views are inflated straight into a parent the caller supplies rather
 * than under a root of their own. inflate adds the views to that parent and then binds the parent
 * itself, so getRoot returns it. The two children, a background view and an icon, are then found
 * inside the parent. There is no single-argument inflate and no attachToParent option.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewVpnStateBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that was passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View vpnStateBackground;

  @NonNull
  public final AppCompatImageView vpnStateIcon;

  private ViewVpnStateBinding(@NonNull View rootView, @NonNull View vpnStateBackground,
      @NonNull AppCompatImageView vpnStateIcon) {
    this.rootView = rootView;
    this.vpnStateBackground = vpnStateBackground;
    this.vpnStateIcon = vpnStateIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVpnStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached to it and it becomes the root; a
    // null parent throws here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is
    // ignored because bind searches parent.
    inflater.inflate(R.layout.view_vpn_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVpnStateBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.vpnStateBackground;
      View vpnStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (vpnStateBackground == null) {
        break missingId;
      }

      // Looked up after the background, so if both are missing, only vpnStateBackground is named.
      id = R.id.vpnStateIcon;
      AppCompatImageView vpnStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (vpnStateIcon == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ViewVpnStateBinding(rootView, vpnStateBackground, vpnStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
