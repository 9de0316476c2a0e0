/*
 * Binds the fragment_password_recovery layout to its title, subtitle, email input, back, send and
 * support views. inflate builds the tree and passes the root to bind. bind looks up each required
 * child by id and throws on the first one missing. The root is kept as a plain View and serves
 * both as getRoot and as prScroll. Because of this, the layout root may be any View type with no
 * cast.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.RoundedInputView;
import io.zalvaro.android.core.views.common.CommonButtonView;

public final class FragmentPasswordRecoveryBinding implements ViewBinding {
  /**
   * Typed as View, not a concrete layout class, so bind never casts the root and any root type is
   * accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView prBackBtn;

  @NonNull
  public final RoundedInputView prEmailInput;

  @NonNull
  public final LinearLayout prRoot;

  /**
   * Always the same object as the root, not a separately found child. Changes made through
   * prScroll act on the root itself.
   */
  @NonNull
  public final View prScroll;

  @NonNull
  public final CommonButtonView prSendBtn;

  @NonNull
  public final AppCompatTextView prSubtitle;

  @NonNull
  public final CommonButtonView prSupportBtn;

  @NonNull
  public final AppCompatTextView prTitle;

  /**
   * Receives the root twice, once as rootView and once as prScroll.
   */
  private FragmentPasswordRecoveryBinding(@NonNull View rootView,
      @NonNull AppCompatImageView prBackBtn, @NonNull RoundedInputView prEmailInput,
      @NonNull LinearLayout prRoot, @NonNull View prScroll, @NonNull CommonButtonView prSendBtn,
      @NonNull AppCompatTextView prSubtitle, @NonNull CommonButtonView prSupportBtn,
      @NonNull AppCompatTextView prTitle) {
    this.rootView = rootView;
    this.prBackBtn = prBackBtn;
    this.prEmailInput = prEmailInput;
    this.prRoot = prRoot;
    this.prScroll = prScroll;
    this.prSendBtn = prSendBtn;
    this.prSubtitle = prSubtitle;
    this.prSupportBtn = prSupportBtn;
    this.prTitle = prTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself while still letting parent supply layout
    // params. Any attaching happens afterwards.
    View root = inflater.inflate(R.layout.fragment_password_recovery, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View rootView) {
    // Holds the id of the current required lookup. After a break it names the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.pr_back_btn;
      AppCompatImageView prBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (prBackBtn == null) {
        break missingId;
      }

      id = R.id.pr_email_input;
      RoundedInputView prEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (prEmailInput == null) {
        break missingId;
      }

      id = R.id.pr_root;
      LinearLayout prRoot = ViewBindings.findChildViewById(rootView, id);
      if (prRoot == null) {
        break missingId;
      }

      // Assigned from the root with no lookup and no id update. This step can never fail, and id
      // still refers to pr_root until the next check.
      View prScroll = rootView;

      id = R.id.pr_send_btn;
      CommonButtonView prSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (prSendBtn == null) {
        break missingId;
      }

      id = R.id.pr_subtitle;
      AppCompatTextView prSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (prSubtitle == null) {
        break missingId;
      }

      id = R.id.pr_support_btn;
      CommonButtonView prSupportBtn = ViewBindings.findChildViewById(rootView, id);
      if (prSupportBtn == null) {
        break missingId;
      }

      id = R.id.pr_title;
      AppCompatTextView prTitle = ViewBindings.findChildViewById(rootView, id);
      if (prTitle == null) {
        break missingId;
      }

      // No cast is needed because the constructor takes the root as a View.
      return new FragmentPasswordRecoveryBinding(rootView, prBackBtn, prEmailInput, prRoot,
          prScroll, prSendBtn, prSubtitle, prSupportBtn, prTitle);
    }
    // Built only after a break, from the id of the first required view that was not found, in the
    // order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
