/*
 * Binds a layout whose root is a DrawerLayout and exposes that drawer, a fragment container and a
 * notification view as typed fields. inflate builds the tree and passes it to bind. bind checks
 * the two required children and throws, naming the first one missing.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.NotificationView;

public final class LayoutZalvaRoBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and passes it to the
   * constructor twice.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NotificationView zalvaRoActivityNotification;

  private LayoutZalvaRoBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull NotificationView zalvaRoActivityNotification) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.navHostFragment = navHostFragment;
    this.zalvaRoActivityNotification = zalvaRoActivityNotification;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZalvaRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZalvaRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.layout_paper_vpn without attaching, so the returned root is the layout
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.layout_paper_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZalvaRoBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
      // Unlike the casts in the other bind methods, this one runs before any child check. A root
      // of another class therefore fails at once with ClassCastException, before any missing-view
      // message.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The view is looked up by paper_vpn_activity_notification but stored in
      // zalvaRoActivityNotification, so use the id, not the field name, when tracing the view in
      // the layout.
      id = R.id.paper_vpn_activity_notification;
      NotificationView zalvaRoActivityNotification = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoActivityNotification == null) {
        break missingId;
      }

      return new LayoutZalvaRoBinding((DrawerLayout) rootView, drawer, navHostFragment,
          zalvaRoActivityNotification);
    }
    // Only the id of the failed check is named; a second absent child stays unreported until the
    // first is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
