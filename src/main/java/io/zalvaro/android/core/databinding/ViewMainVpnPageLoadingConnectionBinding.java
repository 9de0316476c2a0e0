/*
 * Binds the main VPN page loading connection layout: a RelativeLayout root holding four CardView
 * children, two for the subscription selector and two for traffic. inflate builds the tree and
 * hands it to bind, which resolves the four cards by ID in a fixed order. bind returns a binding
 * only when all four are found; otherwise it throws a NullPointerException naming the first
 * missing card.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewMainVpnPageLoadingConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the four public fields is a CardView looked up by ID below the RelativeLayout root;
   * none of them is the root.
   */
  @NonNull
  public final CardView mainVpnLoadingPageSubscriptionSelectorTabs;

  @NonNull
  public final CardView mainVpnLoadingPageSubscriptionSelectorTitle;

  @NonNull
  public final CardView mainVpnLoadingPageTraficDescription;

  @NonNull
  public final CardView mainVpnLoadingPageTraficProgress;

  private ViewMainVpnPageLoadingConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView mainVpnLoadingPageSubscriptionSelectorTabs,
      @NonNull CardView mainVpnLoadingPageSubscriptionSelectorTitle,
      @NonNull CardView mainVpnLoadingPageTraficDescription,
      @NonNull CardView mainVpnLoadingPageTraficProgress) {
    this.rootView = rootView;
    this.mainVpnLoadingPageSubscriptionSelectorTabs = mainVpnLoadingPageSubscriptionSelectorTabs;
    this.mainVpnLoadingPageSubscriptionSelectorTitle = mainVpnLoadingPageSubscriptionSelectorTitle;
    this.mainVpnLoadingPageTraficDescription = mainVpnLoadingPageTraficDescription;
    this.mainVpnLoadingPageTraficProgress = mainVpnLoadingPageTraficProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainVpnPageLoadingConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainVpnPageLoadingConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent only supply layout parameters. The manual
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_vpn_page_loading_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainVpnPageLoadingConnectionBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error message.
    int id;
    // Order is selector tabs, selector title, traffic description, traffic progress. For example,
    // with the title and progress both missing, the block stops at the title and the message names
    // main_vpn_loading_page_subscription_selector_title, so the progress card is never searched.
    missingId: {
      id = R.id.main_vpn_loading_page_subscription_selector_tabs;
      CardView mainVpnLoadingPageSubscriptionSelectorTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageSubscriptionSelectorTabs == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_subscription_selector_title;
      CardView mainVpnLoadingPageSubscriptionSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageSubscriptionSelectorTitle == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_trafic_description;
      CardView mainVpnLoadingPageTraficDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageTraficDescription == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_page_trafic_progress;
      CardView mainVpnLoadingPageTraficProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageTraficProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound view is not a RelativeLayout.
      return new ViewMainVpnPageLoadingConnectionBinding((RelativeLayout) rootView,
          mainVpnLoadingPageSubscriptionSelectorTabs, mainVpnLoadingPageSubscriptionSelectorTitle,
          mainVpnLoadingPageTraficDescription, mainVpnLoadingPageTraficProgress);
    }
    // The resource name comes from the last id assigned before the break, giving readable text
    // such as package:id/name instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
