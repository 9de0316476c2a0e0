/*
 * Binds the fragment_paper_vpn layout, whose root must be a LinearLayout, to typed fields. The
 * layout's paper_vpn ids are stored under the zalvaRo field names. The bound views are a header,
 * an add-server row with an input, a button and a container, a progress FrameLayout and a
 * RecyclerView list. inflate builds the tree and hands the root to bind, which resolves each id in
 * order. bind throws with the resource name of the first view not found.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.app.common.ZalvaRoHeaderView;

/**
 * Made only by bind, so every field is set and non-null once a caller holds an instance.
 */
public final class FragmentZalvaRoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView zalvaRoAddServerBtn;

  @NonNull
  public final LinearLayout zalvaRoAddServerContainer;

  @NonNull
  public final AppCompatEditText zalvaRoAddServerInput;

  @NonNull
  public final ZalvaRoHeaderView zalvaRoHeader;

  @NonNull
  public final FrameLayout zalvaRoProgress;

  @NonNull
  public final RecyclerView zalvaRoServersList;

  /**
   * Assigns each reference as given. bind has already checked them all for null.
   */
  private FragmentZalvaRoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView zalvaRoAddServerBtn,
      @NonNull LinearLayout zalvaRoAddServerContainer,
      @NonNull AppCompatEditText zalvaRoAddServerInput,
      @NonNull ZalvaRoHeaderView zalvaRoHeader, @NonNull FrameLayout zalvaRoProgress,
      @NonNull RecyclerView zalvaRoServersList) {
    this.rootView = rootView;
    this.zalvaRoAddServerBtn = zalvaRoAddServerBtn;
    this.zalvaRoAddServerContainer = zalvaRoAddServerContainer;
    this.zalvaRoAddServerInput = zalvaRoAddServerInput;
    this.zalvaRoHeader = zalvaRoHeader;
    this.zalvaRoProgress = zalvaRoProgress;
    this.zalvaRoServersList = zalvaRoServersList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalvaRoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalvaRoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_paper_vpn, which bind below reads by paper_vpn ids. attachToRoot false
    // returns the layout root instead of parent.
    View root = inflater.inflate(R.layout.fragment_paper_vpn, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalvaRoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order through the list. When several views are missing, the error
      // names the earliest, here the add-server button.
      id = R.id.paper_vpn_add_server_btn;
      AppCompatTextView zalvaRoAddServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoAddServerBtn == null) {
        break missingId;
      }

      id = R.id.paper_vpn_add_server_container;
      LinearLayout zalvaRoAddServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoAddServerContainer == null) {
        break missingId;
      }

      id = R.id.paper_vpn_add_server_input;
      AppCompatEditText zalvaRoAddServerInput = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoAddServerInput == null) {
        break missingId;
      }

      id = R.id.paper_vpn_header;
      ZalvaRoHeaderView zalvaRoHeader = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoHeader == null) {
        break missingId;
      }

      id = R.id.paper_vpn_progress;
      FrameLayout zalvaRoProgress = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoProgress == null) {
        break missingId;
      }

      id = R.id.paper_vpn_servers_list;
      RecyclerView zalvaRoServersList = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoServersList == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentZalvaRoBinding((LinearLayout) rootView, zalvaRoAddServerBtn,
          zalvaRoAddServerContainer, zalvaRoAddServerInput, zalvaRoHeader, zalvaRoProgress,
          zalvaRoServersList);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
