/*
 * Binds the fragment_main_vpn2 layout so callers can reach its views through typed public fields.
 * inflate builds the view tree from that layout resource and passes the root to bind. bind looks
 * up each child view by resource id and stores the references in a new instance. Every view is
 * required except the two traffic Space views, which are left null when absent. The first missing
 * required view stops binding with an exception. The root must be a FrameLayout, and getRoot
 * returns it.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.app.ui.main.views.MainPageApiErrorView;
import io.zalvaro.android.app.ui.views.banner.BannerView;
import io.zalvaro.android.core.views.LogoLoadingView;
import io.zalvaro.android.core.views.MainVpnPageLoadingConnectionView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.TrafficView;
import io.zalvaro.android.core.views.VpnStateView;
import io.zalvaro.android.core.views.common.CommonButtonView;
import io.zalvaro.android.core.views.server_location_selector.ServerLocationSelectorView;

/**
 * Instances come only from bind, since the constructor is private. Every field is assigned once
 * there and never changes afterwards.
 */
public final class FragmentMainVpn2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mainVpnAnimationPulseView;

  @NonNull
  public final View mainVpnAnimationPulseView2;

  @NonNull
  public final MainPageApiErrorView mainVpnApiError;

  @NonNull
  public final BannerView mainVpnBannerView;

  @NonNull
  public final AppCompatTextView mainVpnConnectToSubsState;

  @NonNull
  public final CommonButtonView mainVpnConnectionBtn;

  @NonNull
  public final LogoLoadingView mainVpnLoadingView;

  @NonNull
  public final AppCompatImageView mainVpnMenu;

  @NonNull
  public final NotificationView mainVpnNotificationView;

  @NonNull
  public final ConstraintLayout mainVpnRootContainer;

  @NonNull
  public final ServerLocationSelectorView mainVpnServerSelector;

  @NonNull
  public final LinearLayout mainVpnStateContainer;

  @NonNull
  public final VpnStateView mainVpnStateView;

  /**
   * May be null because bind looks this view up without a presence check. Null-check it before
   * use, unlike the other fields.
   */
  @Nullable
  public final Space mainVpnTrafficPadEnd;

  @Nullable
  public final Space mainVpnTrafficPadStart;

  @NonNull
  public final TrafficView mainVpnTrafficView;

  @NonNull
  public final MainVpnPageLoadingConnectionView mainVpvCommonLoadingView;

  /**
   * Stores references exactly as given, with no checks of its own. bind calls it only after
   * confirming that each required argument is non-null.
   */
  private FragmentMainVpn2Binding(@NonNull FrameLayout rootView,
      @NonNull View mainVpnAnimationPulseView, @NonNull View mainVpnAnimationPulseView2,
      @NonNull MainPageApiErrorView mainVpnApiError, @NonNull BannerView mainVpnBannerView,
      @NonNull AppCompatTextView mainVpnConnectToSubsState,
      @NonNull CommonButtonView mainVpnConnectionBtn, @NonNull LogoLoadingView mainVpnLoadingView,
      @NonNull AppCompatImageView mainVpnMenu, @NonNull NotificationView mainVpnNotificationView,
      @NonNull ConstraintLayout mainVpnRootContainer,
      @NonNull ServerLocationSelectorView mainVpnServerSelector,
      @NonNull LinearLayout mainVpnStateContainer, @NonNull VpnStateView mainVpnStateView,
      @Nullable Space mainVpnTrafficPadEnd, @Nullable Space mainVpnTrafficPadStart,
      @NonNull TrafficView mainVpnTrafficView,
      @NonNull MainVpnPageLoadingConnectionView mainVpvCommonLoadingView) {
    this.rootView = rootView;
    this.mainVpnAnimationPulseView = mainVpnAnimationPulseView;
    this.mainVpnAnimationPulseView2 = mainVpnAnimationPulseView2;
    this.mainVpnApiError = mainVpnApiError;
    this.mainVpnBannerView = mainVpnBannerView;
    this.mainVpnConnectToSubsState = mainVpnConnectToSubsState;
    this.mainVpnConnectionBtn = mainVpnConnectionBtn;
    this.mainVpnLoadingView = mainVpnLoadingView;
    this.mainVpnMenu = mainVpnMenu;
    this.mainVpnNotificationView = mainVpnNotificationView;
    this.mainVpnRootContainer = mainVpnRootContainer;
    this.mainVpnServerSelector = mainVpnServerSelector;
    this.mainVpnStateContainer = mainVpnStateContainer;
    this.mainVpnStateView = mainVpnStateView;
    this.mainVpnTrafficPadEnd = mainVpnTrafficPadEnd;
    this.mainVpnTrafficPadStart = mainVpnTrafficPadStart;
    this.mainVpnTrafficView = mainVpnTrafficView;
    this.mainVpvCommonLoadingView = mainVpvCommonLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static FragmentMainVpn2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentMainVpn2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // return the inflated root itself, not parent. That is the view bind needs. Attaching, when
    // asked for, happens separately just below.
    View root = inflater.inflate(R.layout.fragment_main_vpn2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views strictly in the order written below. If several required views are missing,
   * only the earliest in that order is reported.
   */
  @NonNull
  public static FragmentMainVpn2Binding bind(@NonNull View rootView) {
    // Set to each required id just before its lookup. After a break it still names the view that
    // was not found, which the error message after the block relies on.
    int id;
    // Any break skips the return at the end of this block and lands on the throw. Getting through
    // the whole block is the only way a binding is created.
    missingId: {
      id = R.id.main_vpn_animation_pulse_view;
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

      id = R.id.main_vpn_banner_view;
      BannerView mainVpnBannerView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnBannerView == null) {
        break missingId;
      }

      id = R.id.main_vpn_connect_to_subs_state;
      AppCompatTextView mainVpnConnectToSubsState = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnConnectToSubsState == null) {
        break missingId;
      }

      id = R.id.main_vpn_connection_btn;
      CommonButtonView mainVpnConnectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnConnectionBtn == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_view;
      LogoLoadingView mainVpnLoadingView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.main_vpn_server_selector;
      ServerLocationSelectorView mainVpnServerSelector = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnServerSelector == null) {
        break missingId;
      }

      id = R.id.main_vpn_state_container;
      LinearLayout mainVpnStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnStateContainer == null) {
        break missingId;
      }

      id = R.id.main_vpn_state_view;
      VpnStateView mainVpnStateView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnStateView == null) {
        break missingId;
      }

      // Not required; these may be null.
      Space mainVpnTrafficPadEnd = ViewBindings.findChildViewById(rootView, R.id.main_vpn_traffic_pad_end);

      // Neither optional lookup assigns id, so an absent pad never reaches the error path. id
      // keeps the previous required id until the traffic view step overwrites it.
      Space mainVpnTrafficPadStart = ViewBindings.findChildViewById(rootView, R.id.main_vpn_traffic_pad_start);

      id = R.id.main_vpn_traffic_view;
      TrafficView mainVpnTrafficView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnTrafficView == null) {
        break missingId;
      }

      id = R.id.main_vpv_common_loading_view;
      MainVpnPageLoadingConnectionView mainVpvCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mainVpvCommonLoadingView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout. The two pad
      // references are passed on as found, possibly null.
      return new FragmentMainVpn2Binding((FrameLayout) rootView, mainVpnAnimationPulseView,
          mainVpnAnimationPulseView2, mainVpnApiError, mainVpnBannerView,
          mainVpnConnectToSubsState, mainVpnConnectionBtn, mainVpnLoadingView, mainVpnMenu,
          mainVpnNotificationView, mainVpnRootContainer, mainVpnServerSelector,
          mainVpnStateContainer, mainVpnStateView, mainVpnTrafficPadEnd, mainVpnTrafficPadStart,
          mainVpnTrafficView, mainVpvCommonLoadingView);
    }
    // getResourceName turns the numeric id into a name in the form package:type/entry, for example
    // ending in id/main_vpn_menu. The message then points to the exact view in the layout rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the NonNull promise of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
