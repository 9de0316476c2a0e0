/*
 * Holds typed references to the views of the fragment_about layout, so callers avoid repeated
 * lookups. inflate builds the view tree and hands it to bind. bind finds each of eight child views
 * by id in a fixed order and builds the holder only when all of them are present. A missing view
 * aborts with a NullPointerException that names the first absent id, and getRoot returns the
 * RelativeLayout that bind cast from the given root.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.MenuItemView;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView aboutBackBtn;

  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final AppCompatTextView aboutHeader;

  @NonNull
  public final MenuItemView aboutItemFaq;

  @NonNull
  public final MenuItemView aboutItemPrivacy;

  @NonNull
  public final MenuItemView aboutItemTerms;

  @NonNull
  public final ScrollView aboutScroll;

  @NonNull
  public final AppCompatTextView aboutVersion;

  private FragmentAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView aboutBackBtn, @NonNull LinearLayout aboutContainer,
      @NonNull AppCompatTextView aboutHeader, @NonNull MenuItemView aboutItemFaq,
      @NonNull MenuItemView aboutItemPrivacy, @NonNull MenuItemView aboutItemTerms,
      @NonNull ScrollView aboutScroll, @NonNull AppCompatTextView aboutVersion) {
    this.rootView = rootView;
    this.aboutBackBtn = aboutBackBtn;
    this.aboutContainer = aboutContainer;
    this.aboutHeader = aboutHeader;
    this.aboutItemFaq = aboutItemFaq;
    this.aboutItemPrivacy = aboutItemPrivacy;
    this.aboutItemTerms = aboutItemTerms;
    this.aboutScroll = aboutScroll;
    this.aboutVersion = aboutVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the root, though a given parent still
    // supplies its layout params. Attaching is done by hand below, so attachToParent true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.about_back_btn;
      // findChildViewById searches below rootView, and views are checked in this order, so when
      // several are absent the error names about_back_btn before any later one.
      AppCompatImageView aboutBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBackBtn == null) {
        break missingId;
      }

      id = R.id.about_container;
      LinearLayout aboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.about_header;
      AppCompatTextView aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.about_item_faq;
      MenuItemView aboutItemFaq = ViewBindings.findChildViewById(rootView, id);
      if (aboutItemFaq == null) {
        break missingId;
      }

      id = R.id.about_item_privacy;
      MenuItemView aboutItemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (aboutItemPrivacy == null) {
        break missingId;
      }

      id = R.id.about_item_terms;
      MenuItemView aboutItemTerms = ViewBindings.findChildViewById(rootView, id);
      if (aboutItemTerms == null) {
        break missingId;
      }

      id = R.id.about_scroll;
      ScrollView aboutScroll = ViewBindings.findChildViewById(rootView, id);
      if (aboutScroll == null) {
        break missingId;
      }

      id = R.id.about_version;
      AppCompatTextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; binding a view of another type
      // throws ClassCastException.
      return new FragmentAboutBinding((RelativeLayout) rootView, aboutBackBtn, aboutContainer,
          aboutHeader, aboutItemFaq, aboutItemPrivacy, aboutItemTerms, aboutScroll, aboutVersion);
    }
    // Reached only by a break, so id holds the id that failed, and getResourceName turns it into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
