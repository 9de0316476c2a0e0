/*
 * Binds a loading layout with a ConstraintLayout root, six children held as plain View and one
 * version text view. It shares five ids with ViewMainVpnPageLoadingConnectionTvBinding and also
 * requires main_vpn_loading_page_vpn_state and main_vpn_loading_version. inflate builds the tree
 * and passes it to bind. bind checks the seven ids in order and throws, naming the first one
 * missing, or returns a binding whose fields are all set.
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

public final class ViewMainVpnPageLoadingTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The plain View type means any view class with this id is accepted, and callers get only the
   * View API unless they cast.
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
   * This is one of the two fields beyond those in ViewMainVpnPageLoadingConnectionTvBinding.
   */
  @NonNull
  public final View mainVpnLoadingPageVpnState;

  /**
   * The only child given a concrete type here. A view with this id that is not an
   * AppCompatTextView makes bind throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AppCompatTextView mainVpnLoadingVersion;

  /**
   * The constructor is private, so bind is the only way to create an instance, and only after all
   * seven lookups succeed.
   */
  private ViewMainVpnPageLoadingTvBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the ConstraintLayout passed to bind, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ViewMainVpnPageLoadingTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainVpnPageLoadingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, so bind can cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_main_vpn_page_loading_tv, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run before the root cast. If only main_vpn_loading_page_vpn_state and
   * main_vpn_loading_version were absent, the first five checks would pass and the exception would
   * name vpn_state, because it is checked first.
   */
  @NonNull
  public static ViewMainVpnPageLoadingTvBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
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

      // A tree carrying only the five ids shared with the connection binding passes every earlier
      // check but fails here.
      id = R.id.main_vpn_loading_page_vpn_state;
      View mainVpnLoadingPageVpnState = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingPageVpnState == null) {
        break missingId;
      }

      // The version text is checked last, so it is reported only when the other six children are
      // present.
      id = R.id.main_vpn_loading_version;
      AppCompatTextView mainVpnLoadingVersion = ViewBindings.findChildViewById(rootView, id);
      if (mainVpnLoadingVersion == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. A non-ConstraintLayout root then
      // fails with ClassCastException.
      return new ViewMainVpnPageLoadingTvBinding((ConstraintLayout) rootView,
          mainVpnLoadingPageConnect, mainVpnLoadingPageSubscriptionSelectorTabs,
          mainVpnLoadingPageSubscriptionSelectorTitle, mainVpnLoadingPageTraficDescription,
          mainVpnLoadingPageTraficProgress, mainVpnLoadingPageVpnState, mainVpnLoadingVersion);
    }
    // The full resource name of the failed id goes into the exception message, and any other
    // missing ids stay unreported until this one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
