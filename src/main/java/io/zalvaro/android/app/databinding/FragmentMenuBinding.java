/*
 * Holds typed references to the views of the R.layout.fragment_menu layout, whose root is a
 * RelativeLayout. inflate creates the tree and passes it to bind, which fetches thirteen children
 * by id and takes menuRoot from the root itself. Only when every lookup succeeds does bind call
 * the private constructor. The menu entries come in three item types, MenuItemTvView, MenuItemView
 * and MenuFinishRegistrationItemView, so callers use whichever API the field's type offers.
 * rootView and menuRoot refer to the same object.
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
import io.zalvaro.android.core.views.MenuItemView;
import io.zalvaro.android.television.views.MenuItemTvView;
import io.zalvaro.android.app.ui.views.MenuFinishRegistrationItemView;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView menuBackBtn;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final AppCompatTextView menuHeader;

  @NonNull
  public final MenuItemTvView menuItemFaq;

  @NonNull
  public final MenuItemView menuItemLoginByEmail;

  /**
   * A LinearLayout found by its own id, separate from menuItemLoginByEmail, so the two can be
   * changed independently.
   */
  @NonNull
  public final LinearLayout menuItemLoginByEmailContainer;

  @NonNull
  public final MenuItemTvView menuItemProfile;

  @NonNull
  public final MenuItemTvView menuItemSubscribe;

  @NonNull
  public final MenuItemTvView menuItemSubscriptions;

  @NonNull
  public final MenuItemTvView menuItemSupport;

  /**
   * Set from the root view itself in bind, so it is the same object as rootView rather than a
   * child.
   */
  @NonNull
  public final RelativeLayout menuRoot;

  @NonNull
  public final MenuItemView menuItemTunneling;

  @NonNull
  public final MenuItemView menuItemAbout;

  @NonNull
  public final MenuFinishRegistrationItemView menuItemFinishRegistration;

  /**
   * Five parameters share MenuItemTvView, three share MenuItemView and two share LinearLayout, so
   * the compiler cannot catch arguments passed in the wrong order.
   */
  private FragmentMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView menuBackBtn, @NonNull LinearLayout menuContainer,
      @NonNull AppCompatTextView menuHeader, @NonNull MenuItemTvView menuItemFaq,
      @NonNull MenuItemView menuItemLoginByEmail,
      @NonNull LinearLayout menuItemLoginByEmailContainer, @NonNull MenuItemTvView menuItemProfile,
      @NonNull MenuItemTvView menuItemSubscribe, @NonNull MenuItemTvView menuItemSubscriptions,
      @NonNull MenuItemTvView menuItemSupport, @NonNull RelativeLayout menuRoot,
      @NonNull MenuItemView menuItemTunneling,
      @NonNull MenuItemView menuItemAbout,
      @NonNull MenuFinishRegistrationItemView menuItemFinishRegistration) {
    // The fields are assigned in a different order from the parameters. Each parameter goes to the
    // field of the same name, so the order has no effect.
    this.rootView = rootView;
    this.menuItemFinishRegistration = menuItemFinishRegistration;
    this.menuItemAbout = menuItemAbout;
    this.menuItemTunneling = menuItemTunneling;
    this.menuBackBtn = menuBackBtn;
    this.menuContainer = menuContainer;
    this.menuHeader = menuHeader;
    this.menuItemFaq = menuItemFaq;
    this.menuItemLoginByEmail = menuItemLoginByEmail;
    this.menuItemLoginByEmailContainer = menuItemLoginByEmailContainer;
    this.menuItemProfile = menuItemProfile;
    this.menuItemSubscribe = menuItemSubscribe;
    this.menuItemSubscriptions = menuItemSubscriptions;
    this.menuItemSupport = menuItemSupport;
    this.menuRoot = menuRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the layout params of the XML root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than parent,
    // while a non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup breaks out of this block with id naming the view that was being
    // sought, and lookups after it are skipped.
    missingId: {
      id = R.id.menu_back_btn;
      AppCompatImageView menuBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBackBtn == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menu_header;
      AppCompatTextView menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menu_item_faq;
      MenuItemTvView menuItemFaq = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFaq == null) {
        break missingId;
      }

      id = R.id.menu_item_login_by_email;
      MenuItemView menuItemLoginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLoginByEmail == null) {
        break missingId;
      }

      id = R.id.menu_item_login_by_email_container;
      LinearLayout menuItemLoginByEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLoginByEmailContainer == null) {
        break missingId;
      }

      id = R.id.menu_item_profile;
      MenuItemTvView menuItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuItemProfile == null) {
        break missingId;
      }

      id = R.id.menu_item_subscribe;
      MenuItemTvView menuItemSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSubscribe == null) {
        break missingId;
      }

      id = R.id.menu_item_subscriptions;
      MenuItemTvView menuItemSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSubscriptions == null) {
        break missingId;
      }

      id = R.id.menu_item_support;
      MenuItemTvView menuItemSupport = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSupport == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, because findChildViewById searches only
      // below the root and would not match the root. A root that is not a RelativeLayout throws a
      // ClassCastException here, before the last three lookups run, so a missing
      // menu_item_tunneling would then never be reported.
      RelativeLayout menuRoot = (RelativeLayout) rootView;

      id = R.id.menu_item_tunneling;
      MenuItemView menuItemTunneling = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTunneling == null) {
        break missingId;
      }

      id = R.id.menu_item_about;
      MenuItemView menuItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuItemAbout == null) {
        break missingId;
      }

      id = R.id.menu_item_finish_registration;
      MenuFinishRegistrationItemView menuItemFinishRegistration = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFinishRegistration == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups have returned views.
      return new FragmentMenuBinding((RelativeLayout) rootView, menuBackBtn, menuContainer,
          menuHeader, menuItemFaq, menuItemLoginByEmail, menuItemLoginByEmailContainer,
          menuItemProfile, menuItemSubscribe, menuItemSubscriptions, menuItemSupport, menuRoot, menuItemTunneling, menuItemAbout, menuItemFinishRegistration);
    }
    // Turns the last id tried into its package:type/entry name for the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
