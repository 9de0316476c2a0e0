/*
 * Binds view_traffic, a FrameLayout root that holds a progress view, its CardView background, a
 * state description text and two loading CardViews. inflate creates the root and hands it to bind.
 * bind finds all five children in a fixed order and either builds the binding or throws a
 * NullPointerException with the resource name of the first id it could not find. The public fields
 * expose these views directly to the code that drives the layout.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewTrafficBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class under traffic_progress is accepted; the other four
   * children are checked against narrower types.
   */
  @NonNull
  public final View trafficProgress;

  @NonNull
  public final CardView trafficProgressBackground;

  @NonNull
  public final AppCompatTextView trafficStateDescription;

  /**
   * The two loading cards map to ids traffic_view_loading_1 and traffic_view_loading_2, in that
   * order.
   */
  @NonNull
  public final CardView trafficViewLoading1;

  @NonNull
  public final CardView trafficViewLoading2;

  private ViewTrafficBinding(@NonNull FrameLayout rootView, @NonNull View trafficProgress,
      @NonNull CardView trafficProgressBackground,
      @NonNull AppCompatTextView trafficStateDescription,
      @NonNull CardView trafficViewLoading1, @NonNull CardView trafficViewLoading2) {
    this.rootView = rootView;
    this.trafficProgress = trafficProgress;
    this.trafficProgressBackground = trafficProgressBackground;
    this.trafficStateDescription = trafficStateDescription;
    this.trafficViewLoading1 = trafficViewLoading1;
    this.trafficViewLoading2 = trafficViewLoading2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrafficBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrafficBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the FrameLayout root rather than parent, because attachment is off; parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.view_traffic, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrafficBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up; it is reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // after it.
    missingId: {
      id = R.id.traffic_progress;
      View trafficProgress = ViewBindings.findChildViewById(rootView, id);
      if (trafficProgress == null) {
        break missingId;
      }

      id = R.id.traffic_progress_background;
      CardView trafficProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (trafficProgressBackground == null) {
        break missingId;
      }

      id = R.id.traffic_state_description;
      AppCompatTextView trafficStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (trafficStateDescription == null) {
        break missingId;
      }

      // For example, if the first three lookups succeed but traffic_view_loading_1 is missing, id
      // holds that id at the break and the message names it, whether or not traffic_view_loading_2
      // exists.
      id = R.id.traffic_view_loading_1;
      CardView trafficViewLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (trafficViewLoading1 == null) {
        break missingId;
      }

      id = R.id.traffic_view_loading_2;
      CardView trafficViewLoading2 = ViewBindings.findChildViewById(rootView, id);
      if (trafficViewLoading2 == null) {
        break missingId;
      }

      // Reached only with all five children found; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ViewTrafficBinding((FrameLayout) rootView, trafficProgress,
          trafficProgressBackground, trafficStateDescription, trafficViewLoading1,
          trafficViewLoading2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
