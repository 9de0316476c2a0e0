/*
 * Wraps the tunneling list's "all" item: a LinearLayout root with a FrameLayout, a checkbox image,
 * two LinearLayout sections and a PaperSwitchView, each exposed as a non-null final field. Both
 * inflate overloads route through bind, which checks the five ids one after another and calls the
 * private constructor only after all of them resolve. Because the fields are final and set once,
 * the binding describes one inflated view tree; inflating again yields a separate binding with its
 * own views.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.PaperSwitchView;

public final class ViewTunnelingAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTunnelingAllItem;

  @NonNull
  public final AppCompatImageView ivTunnelingAllCheckbox;

  @NonNull
  public final LinearLayout llTunnelingNewApps;

  @NonNull
  public final LinearLayout llTunnelingSaveSuccess;

  @NonNull
  public final PaperSwitchView tunnelingNewAppsSwitch;

  private ViewTunnelingAllItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTunnelingAllItem, @NonNull AppCompatImageView ivTunnelingAllCheckbox,
      @NonNull LinearLayout llTunnelingNewApps, @NonNull LinearLayout llTunnelingSaveSuccess,
      @NonNull PaperSwitchView tunnelingNewAppsSwitch) {
    this.rootView = rootView;
    this.flTunnelingAllItem = flTunnelingAllItem;
    this.ivTunnelingAllCheckbox = ivTunnelingAllCheckbox;
    this.llTunnelingNewApps = llTunnelingNewApps;
    this.llTunnelingSaveSuccess = llTunnelingSaveSuccess;
    this.tunnelingNewAppsSwitch = tunnelingNewAppsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTunnelingAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that add the view themselves, such as a list adapter; no parent means
    // XML layout parameters on the root are not applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTunnelingAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root, not the parent; the manual
    // addView keeps the attach option while bind still receives the root.
    View root = inflater.inflate(R.layout.view_tunneling_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTunnelingAllItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The five lookups run in field order; the first null stops the block, so with both
      // LinearLayout sections missing the message names only ll_tunneling_new_apps.
      id = R.id.fl_tunneling_all_item;
      FrameLayout flTunnelingAllItem = ViewBindings.findChildViewById(rootView, id);
      if (flTunnelingAllItem == null) {
        break missingId;
      }

      id = R.id.iv_tunneling_all_checkbox;
      AppCompatImageView ivTunnelingAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivTunnelingAllCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_tunneling_new_apps;
      LinearLayout llTunnelingNewApps = ViewBindings.findChildViewById(rootView, id);
      if (llTunnelingNewApps == null) {
        break missingId;
      }

      id = R.id.ll_tunneling_save_success;
      LinearLayout llTunnelingSaveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llTunnelingSaveSuccess == null) {
        break missingId;
      }

      id = R.id.tunneling_new_apps_switch;
      PaperSwitchView tunnelingNewAppsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingNewAppsSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new ViewTunnelingAllItemBinding((LinearLayout) rootView, flTunnelingAllItem,
          ivTunnelingAllCheckbox, llTunnelingNewApps, llTunnelingSaveSuccess, tunnelingNewAppsSwitch);
    }
    // id was assigned just before the failed lookup, so the message names exactly the view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
