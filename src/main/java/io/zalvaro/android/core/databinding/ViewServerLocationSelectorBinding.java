/*
 * Binds the six required views of the view_server_location_selector layout, whose root is a
 * LinearLayout. The set covers two image views, two text views and two nested containers (a
 * RelativeLayout header and a FrameLayout state container), each reachable through its own field.
 * inflate only produces the view tree and delegates to bind, which does all lookups and validation
 * before the private constructor stores the references. If any required ID is absent, no binding
 * is created and a NullPointerException naming that ID is thrown instead.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewServerLocationSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivServerLocationSelectorFlag;

  @NonNull
  public final AppCompatImageView ivServerLocationSelectorNext;

  /**
   * A container and the views inside it are both bound; findChildViewById searches each child's
   * whole subtree, so nesting depth does not matter.
   */
  @NonNull
  public final RelativeLayout serverLocationSelectorHeader;

  @NonNull
  public final FrameLayout serverLocationSelectorStateContainer;

  @NonNull
  public final AppCompatTextView tvServerLocationSelectorCountry;

  @NonNull
  public final AppCompatTextView tvServerLocationSelectorState;

  /**
   * Stores references only; the order of parameters matches the order bind looks the views up.
   */
  private ViewServerLocationSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivServerLocationSelectorFlag,
      @NonNull AppCompatImageView ivServerLocationSelectorNext,
      @NonNull RelativeLayout serverLocationSelectorHeader,
      @NonNull FrameLayout serverLocationSelectorStateContainer,
      @NonNull AppCompatTextView tvServerLocationSelectorCountry,
      @NonNull AppCompatTextView tvServerLocationSelectorState) {
    this.rootView = rootView;
    this.ivServerLocationSelectorFlag = ivServerLocationSelectorFlag;
    this.ivServerLocationSelectorNext = ivServerLocationSelectorNext;
    this.serverLocationSelectorHeader = serverLocationSelectorHeader;
    this.serverLocationSelectorStateContainer = serverLocationSelectorStateContainer;
    this.tvServerLocationSelectorCountry = tvServerLocationSelectorCountry;
    this.tvServerLocationSelectorState = tvServerLocationSelectorState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServerLocationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose XML layout_ attributes are not applied, since there is no
    // parent to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServerLocationSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate matching LayoutParams while
    // keeping the inflated LinearLayout as the return value.
    View root = inflater.inflate(R.layout.view_server_location_selector, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind always gets the inflated root, so the binding is the same whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ViewServerLocationSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    missingId: {
      // Lookups run in this fixed order; the first null one ends the search, so later IDs are not
      // checked at all.
      id = R.id.iv_server_location_selector_flag;
      AppCompatImageView ivServerLocationSelectorFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivServerLocationSelectorFlag == null) {
        break missingId;
      }

      id = R.id.iv_server_location_selector_next;
      AppCompatImageView ivServerLocationSelectorNext = ViewBindings.findChildViewById(rootView, id);
      if (ivServerLocationSelectorNext == null) {
        break missingId;
      }

      id = R.id.server_location_selector_header;
      // The local's declared type fixes the cast; a view with this ID that is not a RelativeLayout
      // causes ClassCastException here.
      RelativeLayout serverLocationSelectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (serverLocationSelectorHeader == null) {
        break missingId;
      }

      id = R.id.server_location_selector_state_container;
      FrameLayout serverLocationSelectorStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverLocationSelectorStateContainer == null) {
        break missingId;
      }

      id = R.id.tv_server_location_selector_country;
      AppCompatTextView tvServerLocationSelectorCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvServerLocationSelectorCountry == null) {
        break missingId;
      }

      id = R.id.tv_server_location_selector_state;
      AppCompatTextView tvServerLocationSelectorState = ViewBindings.findChildViewById(rootView, id);
      if (tvServerLocationSelectorState == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException even
      // though every child lookup succeeded.
      return new ViewServerLocationSelectorBinding((LinearLayout) rootView,
          ivServerLocationSelectorFlag, ivServerLocationSelectorNext, serverLocationSelectorHeader,
          serverLocationSelectorStateContainer, tvServerLocationSelectorCountry,
          tvServerLocationSelectorState);
    }
    // Reached only by a break, so id is always the ID of a view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
