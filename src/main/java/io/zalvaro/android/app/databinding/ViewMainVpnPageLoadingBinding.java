/*
 * Binds the VPN page loading layout to seven child references under a ConstraintLayout root: six
 * plain View references and one text view. inflate creates the tree and passes it to bind, which
 * resolves each id in turn and only builds the immutable holder once all are present; otherwise it
 * throws, naming the first missing id.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

@SuppressWarnings("all")
public final class ViewMainVpnPageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six references typed as View expose only base View methods; callers needing widget
   * behavior must cast themselves, and bind accepts any widget class at these ids.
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

  @NonNull
  public final View mainVpnLoadingPageVpnState;

  /**
   * The only reference with a concrete widget type, so a different class at this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView mainVpnLoadingVersion;

  /**
   * Private; bind is the only caller and supplies only non-null views, matching the NonNull marks.
   */
  private ViewMainVpnPageLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainVpnLoadingPageConnect,
      @NonNull View mainVpnLoadingPageSubscriptionSelectorTabs,
      @NonNull View mainVpnLoadingPageSubscriptionSelectorTitle,
      @NonNull View mainVpnLoadingPageTraficDescription,
      @NonNull View mainVpnLoadingPageTraficProgress,
      @NonNull View mainVpnLoadingPageVpnState,
      @NonNull AppCompatTextView mainVpnLoadingVersion) {
    this.rootView = rootView;
    this.mainVpnLoadingPageConnect = mainVpnLoadingPageConnect;
    this.mainVpnLoadingPageSubscriptionSelectorTabs = mainVpnLoadingPageSubscriptionSelectorTabs;
    this.mainVpnLoadingPageSubscriptionSelectorTitle = mainVpnLoadingPageSubscriptionSelectorTitle;
    this.mainVpnLoadingPageTraficDescription = mainVpnLoadingPageTraficDescription;
    this.mainVpnLoadingPageTraficProgress = mainVpnLoadingPageTraficProgress;
    this.mainVpnLoadingPageVpnState = mainVpnLoadingPageVpnState;
    this.mainVpnLoadingVersion = mainVpnLoadingVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainVpnPageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainVpnPageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout parameters; attaching is left to the flag below,
    // which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.view_main_vpn_page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainVpnPageLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in declaration order; for example, if the trafic progress and version views were
      // both missing, the block stops at the trafic progress id and that is the name reported.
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

      id = R.id.main_vpn_loading_page_vpn_state;
      View mainVpnLoadingPageVpnState = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageVpnState == null) {
        break missingId;
      }

      id = R.id.main_vpn_loading_version;
      // This final lookup is the only one whose assignment can fail on type rather than absence.
      AppCompatTextView mainVpnLoadingVersion = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingVersion == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ViewMainVpnPageLoadingBinding((ConstraintLayout) rootView,
          mainVpnLoadingPageConnect, mainVpnLoadingPageSubscriptionSelectorTabs,
          mainVpnLoadingPageSubscriptionSelectorTitle, mainVpnLoadingPageTraficDescription,
          mainVpnLoadingPageTraficProgress, mainVpnLoadingPageVpnState, mainVpnLoadingVersion);
    }
    // Reached only via break; id holds the failed lookup, and getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
