/*
 * Wraps the subscriptions screen layout so callers get typed references to its thirteen child
 * views without repeated id lookups. Callers get an instance from either inflate overload, which
 * builds the view tree and hands it to bind, or by calling bind on a tree that already exists.
 * bind resolves every child in a fixed order. It either returns a binding whose fields are all set
 * or throws, so a returned instance never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.SubscriptionNameEditView;
import io.zalvaro.android.core.views.common.CommonDialogView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;
import io.zalvaro.android.television.views.SubscriptionAddTvView;
import io.zalvaro.android.television.views.SubscriptionsLoadingTvView;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to RelativeLayout, and it is reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so a held binding keeps these
   * views reachable for as long as the binding itself lives.
   */
  @NonNull
  public final LinearLayout subscriptionsActionButtons;

  @NonNull
  public final SubscriptionAddTvView subscriptionsAddView;

  @NonNull
  public final AppCompatImageView subscriptionsBackBtn;

  @NonNull
  public final SelectableCommonButtonView subscriptionsByNew;

  @NonNull
  public final CommonDialogView subscriptionsDialog;

  @NonNull
  public final FrameLayout subscriptionsEmpty;

  @NonNull
  public final AppCompatTextView subscriptionsHeader;

  /**
   * The unchecked generic return of findChildViewById is cast to RecyclerView at the call site. A
   * view with this id but of another class therefore makes bind throw ClassCastException rather
   * than report it as missing.
   */
  @NonNull
  public final RecyclerView subscriptionsList;

  @NonNull
  public final LoadingView subscriptionsLoader;

  @NonNull
  public final SubscriptionsLoadingTvView subscriptionsMainLoader;

  @NonNull
  public final SubscriptionNameEditView subscriptionsNameEditView;

  @NonNull
  public final NotificationView subscriptionsNotification;

  @NonNull
  public final PolicyAndAgreementView subscriptionsPolicy;

  /**
   * The constructor is private, so bind is the only way to build an instance and the all-found
   * guarantee holds for every binding.
   */
  private FragmentSubscriptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout subscriptionsActionButtons,
      @NonNull SubscriptionAddTvView subscriptionsAddView,
      @NonNull AppCompatImageView subscriptionsBackBtn,
      @NonNull SelectableCommonButtonView subscriptionsByNew,
      @NonNull CommonDialogView subscriptionsDialog, @NonNull FrameLayout subscriptionsEmpty,
      @NonNull AppCompatTextView subscriptionsHeader, @NonNull RecyclerView subscriptionsList,
      @NonNull LoadingView subscriptionsLoader,
      @NonNull SubscriptionsLoadingTvView subscriptionsMainLoader,
      @NonNull SubscriptionNameEditView subscriptionsNameEditView,
      @NonNull NotificationView subscriptionsNotification,
      @NonNull PolicyAndAgreementView subscriptionsPolicy) {
    this.rootView = rootView;
    this.subscriptionsActionButtons = subscriptionsActionButtons;
    this.subscriptionsAddView = subscriptionsAddView;
    this.subscriptionsBackBtn = subscriptionsBackBtn;
    this.subscriptionsByNew = subscriptionsByNew;
    this.subscriptionsDialog = subscriptionsDialog;
    this.subscriptionsEmpty = subscriptionsEmpty;
    this.subscriptionsHeader = subscriptionsHeader;
    this.subscriptionsList = subscriptionsList;
    this.subscriptionsLoader = subscriptionsLoader;
    this.subscriptionsMainLoader = subscriptionsMainLoader;
    this.subscriptionsNameEditView = subscriptionsNameEditView;
    this.subscriptionsNotification = subscriptionsNotification;
    this.subscriptionsPolicy = subscriptionsPolicy;
  }

  /**
   * Returns the same RelativeLayout object on every call, the one whose children the fields point
   * into.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params and returns the
    // inflated root rather than the parent. bind needs that root because it casts it to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as inflating with attachment, while
      // root still refers to the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout and that contains all thirteen ids. Every
   * lookup runs before the root cast.
   */
  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. If both subscriptions_list and
      // subscriptions_loader were absent, only subscriptions_list would appear in the exception,
      // because the first failed check leaves the block.
      id = R.id.subscriptions_action_buttons;
      LinearLayout subscriptionsActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsActionButtons == null) {
        break missingId;
      }

      id = R.id.subscriptions_add_view;
      SubscriptionAddTvView subscriptionsAddView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsAddView == null) {
        break missingId;
      }

      id = R.id.subscriptions_back_btn;
      AppCompatImageView subscriptionsBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsBackBtn == null) {
        break missingId;
      }

      id = R.id.subscriptions_by_new;
      SelectableCommonButtonView subscriptionsByNew = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsByNew == null) {
        break missingId;
      }

      id = R.id.subscriptions_dialog;
      CommonDialogView subscriptionsDialog = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDialog == null) {
        break missingId;
      }

      id = R.id.subscriptions_empty;
      FrameLayout subscriptionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsEmpty == null) {
        break missingId;
      }

      id = R.id.subscriptions_header;
      AppCompatTextView subscriptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsHeader == null) {
        break missingId;
      }

      id = R.id.subscriptions_list;
      RecyclerView subscriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsList == null) {
        break missingId;
      }

      id = R.id.subscriptions_loader;
      LoadingView subscriptionsLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsLoader == null) {
        break missingId;
      }

      id = R.id.subscriptions_main_loader;
      SubscriptionsLoadingTvView subscriptionsMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsMainLoader == null) {
        break missingId;
      }

      id = R.id.subscriptions_name_edit_view;
      SubscriptionNameEditView subscriptionsNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsNameEditView == null) {
        break missingId;
      }

      id = R.id.subscriptions_notification;
      NotificationView subscriptionsNotification = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsNotification == null) {
        break missingId;
      }

      id = R.id.subscriptions_policy;
      PolicyAndAgreementView subscriptionsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPolicy == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. A root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentSubscriptionsBinding((RelativeLayout) rootView, subscriptionsActionButtons,
          subscriptionsAddView, subscriptionsBackBtn, subscriptionsByNew, subscriptionsDialog,
          subscriptionsEmpty, subscriptionsHeader, subscriptionsList, subscriptionsLoader,
          subscriptionsMainLoader, subscriptionsNameEditView, subscriptionsNotification,
          subscriptionsPolicy);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals a layout that does not match this binding, and because it is thrown,
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
