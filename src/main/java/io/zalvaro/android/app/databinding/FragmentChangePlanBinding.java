/*
 * Gives typed access to the views of the fragment_change_plan layout, so callers reach each child
 * without looking it up again. Either inflate overload inflates the layout, optionally adds it to
 * a parent, and hands the root to bind. bind looks up every required child by id in a fixed order.
 * It builds the holder only when all of them are found; otherwise it throws, naming the first id
 * that was absent. All fields are final and set once in the private constructor, so a holder stays
 * tied to the single view tree it was bound against.
 */
package io.zalvaro.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.zalvaro.android.app.R;
import io.zalvaro.android.core.views.CurrentSubscriptionView;
import io.zalvaro.android.core.views.LoadingView;
import io.zalvaro.android.core.views.NotificationView;
import io.zalvaro.android.core.views.PolicyAndAgreementView;
import io.zalvaro.android.core.views.SubscriptionDetailsLoadingView;
import io.zalvaro.android.core.views.common.CommonDialogView;
import io.zalvaro.android.television.views.SelectableCommonButtonView;
import io.zalvaro.android.core.views.common.CommonButtonView;

/**
 * Implementing ViewBinding obliges getRoot, which here hands back the layout root that bind
 * received.
 */
public final class FragmentChangePlanBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot replace the root this holder
   * was bound to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView changeSubscriptionBackBtn;

  /**
   * A Guideline is a positioning reference used by ConstraintLayout and draws nothing; it is kept
   * so code can read or move that reference.
   */
  @NonNull
  public final Guideline changeSubscriptionCenterG;

  @NonNull
  public final CurrentSubscriptionView changeSubscriptionCurrentPlan;

  @NonNull
  public final AppCompatTextView changeSubscriptionCurrentPlanTitle;

  @NonNull
  public final AppCompatTextView changeSubscriptionDescription;

  @NonNull
  public final AppCompatTextView changeSubscriptionDescriptionEmptyList1;

  @NonNull
  public final AppCompatTextView changeSubscriptionDescriptionEmptyList2;

  @NonNull
  public final PolicyAndAgreementView changeSubscriptionDescriptionPayMain;

  @NonNull
  public final CommonDialogView changeSubscriptionDialog;

  @NonNull
  public final LinearLayout changeSubscriptionEmptyActions;

  @NonNull
  public final AppCompatTextView changeSubscriptionHeader;

  @NonNull
  public final LoadingView changeSubscriptionLoader;

  @NonNull
  public final SubscriptionDetailsLoadingView changeSubscriptionMainLoader;

  @NonNull
  public final LinearLayout changeSubscriptionMorePlansContainer;

  @NonNull
  public final AppCompatTextView changeSubscriptionMorePlansTitle;

  @NonNull
  public final NotificationView changeSubscriptionNotification;

  @NonNull
  public final SelectableCommonButtonView changeSubscriptionSubscribe;

  @NonNull
  public final LinearLayout changeSubscriptionActions;

  @NonNull
  public final CommonButtonView changeSubscriptionChangePlan;

  /**
   * Private, so bind is the only way to obtain an instance and every instance has passed the null
   * checks. Several parameters share a type (six AppCompatTextView, three LinearLayout), so a
   * reordering here must be mirrored in the call inside bind; the compiler would accept a swap and
   * silently attach the wrong view to a field.
   */
  private FragmentChangePlanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView changeSubscriptionBackBtn, @NonNull Guideline changeSubscriptionCenterG,
      @NonNull CurrentSubscriptionView changeSubscriptionCurrentPlan,
      @NonNull AppCompatTextView changeSubscriptionCurrentPlanTitle,
      @NonNull AppCompatTextView changeSubscriptionDescription,
      @NonNull AppCompatTextView changeSubscriptionDescriptionEmptyList1,
      @NonNull AppCompatTextView changeSubscriptionDescriptionEmptyList2,
      @NonNull PolicyAndAgreementView changeSubscriptionDescriptionPayMain,
      @NonNull CommonDialogView changeSubscriptionDialog,
      @NonNull LinearLayout changeSubscriptionEmptyActions, @NonNull AppCompatTextView changeSubscriptionHeader,
      @NonNull LoadingView changeSubscriptionLoader,
      @NonNull SubscriptionDetailsLoadingView changeSubscriptionMainLoader,
      @NonNull LinearLayout changeSubscriptionMorePlansContainer,
      @NonNull AppCompatTextView changeSubscriptionMorePlansTitle,
      @NonNull NotificationView changeSubscriptionNotification,
      @NonNull SelectableCommonButtonView changeSubscriptionSubscribe,
      @NonNull LinearLayout changeSubscriptionActions,
      @NonNull CommonButtonView changeSubscriptionChangePlan) {
    // Assignments follow a different order than the parameters, which has no effect because each
    // field is written exactly once from its matching parameter.
    this.rootView = rootView;
    this.changeSubscriptionChangePlan = changeSubscriptionChangePlan;
    this.changeSubscriptionActions = changeSubscriptionActions;
    this.changeSubscriptionBackBtn = changeSubscriptionBackBtn;
    this.changeSubscriptionCenterG = changeSubscriptionCenterG;
    this.changeSubscriptionCurrentPlan = changeSubscriptionCurrentPlan;
    this.changeSubscriptionCurrentPlanTitle = changeSubscriptionCurrentPlanTitle;
    this.changeSubscriptionDescription = changeSubscriptionDescription;
    this.changeSubscriptionDescriptionEmptyList1 = changeSubscriptionDescriptionEmptyList1;
    this.changeSubscriptionDescriptionEmptyList2 = changeSubscriptionDescriptionEmptyList2;
    this.changeSubscriptionDescriptionPayMain = changeSubscriptionDescriptionPayMain;
    this.changeSubscriptionDialog = changeSubscriptionDialog;
    this.changeSubscriptionEmptyActions = changeSubscriptionEmptyActions;
    this.changeSubscriptionHeader = changeSubscriptionHeader;
    this.changeSubscriptionLoader = changeSubscriptionLoader;
    this.changeSubscriptionMainLoader = changeSubscriptionMainLoader;
    this.changeSubscriptionMorePlansContainer = changeSubscriptionMorePlansContainer;
    this.changeSubscriptionMorePlansTitle = changeSubscriptionMorePlansTitle;
    this.changeSubscriptionNotification = changeSubscriptionNotification;
    this.changeSubscriptionSubscribe = changeSubscriptionSubscribe;
  }

  /**
   * Returns RelativeLayout rather than plain View, so callers can use layout-specific methods on
   * the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root gets no LayoutParams from a container; callers who
   * need its layout_ attributes honoured should use the three-argument form.
   */
  @NonNull
  public static FragmentChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching LayoutParams, while
    // attachToRoot stays false. With true, inflate would return the parent instead of the layout
    // root, and bind would then look for the children in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_change_plan, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to a holder, inflated or pre-existing, passes through bind and therefore through
    // the same missing-view checks.
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_change_plan and a RelativeLayout.
   * ViewBindings.findChildViewById searches the descendants of rootView, so the children must lie
   * somewhere beneath it rather than be the root itself.
   */
  @NonNull
  public static FragmentChangePlanBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be used for the message.
    int id;
    // Leaving this block with break skips the constructor call and falls through to the throw, so
    // one exit path serves all nineteen checks.
    missingId: {
      // Each step assigns id before the lookup, which is what lets the throw report exactly this
      // id if the view is absent.
      id = R.id.change_subscription_back_btn;
      AppCompatImageView changeSubscriptionBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionBackBtn == null) {
        break missingId;
      }

      id = R.id.change_subscription_center_g;
      Guideline changeSubscriptionCenterG = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionCenterG == null) {
        break missingId;
      }

      id = R.id.change_subscription_current_plan;
      CurrentSubscriptionView changeSubscriptionCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionCurrentPlan == null) {
        break missingId;
      }

      id = R.id.change_subscription_current_plan_title;
      AppCompatTextView changeSubscriptionCurrentPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionCurrentPlanTitle == null) {
        break missingId;
      }

      id = R.id.change_subscription_description;
      AppCompatTextView changeSubscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionDescription == null) {
        break missingId;
      }

      id = R.id.change_subscription_description_empty_list_1;
      AppCompatTextView changeSubscriptionDescriptionEmptyList1 = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionDescriptionEmptyList1 == null) {
        break missingId;
      }

      id = R.id.change_subscription_description_empty_list_2;
      AppCompatTextView changeSubscriptionDescriptionEmptyList2 = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionDescriptionEmptyList2 == null) {
        break missingId;
      }

      id = R.id.change_subscription_description_pay_main;
      PolicyAndAgreementView changeSubscriptionDescriptionPayMain = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionDescriptionPayMain == null) {
        break missingId;
      }

      id = R.id.change_subscription_dialog;
      CommonDialogView changeSubscriptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionDialog == null) {
        break missingId;
      }

      id = R.id.change_subscription_empty_actions;
      LinearLayout changeSubscriptionEmptyActions = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionEmptyActions == null) {
        break missingId;
      }

      // The order of the checks decides which id is reported: if the header and the loader
      // (checked next) are both missing, only change_subscription_header appears in the exception.
      id = R.id.change_subscription_header;
      AppCompatTextView changeSubscriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionHeader == null) {
        break missingId;
      }

      id = R.id.change_subscription_loader;
      LoadingView changeSubscriptionLoader = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionLoader == null) {
        break missingId;
      }

      id = R.id.change_subscription_main_loader;
      SubscriptionDetailsLoadingView changeSubscriptionMainLoader = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionMainLoader == null) {
        break missingId;
      }

      id = R.id.change_subscription_more_plans_container;
      LinearLayout changeSubscriptionMorePlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionMorePlansContainer == null) {
        break missingId;
      }

      id = R.id.change_subscription_more_plans_title;
      AppCompatTextView changeSubscriptionMorePlansTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionMorePlansTitle == null) {
        break missingId;
      }

      id = R.id.change_subscription_notification;
      NotificationView changeSubscriptionNotification = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionNotification == null) {
        break missingId;
      }

      id = R.id.change_subscription_subscribe;
      SelectableCommonButtonView changeSubscriptionSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionSubscribe == null) {
        break missingId;
      }

      // These last two lookups come after the subscribe button, matching their position at the end
      // of the constructor's parameter list.
      id = R.id.change_subscription_actions;
      LinearLayout changeSubscriptionActions = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionActions == null) {
        break missingId;
      }

      id = R.id.change_subscription_change_plan;
      CommonButtonView changeSubscriptionChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (changeSubscriptionChangePlan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even after every child was found.
      return new FragmentChangePlanBinding((RelativeLayout) rootView, changeSubscriptionBackBtn,
          changeSubscriptionCenterG, changeSubscriptionCurrentPlan, changeSubscriptionCurrentPlanTitle,
          changeSubscriptionDescription, changeSubscriptionDescriptionEmptyList1,
          changeSubscriptionDescriptionEmptyList2, changeSubscriptionDescriptionPayMain,
          changeSubscriptionDialog, changeSubscriptionEmptyActions, changeSubscriptionHeader,
          changeSubscriptionLoader, changeSubscriptionMainLoader, changeSubscriptionMorePlansContainer,
          changeSubscriptionMorePlansTitle, changeSubscriptionNotification, changeSubscriptionSubscribe, changeSubscriptionActions, changeSubscriptionChangePlan);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing notification view yields a name ending in id/change_subscription_notification. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled holder is ever returned; a layout missing any required child fails here
    // at bind time rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
