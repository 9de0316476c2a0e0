/*
 * Binds the views of R.layout.fragment_select_server to typed fields: the close control, the
 * loaders, the current-plan view and titles, the description and payment texts, the dialog, the
 * notification, the pay button and the containers. inflate builds the tree and passes it to bind.
 * bind looks up fourteen ids under the root in a fixed order and builds the binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first id that is absent. Unlike
 * a binding rooted in a RelativeLayout, this root must be a FrameLayout, and the RelativeLayout
 * field is a separate child found by id.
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
import io.zalvaro.android.core.views.CurrentSubscriptionView;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.SubscriptionOfferLoadingView;
import io.zalvaro.android.core.views.common.CommonDialogView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;

public final class FragmentSelectServerBinding implements ViewBinding {
  /**
   * Root typed as FrameLayout, and getRoot returns that narrower type. It is a different object
   * from selectServerRootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView selectServerClose;

  @NonNull
  public final LoadingView selectServerCommonLoadingView;

  @NonNull
  public final CurrentSubscriptionView selectServerCurrentPlan;

  @NonNull
  public final AppCompatTextView selectServerCurrentPlanTitle;

  @NonNull
  public final AppCompatTextView selectServerDescription;

  @NonNull
  public final PolicyAndAgreementView selectServerDescriptionPay;

  @NonNull
  public final CommonDialogView selectServerDialog;

  @NonNull
  public final AppCompatTextView selectServerMorePlansTitle;

  @NonNull
  public final NotificationView selectServerNotificationView;

  @NonNull
  public final SelectableCommonButtonView selectServerPay;

  /**
   * A RelativeLayout found by its own id under the root, not the root itself. Code that wants the
   * outermost view must use getRoot instead.
   */
  @NonNull
  public final RelativeLayout selectServerRootContainer;

  @NonNull
  public final LinearLayout selectServerServersContainer;

  @NonNull
  public final AppCompatTextView selectServerTitle;

  @NonNull
  public final SubscriptionOfferLoadingView subscriptionOfferLoading;

  /**
   * Private so that instances come only from bind, after each of the fourteen views has been
   * checked for null.
   */
  private FragmentSelectServerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView selectServerClose,
      @NonNull LoadingView selectServerCommonLoadingView,
      @NonNull CurrentSubscriptionView selectServerCurrentPlan,
      @NonNull AppCompatTextView selectServerCurrentPlanTitle,
      @NonNull AppCompatTextView selectServerDescription,
      @NonNull PolicyAndAgreementView selectServerDescriptionPay,
      @NonNull CommonDialogView selectServerDialog,
      @NonNull AppCompatTextView selectServerMorePlansTitle,
      @NonNull NotificationView selectServerNotificationView,
      @NonNull SelectableCommonButtonView selectServerPay,
      @NonNull RelativeLayout selectServerRootContainer,
      @NonNull LinearLayout selectServerServersContainer,
      @NonNull AppCompatTextView selectServerTitle,
      @NonNull SubscriptionOfferLoadingView subscriptionOfferLoading) {
    this.rootView = rootView;
    this.selectServerClose = selectServerClose;
    this.selectServerCommonLoadingView = selectServerCommonLoadingView;
    this.selectServerCurrentPlan = selectServerCurrentPlan;
    this.selectServerCurrentPlanTitle = selectServerCurrentPlanTitle;
    this.selectServerDescription = selectServerDescription;
    this.selectServerDescriptionPay = selectServerDescriptionPay;
    this.selectServerDialog = selectServerDialog;
    this.selectServerMorePlansTitle = selectServerMorePlansTitle;
    this.selectServerNotificationView = selectServerNotificationView;
    this.selectServerPay = selectServerPay;
    this.selectServerRootContainer = selectServerRootContainer;
    this.selectServerServersContainer = selectServerServersContainer;
    this.selectServerTitle = selectServerTitle;
    this.subscriptionOfferLoading = subscriptionOfferLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is used only to derive layout params, and addView below
    // does the attaching. attachToParent true with a null parent fails at that addView call.
    View root = inflater.inflate(R.layout.fragment_select_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectServerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // searched, so the code after the block can name it. The later local String reuses the label's
    // name legally, since labels have their own namespace.
    missingId: {
      id = R.id.select_server_close;
      AppCompatImageView selectServerClose = ViewBindings.findChildViewById(rootView, id);
      if (selectServerClose == null) {
        break missingId;
      }

      id = R.id.select_server_common_loading_view;
      LoadingView selectServerCommonLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (selectServerCommonLoadingView == null) {
        break missingId;
      }

      id = R.id.select_server_current_plan;
      CurrentSubscriptionView selectServerCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (selectServerCurrentPlan == null) {
        break missingId;
      }

      id = R.id.select_server_current_plan_title;
      AppCompatTextView selectServerCurrentPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectServerCurrentPlanTitle == null) {
        break missingId;
      }

      id = R.id.select_server_description;
      AppCompatTextView selectServerDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectServerDescription == null) {
        break missingId;
      }

      id = R.id.select_server_description_pay;
      PolicyAndAgreementView selectServerDescriptionPay = ViewBindings.findChildViewById(rootView, id);
      if (selectServerDescriptionPay == null) {
        break missingId;
      }

      id = R.id.select_server_dialog;
      CommonDialogView selectServerDialog = ViewBindings.findChildViewById(rootView, id);
      if (selectServerDialog == null) {
        break missingId;
      }

      id = R.id.select_server_more_plans_title;
      AppCompatTextView selectServerMorePlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectServerMorePlansTitle == null) {
        break missingId;
      }

      id = R.id.select_server_notification_view;
      NotificationView selectServerNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (selectServerNotificationView == null) {
        break missingId;
      }

      id = R.id.select_server_pay;
      SelectableCommonButtonView selectServerPay = ViewBindings.findChildViewById(rootView, id);
      if (selectServerPay == null) {
        break missingId;
      }

      // Looked up like any child; if the layout's outer container were also this id, the search
      // under the root would not match the root itself and this check would fail.
      id = R.id.select_server_root_container;
      RelativeLayout selectServerRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectServerRootContainer == null) {
        break missingId;
      }

      id = R.id.select_server_servers_container;
      LinearLayout selectServerServersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectServerServersContainer == null) {
        break missingId;
      }

      id = R.id.select_server_title;
      AppCompatTextView selectServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectServerTitle == null) {
        break missingId;
      }

      // Last lookup. If every earlier id was found and only this one is absent, the error names
      // subscription_offer_loading.
      id = R.id.subscription_offer_loading;
      SubscriptionOfferLoadingView subscriptionOfferLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOfferLoading == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Four arguments are AppCompatTextView,
      // so a swap among them would compile and silently bind the wrong text views. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new FragmentSelectServerBinding((FrameLayout) rootView, selectServerClose,
          selectServerCommonLoadingView, selectServerCurrentPlan, selectServerCurrentPlanTitle,
          selectServerDescription, selectServerDescriptionPay, selectServerDialog,
          selectServerMorePlansTitle, selectServerNotificationView, selectServerPay,
          selectServerRootContainer, selectServerServersContainer, selectServerTitle,
          subscriptionOfferLoading);
    }
    // getResourceName gives the package:type/entry form, for example "Missing required view with
    // ID: <package>:id/select_server_pay" when the pay button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
