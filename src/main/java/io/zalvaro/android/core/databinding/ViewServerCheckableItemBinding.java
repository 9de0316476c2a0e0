/*
 * Gives typed access to the root and nine required child views of the view_server_checkable_item
 * layout. Either inflate overload builds the view tree and passes it to bind. A caller that
 * already holds the inflated tree can call bind directly. bind looks up each child by id in a
 * fixed order and calls the private constructor only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id it could not find. The fields are final and
 * set once, so a binding keeps the views it found at bind time.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewServerCheckableItemBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind casts it to FrameLayout, so this
   * layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView serverCheckableItemCheckContainer;

  @NonNull
  public final FrameLayout serverCheckableItemContainer;

  @NonNull
  public final AppCompatImageView serverCheckableItemIcon;

  @NonNull
  public final FrameLayout serverCheckableItemIconBackground;

  @NonNull
  public final AppCompatTextView serverCheckableItemInfo;

  @NonNull
  public final LinearLayout serverCheckableItemInfoContainer;

  @NonNull
  public final CardView serverCheckableItemLabel;

  @NonNull
  public final CardView serverCheckableItemRootContainer;

  @NonNull
  public final AppCompatTextView serverCheckableItemTraffic;

  /**
   * Only bind calls this, after every lookup has succeeded. Arguments are positional and several
   * share a type: three CardView, two FrameLayout and two AppCompatTextView parameters. Reordering
   * the call in bind would still compile but would put views in the wrong fields.
   */
  private ViewServerCheckableItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView serverCheckableItemCheckContainer,
      @NonNull FrameLayout serverCheckableItemContainer,
      @NonNull AppCompatImageView serverCheckableItemIcon,
      @NonNull FrameLayout serverCheckableItemIconBackground,
      @NonNull AppCompatTextView serverCheckableItemInfo,
      @NonNull LinearLayout serverCheckableItemInfoContainer,
      @NonNull CardView serverCheckableItemLabel,
      @NonNull CardView serverCheckableItemRootContainer,
      @NonNull AppCompatTextView serverCheckableItemTraffic) {
    this.rootView = rootView;
    this.serverCheckableItemCheckContainer = serverCheckableItemCheckContainer;
    this.serverCheckableItemContainer = serverCheckableItemContainer;
    this.serverCheckableItemIcon = serverCheckableItemIcon;
    this.serverCheckableItemIconBackground = serverCheckableItemIconBackground;
    this.serverCheckableItemInfo = serverCheckableItemInfo;
    this.serverCheckableItemInfoContainer = serverCheckableItemInfoContainer;
    this.serverCheckableItemLabel = serverCheckableItemLabel;
    this.serverCheckableItemRootContainer = serverCheckableItemRootContainer;
    this.serverCheckableItemTraffic = serverCheckableItemTraffic;
  }

  /**
   * Returns the same view that was passed to bind, which is what callers add to a hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ViewServerCheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServerCheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // that parent type while leaving the root detached; attaching happens in the next step only
    // when asked.
    View root = inflater.inflate(R.layout.view_server_checkable_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used here.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewServerCheckableItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup exits this labelled block by break, skipping the return and falling to the
    // error path below with id still set to the lookup that failed. Lookups stop at the first
    // miss, so only one missing view is reported.
    missingId: {
      id = R.id.server_checkable_item_check_container;
      CardView serverCheckableItemCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemCheckContainer == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_container;
      FrameLayout serverCheckableItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemContainer == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_icon;
      AppCompatImageView serverCheckableItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemIcon == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_icon_background;
      FrameLayout serverCheckableItemIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemIconBackground == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_info;
      AppCompatTextView serverCheckableItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemInfo == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_info_container;
      LinearLayout serverCheckableItemInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemInfoContainer == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_label;
      CardView serverCheckableItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemLabel == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_root_container;
      CardView serverCheckableItemRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemRootContainer == null) {
        break missingId;
      }

      id = R.id.server_checkable_item_traffic;
      AppCompatTextView serverCheckableItemTraffic = ViewBindings.findChildViewById(rootView, id);
      if (serverCheckableItemTraffic == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast throws ClassCastException if
      // rootView is not a FrameLayout, even when every child exists.
      return new ViewServerCheckableItemBinding((FrameLayout) rootView,
          serverCheckableItemCheckContainer, serverCheckableItemContainer, serverCheckableItemIcon,
          serverCheckableItemIconBackground, serverCheckableItemInfo,
          serverCheckableItemInfoContainer, serverCheckableItemLabel, serverCheckableItemRootContainer,
          serverCheckableItemTraffic);
    }
    // For example, if server_checkable_item_icon is absent, the break happens with id set to that
    // resource. getResourceName turns it into its package:type/name form, and the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
