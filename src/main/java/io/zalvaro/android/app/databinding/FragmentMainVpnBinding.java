/*
 * Holds typed references to the views of the R.layout.fragment_main_vpn layout, whose root is a
 * FrameLayout. inflate builds the tree, optionally adds it to a parent, and then delegates to
 * bind. bind resolves twelve child views by id, one after another, and either builds the binding
 * from all of them or throws for the first one it cannot find. Callers reach the children through
 * the public final fields and reach the FrameLayout through getRoot. A binding never refreshes its
 * references, so it stays tied to the tree it was built from.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.TrafficView;
import io.zalvaro.android.core.views.VpnStateView;
import io.zalvaro.android.core.views.subscription_selector.SubscriptionSelectorView;
import io.zalvaro.android.television.ui.main.views.MainPageApiErrorView;
import io.zalvaro.android.television.views.MainVpnPageLoadingConnectionTvView;
import io.zalvaro.android.television.views.MainVpnPageLoadingTvView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentMainVpnBinding implements ViewBinding {
  /**
   * Private, with getRoot as the only way out, returned typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, like mainVpnAnimationPulseView2, so using a subclass method on either of
   * them needs a cast.
   */
  @NonNull
  public final View mainVpnAnimationPulseView;

  @NonNull
  public final View mainVpnAnimationPulseView2;

  @NonNull
  public final MainPageApiErrorView mainVpnApiError;

  @NonNull
  public final SelectableCommonButtonView mainVpnConnectionBtn;

  @NonNull
  public final MainVpnPageLoadingTvView mainVpnLoadingView;

  @NonNull
  public final AppCompatImageView mainVpnMenu;

  @NonNull
  public final NotificationView mainVpnNotificationView;

  /**
   * A descendant found by id, not the FrameLayout root itself.
   */
  @NonNull
  public final ConstraintLayout mainVpnRootContainer;

  @NonNull
  public final VpnStateView mainVpnStateView;

  @NonNull
  public final SubscriptionSelectorView mainVpnSubscriptionSelector;

  @NonNull
  public final TrafficView mainVpnTrafficView;

  @NonNull
  public final MainVpnPageLoadingConnectionTvView mainVpvCommonLoadingView;

  private FragmentMainVpnBinding(@NonNull FrameLayout rootView,
      @NonNull View mainVpnAnimationPulseView, @NonNull View mainVpnAnimationPulseView2,
      @NonNull MainPageApiErrorView mainVpnApiError,
      @NonNull SelectableCommonButtonView mainVpnConnectionBtn,
      @NonNull MainVpnPageLoadingTvView mainVpnLoadingView,
      @NonNull AppCompatImageView mainVpnMenu,
      @NonNull NotificationView mainVpnNotificationView,
      @NonNull ConstraintLayout mainVpnRootContainer, @NonNull VpnStateView mainVpnStateView,
      @NonNull SubscriptionSelectorView mainVpnSubscriptionSelector,
      @NonNull TrafficView mainVpnTrafficView,
      @NonNull MainVpnPageLoadingConnectionTvView mainVpvCommonLoadingView) {
    this.rootView = rootView;
    this.mainVpnAnimationPulseView = mainVpnAnimationPulseView;
    this.mainVpnAnimationPulseView2 = mainVpnAnimationPulseView2;
    this.mainVpnApiError = mainVpnApiError;
    this.mainVpnConnectionBtn = mainVpnConnectionBtn;
    this.mainVpnLoadingView = mainVpnLoadingView;
    this.mainVpnMenu = mainVpnMenu;
    this.mainVpnNotificationView = mainVpnNotificationView;
    this.mainVpnRootContainer = mainVpnRootContainer;
    this.mainVpnStateView = mainVpnStateView;
    this.mainVpnSubscriptionSelector = mainVpnSubscriptionSelector;
    this.mainVpnTrafficView = mainVpnTrafficView;
    this.mainVpvCommonLoadingView = mainVpvCommonLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainVpnBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the layout's
    // root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent, while a given
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_main_vpn, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, since that null parent is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainVpnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing. If
    // main_vpn_menu is absent, for example, the five lookups before it have succeeded and the six
    // after it are skipped.
    missingId: {
      id = R.id.main_vpn_animation_pulse_view;
      // findChildViewById is generic, and its result is cast to the declared type of the variable.
      // A view with the right id but the wrong class therefore fails with a ClassCastException
      // here rather than with the missing-view error.
      View mainVpnAnimationPulseView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnAnimationPulseView == null) {
        break missingId;
      }

      id = R.id.main_vpn_animation_pulse_view2;
      View mainVpnAnimationPulseView2 = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnAnimationPulseView2 == null) {
        break missingId;
      }

      id = R.id.main_vpn_api_error;
      MainPageApiErrorView mainVpnApiError = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnApiError == null) {
        break missingId;
      }

      id = R.id.main_vpn_connection_btn;
      SelectableCommonButtonView mainVpnConnectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnConnectionBtn == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_view;
      MainVpnPageLoadingTvView mainVpnLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingView == null) {
        break missingId;
      }

      id = R.id.main_vpn_menu;
      AppCompatImageView mainVpnMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnMenu == null) {
        break missingId;
      }

      id = R.id.main_vpn_notification_view;
      NotificationView mainVpnNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnNotificationView == null) {
        break missingId;
      }

      id = R.id.main_vpn_root_container;
      ConstraintLayout mainVpnRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnRootContainer == null) {
        break missingId;
      }

      id = R.id.main_vpn_state_view;
      VpnStateView mainVpnStateView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnStateView == null) {
        break missingId;
      }

      id = R.id.main_vpn_subscription_selector;
      SubscriptionSelectorView mainVpnSubscriptionSelector = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnSubscriptionSelector == null) {
        break missingId;
      }

      id = R.id.main_vpn_traffic_view;
      TrafficView mainVpnTrafficView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnTrafficView == null) {
        break missingId;
      }

      id = R.id.main_vpv_common_loading_view;
      MainVpnPageLoadingConnectionTvView mainVpvCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpvCommonLoadingView == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. Two arguments share the View type,
      // so swapping them would still compile but would bind the wrong view.
      return new FragmentMainVpnBinding((FrameLayout) rootView, mainVpnAnimationPulseView,
          mainVpnAnimationPulseView2, mainVpnApiError, mainVpnConnectionBtn, mainVpnLoadingView,
          mainVpnMenu, mainVpnNotificationView, mainVpnRootContainer, mainVpnStateView,
          mainVpnSubscriptionSelector, mainVpnTrafficView, mainVpvCommonLoadingView);
    }
    // The id left over from the failed lookup becomes its package:type/entry name in the message
    // of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
