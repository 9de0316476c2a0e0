/*
 * Binds a CardView-rooted item layout with seven views: the root itself and six children. These
 * cover action, delete, port, status, status icon and title. Inflation creates the tree and bind
 * fills each field; six come from id lookups in alphabetical field order and the root comes from a
 * cast placed in that same order. The first absent child raises an exception naming its id.
 * Otherwise the private constructor stores every view and the binding stays fixed, with getRoot
 * and zalvaRoItemRoot returning one object.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewZalvaRoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound to id paper_vpn_item_action_btn and typed as a text view, so the element with that id
   * must be an AppCompatTextView or subclass.
   */
  @NonNull
  public final AppCompatTextView zalvaRoItemActionBtn;

  @NonNull
  public final AppCompatImageView zalvaRoItemDelete;

  /**
   * Bound to id paper_vpn_item_port; as with every field here, the id prefix differs from the
   * field prefix.
   */
  @NonNull
  public final AppCompatTextView zalvaRoItemPort;

  @NonNull
  public final CardView zalvaRoItemRoot;

  @NonNull
  public final AppCompatTextView zalvaRoItemStatus;

  /**
   * Declared as an image view, separate from the status text view; both must be present for bind
   * to succeed.
   */
  @NonNull
  public final AppCompatImageView zalvaRoItemStatusIcon;

  @NonNull
  public final AppCompatTextView zalvaRoItemTitle;

  private ViewZalvaRoItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView zalvaRoItemActionBtn,
      @NonNull AppCompatImageView zalvaRoItemDelete, @NonNull AppCompatTextView zalvaRoItemPort,
      @NonNull CardView zalvaRoItemRoot, @NonNull AppCompatTextView zalvaRoItemStatus,
      @NonNull AppCompatImageView zalvaRoItemStatusIcon,
      @NonNull AppCompatTextView zalvaRoItemTitle) {
    this.rootView = rootView;
    this.zalvaRoItemActionBtn = zalvaRoItemActionBtn;
    this.zalvaRoItemDelete = zalvaRoItemDelete;
    this.zalvaRoItemPort = zalvaRoItemPort;
    this.zalvaRoItemRoot = zalvaRoItemRoot;
    this.zalvaRoItemStatus = zalvaRoItemStatus;
    this.zalvaRoItemStatusIcon = zalvaRoItemStatusIcon;
    this.zalvaRoItemTitle = zalvaRoItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZalvaRoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZalvaRoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the CardView root as the returned view for bind; attachment happens
    // by hand and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_paper_vpn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZalvaRoItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paper_vpn_item_action_btn;
      // Alphabetical order decides what is reported: with delete and title both absent, the
      // message names paper_vpn_item_delete.
      AppCompatTextView zalvaRoItemActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemActionBtn == null) {
        break missingId;
      }

      id = R.id.paper_vpn_item_delete;
      AppCompatImageView zalvaRoItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemDelete == null) {
        break missingId;
      }

      id = R.id.paper_vpn_item_port;
      AppCompatTextView zalvaRoItemPort = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemPort == null) {
        break missingId;
      }

      // The root itself is zalvaRoItemRoot, taken by cast rather than lookup, so it sits between
      // lookups without touching id; a failure here is a ClassCastException, never the
      // missing-view message.
      CardView zalvaRoItemRoot = (CardView) rootView;

      id = R.id.paper_vpn_item_status;
      // Since the root cast does not assign id, a missing status view still reports
      // paper_vpn_item_status.
      AppCompatTextView zalvaRoItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemStatus == null) {
        break missingId;
      }

      id = R.id.paper_vpn_item_status_icon;
      AppCompatImageView zalvaRoItemStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemStatusIcon == null) {
        break missingId;
      }

      id = R.id.paper_vpn_item_title;
      // Last check; reaching the constructor means all six lookups returned views of the declared
      // types.
      AppCompatTextView zalvaRoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoItemTitle == null) {
        break missingId;
      }

      // rootView and zalvaRoItemRoot are the same CardView.
      return new ViewZalvaRoItemBinding((CardView) rootView, zalvaRoItemActionBtn,
          zalvaRoItemDelete, zalvaRoItemPort, zalvaRoItemRoot, zalvaRoItemStatus,
          zalvaRoItemStatusIcon, zalvaRoItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id, e.g. the status icon's id
    // when status is present but the icon is not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
