/*
 * Binds a CardView-rooted header layout with two image views, exposing the root twice: once
 * through getRoot and once as zalvaRoItemRoot. Inflation creates the tree and bind resolves the
 * two image views by id, throwing with the id's name on the first absent one. The root field is
 * filled by casting the root, so only the two image views can trigger the missing-view error.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

/**
 * Holds the views of R.layout.view_paper_vpn_header, whose root is a CardView also exposed as
 * zalvaRoItemRoot.
 */
public final class ViewZalvaRoHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound to id paper_vpn_header_logo; field names and id names differ, so search by the id when
   * editing the layout.
   */
  @NonNull
  public final AppCompatImageView zalvaRoHeaderLogo;

  /**
   * Bound to id paper_vpn_header_menu.
   */
  @NonNull
  public final AppCompatImageView zalvaRoHeaderMenu;

  @NonNull
  public final CardView zalvaRoItemRoot;

  private ViewZalvaRoHeaderBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView zalvaRoHeaderLogo, @NonNull AppCompatImageView zalvaRoHeaderMenu,
      @NonNull CardView zalvaRoItemRoot) {
    this.rootView = rootView;
    this.zalvaRoHeaderLogo = zalvaRoHeaderLogo;
    this.zalvaRoHeaderMenu = zalvaRoHeaderMenu;
    this.zalvaRoItemRoot = zalvaRoItemRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZalvaRoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZalvaRoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the CardView root itself; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_paper_vpn_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZalvaRoHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paper_vpn_header_logo;
      // Checked before the menu image, so with both absent the message names
      // paper_vpn_header_logo.
      AppCompatImageView zalvaRoHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoHeaderLogo == null) {
        break missingId;
      }

      id = R.id.paper_vpn_header_menu;
      AppCompatImageView zalvaRoHeaderMenu = ViewBindings.findChildViewById(rootView, id);
      if (zalvaRoHeaderMenu == null) {
        break missingId;
      }

      // zalvaRoItemRoot is the root view itself, so it needs no lookup and cannot be missing;
      // both fields refer to one object.
      CardView zalvaRoItemRoot = (CardView) rootView;

      // A root that is not a CardView throws ClassCastException, which the earlier cast for
      // zalvaRoItemRoot already triggers before this line.
      return new ViewZalvaRoHeaderBinding((CardView) rootView, zalvaRoHeaderLogo,
          zalvaRoHeaderMenu, zalvaRoItemRoot);
    }
    // Only the two image lookups can reach here, since the root cast never breaks to this label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
