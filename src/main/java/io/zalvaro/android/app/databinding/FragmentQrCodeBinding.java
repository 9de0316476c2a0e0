/*
 * Binds the views of R.layout.fragment_qr_code, such as the QR image, its frame, the text lines,
 * the back button and the policy view, to typed fields. inflate builds the tree and passes it to
 * bind. bind looks up eight ids under the root in order and stops at the first one absent, naming
 * it in a NullPointerException. The root is exposed twice, through getRoot and through qrCodeRoot,
 * and both require it to be a RelativeLayout.
 */
package io.zalvaro.android.app.databinding;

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

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.PolicyAndAgreementView;

public final class FragmentQrCodeBinding implements ViewBinding {
  /**
   * Same object as qrCodeRoot, because bind passes the root view for both constructor arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView qrCodeAppVersion;

  @NonNull
  public final AppCompatImageView qrCodeBackBtn;

  @NonNull
  public final LinearLayout qrCodeContainer;

  @NonNull
  public final AppCompatImageView qrCodeContent;

  @NonNull
  public final FrameLayout qrCodeContentContainer;

  @NonNull
  public final AppCompatTextView qrCodeDescription;

  @NonNull
  public final AppCompatTextView qrCodeHeader;

  @NonNull
  public final PolicyAndAgreementView qrCodePolicy;

  /**
   * Holds the root view itself rather than a child, so it is always identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout qrCodeRoot;

  private FragmentQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView qrCodeAppVersion, @NonNull AppCompatImageView qrCodeBackBtn,
      @NonNull LinearLayout qrCodeContainer, @NonNull AppCompatImageView qrCodeContent,
      @NonNull FrameLayout qrCodeContentContainer, @NonNull AppCompatTextView qrCodeDescription,
      @NonNull AppCompatTextView qrCodeHeader, @NonNull PolicyAndAgreementView qrCodePolicy,
      @NonNull RelativeLayout qrCodeRoot) {
    this.rootView = rootView;
    this.qrCodeAppVersion = qrCodeAppVersion;
    this.qrCodeBackBtn = qrCodeBackBtn;
    this.qrCodeContainer = qrCodeContainer;
    this.qrCodeContent = qrCodeContent;
    this.qrCodeContentContainer = qrCodeContentContainer;
    this.qrCodeDescription = qrCodeDescription;
    this.qrCodeHeader = qrCodeHeader;
    this.qrCodePolicy = qrCodePolicy;
    this.qrCodeRoot = qrCodeRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and the view is attached by hand below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the view that was missing,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.qr_code_app_version;
      AppCompatTextView qrCodeAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeAppVersion == null) {
        break missingId;
      }

      id = R.id.qr_code_back_btn;
      AppCompatImageView qrCodeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBackBtn == null) {
        break missingId;
      }

      id = R.id.qr_code_container;
      LinearLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_content;
      AppCompatImageView qrCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContent == null) {
        break missingId;
      }

      id = R.id.qr_code_content_container;
      FrameLayout qrCodeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContentContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_description;
      AppCompatTextView qrCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDescription == null) {
        break missingId;
      }

      id = R.id.qr_code_header;
      AppCompatTextView qrCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeHeader == null) {
        break missingId;
      }

      id = R.id.qr_code_policy;
      PolicyAndAgreementView qrCodePolicy = ViewBindings.findChildViewById(rootView, id);
      if (qrCodePolicy == null) {
        break missingId;
      }

      // No lookup is made for qrCodeRoot, because it is the root view itself; the cast reuses
      // rootView. A root that is not a RelativeLayout throws ClassCastException here, before the
      // constructor runs.
      RelativeLayout qrCodeRoot = (RelativeLayout) rootView;

      return new FragmentQrCodeBinding((RelativeLayout) rootView, qrCodeAppVersion, qrCodeBackBtn,
          qrCodeContainer, qrCodeContent, qrCodeContentContainer, qrCodeDescription, qrCodeHeader,
          qrCodePolicy, qrCodeRoot);
    }
    // For example, a missing description yields "Missing required view with ID:
    // <package>:id/qr_code_description", since getResourceName returns the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
