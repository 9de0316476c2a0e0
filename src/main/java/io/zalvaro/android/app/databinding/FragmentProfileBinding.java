/*
 * Binds the views of R.layout.fragment_profile to typed final fields, so a screen reaches its back
 * button, header, menu items, dialog, loader and notification without repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each required id under
 * the root in a fixed order and constructs the object only when every lookup succeeds. The first
 * absent id stops the search and is reported by name in a NullPointerException, so a partly filled
 * binding is never returned.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.common.CommonDialogView;
import io.zalvaro.android.television.views.MenuItemTvView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The inflated root itself. It is private and reached through getRoot, which returns it typed as
   * a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView profileBackBtn;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final CommonDialogView profileDialog;

  @NonNull
  public final AppCompatTextView profileHeader;

  @NonNull
  public final MenuItemTvView profileItemChangePassword;

  @NonNull
  public final MenuItemTvView profileItemDelete;

  @NonNull
  public final MenuItemTvView profileItemEmail;

  @NonNull
  public final MenuItemTvView profileItemLogout;

  @NonNull
  public final LoadingView profileLoader;

  @NonNull
  public final NotificationView profileNotification;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView profileBackBtn, @NonNull LinearLayout profileContainer,
      @NonNull CommonDialogView profileDialog, @NonNull AppCompatTextView profileHeader,
      @NonNull MenuItemTvView profileItemChangePassword,
      @NonNull MenuItemTvView profileItemDelete, @NonNull MenuItemTvView profileItemEmail,
      @NonNull MenuItemTvView profileItemLogout, @NonNull LoadingView profileLoader,
      @NonNull NotificationView profileNotification) {
    this.rootView = rootView;
    this.profileBackBtn = profileBackBtn;
    this.profileContainer = profileContainer;
    this.profileDialog = profileDialog;
    this.profileHeader = profileHeader;
    this.profileItemChangePassword = profileItemChangePassword;
    this.profileItemDelete = profileItemDelete;
    this.profileItemEmail = profileItemEmail;
    this.profileItemLogout = profileItemLogout;
    this.profileLoader = profileLoader;
    this.profileNotification = profileNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true: parent only supplies
    // layout params here, and the view is added by hand on the next line. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor while id still holds the
    // id being searched. The label and the later local String share a name without conflict
    // because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.profile_back_btn;
      AppCompatImageView profileBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBackBtn == null) {
        break missingId;
      }

      id = R.id.profile_container;
      LinearLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_dialog;
      CommonDialogView profileDialog = ViewBindings.findChildViewById(rootView, id);
      if (profileDialog == null) {
        break missingId;
      }

      id = R.id.profile_header;
      AppCompatTextView profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.profile_item_change_password;
      MenuItemTvView profileItemChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (profileItemChangePassword == null) {
        break missingId;
      }

      id = R.id.profile_item_delete;
      MenuItemTvView profileItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileItemDelete == null) {
        break missingId;
      }

      id = R.id.profile_item_email;
      MenuItemTvView profileItemEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileItemEmail == null) {
        break missingId;
      }

      id = R.id.profile_item_logout;
      MenuItemTvView profileItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileItemLogout == null) {
        break missingId;
      }

      id = R.id.profile_loader;
      LoadingView profileLoader = ViewBindings.findChildViewById(rootView, id);
      if (profileLoader == null) {
        break missingId;
      }

      id = R.id.profile_notification;
      NotificationView profileNotification = ViewBindings.findChildViewById(rootView, id);
      if (profileNotification == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout, so bind accepts only roots of that type.
      return new FragmentProfileBinding((RelativeLayout) rootView, profileBackBtn, profileContainer,
          profileDialog, profileHeader, profileItemChangePassword, profileItemDelete,
          profileItemEmail, profileItemLogout, profileLoader, profileNotification);
    }
    // getResourceName turns the numeric id into its package:type/entry form. If only the loader is
    // absent, the message reads "Missing required view with ID: <package>:id/profile_loader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
