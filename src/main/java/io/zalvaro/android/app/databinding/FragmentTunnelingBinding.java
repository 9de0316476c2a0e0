/*
 * Gives typed access to the views of the fragment_tunneling layout. inflate builds the view tree
 * from that layout and hands its top view to bind, which looks up seven child views by ID and
 * stores them, together with the root, in final fields. bind can also be called on a tree inflated
 * elsewhere, but it needs a ConstraintLayout at the top and every listed ID underneath. A binding
 * is either complete or never created: the first ID that cannot be found stops the lookups and
 * raises a NullPointerException that names it.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.ChangeServerLocationLoadingView;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentTunnelingBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and handed out only through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView tunnelingClose;

  @NonNull
  public final AppCompatTextView tunnelingHeader;

  @NonNull
  public final RecyclerView tunnelingList;

  @NonNull
  public final LoadingView tunnelingLoader;

  @NonNull
  public final ChangeServerLocationLoadingView tunnelingMainLoader;

  @NonNull
  public final CommonButtonView tunnelingSaveBtn;

  @NonNull
  public final FrameLayout tunnelingSaveContainer;

  private FragmentTunnelingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView tunnelingClose, @NonNull AppCompatTextView tunnelingHeader,
      @NonNull RecyclerView tunnelingList, @NonNull LoadingView tunnelingLoader,
      @NonNull ChangeServerLocationLoadingView tunnelingMainLoader,
      @NonNull CommonButtonView tunnelingSaveBtn, @NonNull FrameLayout tunnelingSaveContainer) {
    this.rootView = rootView;
    this.tunnelingClose = tunnelingClose;
    this.tunnelingHeader = tunnelingHeader;
    this.tunnelingList = tunnelingList;
    this.tunnelingLoader = tunnelingLoader;
    this.tunnelingMainLoader = tunnelingMainLoader;
    this.tunnelingSaveBtn = tunnelingSaveBtn;
    this.tunnelingSaveContainer = tunnelingSaveContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTunnelingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root and nothing is attached, so
    // the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTunnelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own top view, which bind
    // expects. The parent still lets the inflater create layout params that fit it. Attaching is
    // then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tunneling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTunnelingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be named in the exception.
    int id;
    // Each null result breaks out of this labelled block while id still holds the failing lookup,
    // and later lookups never run. If tunneling_header and tunneling_list were both absent, the
    // break happens at the header check and only tunneling_header is reported.
    missingId: {
      id = R.id.tunneling_close;
      AppCompatImageView tunnelingClose = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingClose == null) {
        break missingId;
      }

      id = R.id.tunneling_header;
      AppCompatTextView tunnelingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingHeader == null) {
        break missingId;
      }

      id = R.id.tunneling_list;
      RecyclerView tunnelingList = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingList == null) {
        break missingId;
      }

      id = R.id.tunneling_loader;
      LoadingView tunnelingLoader = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingLoader == null) {
        break missingId;
      }

      id = R.id.tunneling_main_loader;
      ChangeServerLocationLoadingView tunnelingMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingMainLoader == null) {
        break missingId;
      }

      id = R.id.tunneling_save_btn;
      CommonButtonView tunnelingSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingSaveBtn == null) {
        break missingId;
      }

      id = R.id.tunneling_save_container;
      FrameLayout tunnelingSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (tunnelingSaveContainer == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast then requires the top view to be a
      // ConstraintLayout; any other root ends in a ClassCastException instead of the missing-view
      // error.
      return new FragmentTunnelingBinding((ConstraintLayout) rootView, tunnelingClose,
          tunnelingHeader, tunnelingList, tunnelingLoader, tunnelingMainLoader, tunnelingSaveBtn,
          tunnelingSaveContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
