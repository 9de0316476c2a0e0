/*
 * Binds the view_policy_and_agreement layout, whose root is a LinearLayout holding three text
 * views for privacy policy, subscription description and user agreement. The inflate overloads
 * create the tree and call bind. bind resolves each text view by id in alphabetical field order
 * and throws, naming the id, at the first one absent. When all three are found, it builds a
 * binding whose fields never change.
 */
package io.zalvaro.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.core.R;

public final class ViewPolicyAndAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView paaPrivacyPolicy;

  @NonNull
  public final AppCompatTextView paaSubscriptionDescription;

  @NonNull
  public final AppCompatTextView paaUserAgreement;

  private ViewPolicyAndAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView paaPrivacyPolicy,
      @NonNull AppCompatTextView paaSubscriptionDescription,
      @NonNull AppCompatTextView paaUserAgreement) {
    this.rootView = rootView;
    this.paaPrivacyPolicy = paaPrivacyPolicy;
    this.paaSubscriptionDescription = paaSubscriptionDescription;
    this.paaUserAgreement = paaUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPolicyAndAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no layout params supplied from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPolicyAndAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value; when
    // attachToParent is true the caller must supply a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_policy_and_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPolicyAndAgreementBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paa_privacy_policy;
      // With privacy policy and user agreement both absent, the message names paa_privacy_policy
      // because it is checked first.
      AppCompatTextView paaPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (paaPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.paa_subscription_description;
      AppCompatTextView paaSubscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (paaSubscriptionDescription == null) {
        break missingId;
      }

      id = R.id.paa_user_agreement;
      AppCompatTextView paaUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (paaUserAgreement == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here, after all lookups have succeeded.
      return new ViewPolicyAndAgreementBinding((LinearLayout) rootView, paaPrivacyPolicy,
          paaSubscriptionDescription, paaUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers catching layout mismatches must catch
    // that type, or ClassCastException for a wrong root or child class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
