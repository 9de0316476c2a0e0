/*
 * Binds the views of the trial payment-success layout resource to six typed public fields under a
 * ConstraintLayout top view. Either inflate overload creates the tree and passes its top view to
 * bind, which resolves each id in turn. Only when all six are found does bind hand them to the
 * private constructor. A missing view stops the lookups and raises a NullPointerException carrying
 * that view's resource name, so a broken binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Fields are final and set once, so an instance cannot change which views it refers to after bind
 * returns.
 */
public final class FragmentPaymentSuccessTrialBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so passing a view of another
   * type fails with ClassCastException rather than the missing-id exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView paymentSuccessClose;

  @NonNull
  public final AppCompatTextView paymentSuccessDescription;

  /**
   * First of two LottieAnimationView fields, each bound from its own id; both must be present for
   * bind to succeed.
   */
  @NonNull
  public final LottieAnimationView paymentSuccessLottie;

  @NonNull
  public final LottieAnimationView paymentSuccessLottieLike;

  @NonNull
  public final CommonButtonView paymentSuccessNext;

  @NonNull
  public final AppCompatTextView paymentSuccessTitle;

  /**
   * Private, so callers must go through bind or inflate, which guarantee every argument is
   * non-null.
   */
  private FragmentPaymentSuccessTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView paymentSuccessClose,
      @NonNull AppCompatTextView paymentSuccessDescription,
      @NonNull LottieAnimationView paymentSuccessLottie,
      @NonNull LottieAnimationView paymentSuccessLottieLike,
      @NonNull CommonButtonView paymentSuccessNext, @NonNull AppCompatTextView paymentSuccessTitle) {
    this.rootView = rootView;
    this.paymentSuccessClose = paymentSuccessClose;
    this.paymentSuccessDescription = paymentSuccessDescription;
    this.paymentSuccessLottie = paymentSuccessLottie;
    this.paymentSuccessLottieLike = paymentSuccessLottieLike;
    this.paymentSuccessNext = paymentSuccessNext;
    this.paymentSuccessTitle = paymentSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentSuccessTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, leaving the top view
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated top view itself rather than
    // parent; attaching, if asked for, is done separately just below.
    View root = inflater.inflate(R.layout.fragment_payment_success_trial, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked alphabetically, so payment_success_lottie is tried before
   * payment_success_lottie_like; if both are missing, only the first is named.
   */
  @NonNull
  public static FragmentPaymentSuccessTrialBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.payment_success_close;
      AppCompatImageView paymentSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessClose == null) {
        break missingId;
      }

      id = R.id.payment_success_description;
      AppCompatTextView paymentSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessDescription == null) {
        break missingId;
      }

      id = R.id.payment_success_lottie;
      LottieAnimationView paymentSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessLottie == null) {
        break missingId;
      }

      id = R.id.payment_success_lottie_like;
      LottieAnimationView paymentSuccessLottieLike = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessLottieLike == null) {
        break missingId;
      }

      id = R.id.payment_success_next;
      CommonButtonView paymentSuccessNext = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessNext == null) {
        break missingId;
      }

      id = R.id.payment_success_title;
      AppCompatTextView paymentSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSuccessTitle == null) {
        break missingId;
      }

      // Runs only when none of the six lookups broke out of the block.
      return new FragmentPaymentSuccessTrialBinding((ConstraintLayout) rootView, paymentSuccessClose,
          paymentSuccessDescription, paymentSuccessLottie, paymentSuccessLottieLike,
          paymentSuccessNext, paymentSuccessTitle);
    }
    // Converts the failing int id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
