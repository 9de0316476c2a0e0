/*
 * Binds the support screen's eight named views to typed fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up every child by id in field order and builds the
 * binding only when all of them are present; otherwise it throws a NullPointerException naming the
 * first missing id. The root must be a FrameLayout because bind casts it.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView supportAppVersion;

  @NonNull
  public final AppCompatImageView supportBackBtn;

  @NonNull
  public final AppCompatTextView supportDescription;

  @NonNull
  public final AppCompatTextView supportEmail;

  @NonNull
  public final AppCompatTextView supportHeader;

  /**
   * The lookup in bind casts to CardView on assignment, so a support_icon declared with another
   * view class fails there with a ClassCastException.
   */
  @NonNull
  public final CardView supportIcon;

  @NonNull
  public final AppCompatTextView supportLabel;

  @NonNull
  public final ScrollView supportScroll;

  /**
   * Private so only bind, after its null checks, can create instances.
   */
  private FragmentSupportBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView supportAppVersion,
      @NonNull AppCompatImageView supportBackBtn, @NonNull AppCompatTextView supportDescription,
      @NonNull AppCompatTextView supportEmail, @NonNull AppCompatTextView supportHeader,
      @NonNull CardView supportIcon, @NonNull AppCompatTextView supportLabel,
      @NonNull ScrollView supportScroll) {
    this.rootView = rootView;
    this.supportAppVersion = supportAppVersion;
    this.supportBackBtn = supportBackBtn;
    this.supportDescription = supportDescription;
    this.supportEmail = supportEmail;
    this.supportHeader = supportHeader;
    this.supportIcon = supportIcon;
    this.supportLabel = supportLabel;
    this.supportScroll = supportScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // The order of the checks sets the reported id: if support_email and support_scroll are both
    // missing, support_email is named because it is checked first.
    missingId: {
      // id is updated before every lookup so that after a break it identifies the view that was
      // not found.
      id = R.id.support_app_version;
      AppCompatTextView supportAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (supportAppVersion == null) {
        break missingId;
      }

      id = R.id.support_back_btn;
      AppCompatImageView supportBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBackBtn == null) {
        break missingId;
      }

      id = R.id.support_description;
      AppCompatTextView supportDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportDescription == null) {
        break missingId;
      }

      id = R.id.support_email;
      AppCompatTextView supportEmail = ViewBindings.findChildViewById(rootView, id);
      if (supportEmail == null) {
        break missingId;
      }

      id = R.id.support_header;
      AppCompatTextView supportHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportHeader == null) {
        break missingId;
      }

      id = R.id.support_icon;
      CardView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.support_label;
      AppCompatTextView supportLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportLabel == null) {
        break missingId;
      }

      id = R.id.support_scroll;
      ScrollView supportScroll = ViewBindings.findChildViewById(rootView, id);
      if (supportScroll == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentSupportBinding((FrameLayout) rootView, supportAppVersion, supportBackBtn,
          supportDescription, supportEmail, supportHeader, supportIcon, supportLabel,
          supportScroll);
    }
    // getResourceName gives the full package:type/entry form of the failing id, and throwing
    // rather than returning null keeps partial bindings from escaping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
