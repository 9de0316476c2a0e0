/*
 * Binds a loading layout with a ConstraintLayout root and five children held as plain View.
 * Callers get an instance from inflate or bind. bind requires every listed id and throws
 * NullPointerException naming the first one absent; otherwise it returns a binding with final
 * fields. The five ids are the same R.id constants that ViewMainVpnPageLoadingTvBinding looks up,
 * and that binding adds two more.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class ViewMainVpnPageLoadingConnectionTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so no class check applies: any view class with this id satisfies bind,
   * and callers get only the View API unless they cast.
   */
  @NonNull
  public final View mainVpnLoadingPageConnect;

  @NonNull
  public final View mainVpnLoadingPageSubscriptionSelectorTabs;

  @NonNull
  public final View mainVpnLoadingPageSubscriptionSelectorTitle;

  @NonNull
  public final View mainVpnLoadingPageTraficDescription;

  @NonNull
  public final View mainVpnLoadingPageTraficProgress;

  /**
   * The constructor is private, so instances exist only through bind, after every lookup has
   * succeeded.
   */
  private ViewMainVpnPageLoadingConnectionTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainVpnLoadingPageConnect,
      @NonNull View mainVpnLoadingPageSubscriptionSelectorTabs,
      @NonNull View mainVpnLoadingPageSubscriptionSelectorTitle,
      @NonNull View mainVpnLoadingPageTraficDescription,
      @NonNull View mainVpnLoadingPageTraficProgress) {
    this.rootView = rootView;
    this.mainVpnLoadingPageConnect = mainVpnLoadingPageConnect;
    this.mainVpnLoadingPageSubscriptionSelectorTabs = mainVpnLoadingPageSubscriptionSelectorTabs;
    this.mainVpnLoadingPageSubscriptionSelectorTitle = mainVpnLoadingPageSubscriptionSelectorTitle;
    this.mainVpnLoadingPageTraficDescription = mainVpnLoadingPageTraficDescription;
    this.mainVpnLoadingPageTraficProgress = mainVpnLoadingPageTraficProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind.
    return rootView;
  }

  @NonNull
  public static ViewMainVpnPageLoadingConnectionTvBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainVpnPageLoadingConnectionTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated ConstraintLayout rather than parent, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.view_main_vpn_page_loading_connection_tv, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in order. For example, if the tree lacked only
   * main_vpn_loading_page_trafic_progress, the first four checks would pass and the exception
   * would name that fifth id.
   */
  @NonNull
  public static ViewMainVpnPageLoadingConnectionTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The connect view is checked first, so its absence is reported ahead of any other missing
      // child.
      id = R.id.main_vpn_loading_page_connect;
      View mainVpnLoadingPageConnect = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageConnect == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_subscription_selector_tabs;
      View mainVpnLoadingPageSubscriptionSelectorTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageSubscriptionSelectorTabs == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_subscription_selector_title;
      View mainVpnLoadingPageSubscriptionSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageSubscriptionSelectorTitle == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_trafic_description;
      View mainVpnLoadingPageTraficDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageTraficDescription == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_trafic_progress;
      View mainVpnLoadingPageTraficProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageTraficProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found.
      return new ViewMainVpnPageLoadingConnectionTvBinding((ConstraintLayout) rootView,
          mainVpnLoadingPageConnect, mainVpnLoadingPageSubscriptionSelectorTabs,
          mainVpnLoadingPageSubscriptionSelectorTitle, mainVpnLoadingPageTraficDescription,
          mainVpnLoadingPageTraficProgress);
    }
    // id holds the value from the failed check, and getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a partly filled binding, so every field of a
    // returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
