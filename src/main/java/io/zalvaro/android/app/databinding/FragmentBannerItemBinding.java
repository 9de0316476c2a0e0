/*
 * Wraps the fragment_banner_item layout, a LinearLayout root with two text views. inflate creates
 * the tree, and bind looks up banner_item_action and then banner_item_text. It returns the holder
 * only when both exist and otherwise throws a NullPointerException naming the first missing id.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class FragmentBannerItemBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bannerItemAction;

  @NonNull
  public final AppCompatTextView bannerItemText;

  private FragmentBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bannerItemAction, @NonNull AppCompatTextView bannerItemText) {
    this.rootView = rootView;
    this.bannerItemAction = bannerItemAction;
    this.bannerItemText = bannerItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the optional parent only supplies layout params, and the
    // attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner_item_action;
      AppCompatTextView bannerItemAction = ViewBindings.findChildViewById(rootView, id);
      if (bannerItemAction == null) {
        break missingId;
      }

      // Checked only after the action view is found, so if both are absent the message names
      // banner_item_action.
      id = R.id.banner_item_text;
      AppCompatTextView bannerItemText = ViewBindings.findChildViewById(rootView, id);
      if (bannerItemText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout.
      return new FragmentBannerItemBinding((LinearLayout) rootView, bannerItemAction,
          bannerItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
