/*
 * Binds the how-to-login layout: an OK button, a scroll view, a support text and three bullet
 * texts. inflate inflates the layout detached, adds it to the parent when asked, and passes the
 * root to bind. bind resolves the six views in a fixed order. It either returns a binding with all
 * of them set or throws a NullPointerException naming the first id it could not find.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentHowToLoginBinding implements ViewBinding {
  /**
   * Plain View, so any root type is accepted; howToLoginScroll is found by id like the other views
   * and is not the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonButtonView howToLoginOkBtn;

  @NonNull
  public final ScrollView howToLoginScroll;

  @NonNull
  public final AppCompatTextView howToLoginSupportBtn;

  @NonNull
  public final AppCompatTextView htlBullet1;

  @NonNull
  public final AppCompatTextView htlBullet2;

  @NonNull
  public final AppCompatTextView htlBullet3;

  private FragmentHowToLoginBinding(@NonNull View rootView,
      @NonNull CommonButtonView howToLoginOkBtn, @NonNull ScrollView howToLoginScroll,
      @NonNull AppCompatTextView howToLoginSupportBtn, @NonNull AppCompatTextView htlBullet1,
      @NonNull AppCompatTextView htlBullet2, @NonNull AppCompatTextView htlBullet3) {
    this.rootView = rootView;
    this.howToLoginOkBtn = howToLoginOkBtn;
    this.howToLoginScroll = howToLoginScroll;
    this.howToLoginSupportBtn = howToLoginSupportBtn;
    this.htlBullet1 = htlBullet1;
    this.htlBullet2 = htlBullet2;
    this.htlBullet3 = htlBullet3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, so the root is inflated unattached and
    // added by hand; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_how_to_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToLoginBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Six lookups run in order and stop at the first null. For example, if only htl_bullet2 is
    // absent, the first four lookups succeed, id ends as R.id.htl_bullet2, and htl_bullet3 is
    // never searched.
    missingId: {
      id = R.id.how_to_login_ok_btn;
      CommonButtonView howToLoginOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (howToLoginOkBtn == null) {
        break missingId;
      }

      id = R.id.how_to_login_scroll;
      ScrollView howToLoginScroll = ViewBindings.findChildViewById(rootView, id);
      if (howToLoginScroll == null) {
        break missingId;
      }

      id = R.id.how_to_login_support_btn;
      AppCompatTextView howToLoginSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (howToLoginSupportBtn == null) {
        break missingId;
      }

      id = R.id.htl_bullet1;
      AppCompatTextView htlBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (htlBullet1 == null) {
        break missingId;
      }

      id = R.id.htl_bullet2;
      AppCompatTextView htlBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (htlBullet2 == null) {
        break missingId;
      }

      id = R.id.htl_bullet3;
      AppCompatTextView htlBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (htlBullet3 == null) {
        break missingId;
      }

      // No cast on the root, since the constructor takes a plain View.
      return new FragmentHowToLoginBinding(rootView, howToLoginOkBtn, howToLoginScroll,
          howToLoginSupportBtn, htlBullet1, htlBullet2, htlBullet3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by resource name, so the message shows which id of this layout was
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
