/*
 * Holds typed references to the views of the change-server-location layout: a close icon, a
 * header, a list and two loaders. Both inflate overloads end in bind, which finds each view by id
 * and either returns a binding whose five view fields are all non-null or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding always points at the same views.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentChangeServerLocationBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout because bind casts the given root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView changeServerLocationClose;

  @NonNull
  public final AppCompatTextView changeServerLocationHeader;

  @NonNull
  public final RecyclerView changeServerLocationList;

  @NonNull
  public final LoadingView changeServerLocationLoader;

  @NonNull
  public final ChangeServerLocationLoadingView changeServerLocationMainLoader;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all five
   * lookups have returned non-null.
   */
  private FragmentChangeServerLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView changeServerLocationClose,
      @NonNull AppCompatTextView changeServerLocationHeader,
      @NonNull RecyclerView changeServerLocationList, @NonNull LoadingView changeServerLocationLoader,
      @NonNull ChangeServerLocationLoadingView changeServerLocationMainLoader) {
    this.rootView = rootView;
    this.changeServerLocationClose = changeServerLocationClose;
    this.changeServerLocationHeader = changeServerLocationHeader;
    this.changeServerLocationList = changeServerLocationList;
    this.changeServerLocationLoader = changeServerLocationLoader;
    this.changeServerLocationMainLoader = changeServerLocationMainLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeServerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, without layout params that a parent
    // would have supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeServerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with attach true would return the parent
    // instead of the new root; the root is then added by hand so bind still gets it. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_change_server_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeServerLocationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in this order and the first null leaves the block with id still set. For
    // example, if the list is missing, the close icon and header were found, id is
    // R.id.change_server_location_list, and the two loaders are never searched.
    missingId: {
      id = R.id.change_server_location_close;
      AppCompatImageView changeServerLocationClose = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationClose == null) {
        break missingId;
      }

      id = R.id.change_server_location_header;
      AppCompatTextView changeServerLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationHeader == null) {
        break missingId;
      }

      id = R.id.change_server_location_list;
      RecyclerView changeServerLocationList = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationList == null) {
        break missingId;
      }

      id = R.id.change_server_location_loader;
      LoadingView changeServerLocationLoader = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationLoader == null) {
        break missingId;
      }

      id = R.id.change_server_location_main_loader;
      ChangeServerLocationLoadingView changeServerLocationMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (changeServerLocationMainLoader == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentChangeServerLocationBinding((ConstraintLayout) rootView,
          changeServerLocationClose, changeServerLocationHeader, changeServerLocationList,
          changeServerLocationLoader, changeServerLocationMainLoader);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
