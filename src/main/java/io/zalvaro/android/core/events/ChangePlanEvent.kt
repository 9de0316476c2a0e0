/*
 * Sealed set of events for the change-plan flow: load requests for plan data or the app language,
 * user clicks, load results, and signals to show or hide loading and dialogs. Because the class is
 * sealed, a Kotlin `when` over these events can be exhaustive, so adding a subclass forces every
 * such `when` to handle it.
 */
package io.zalvaro.android.core.events

import android.app.Activity
import io.zalvaro.android.core.data.ui.ChangeSubscriptionData
import io.zalvaro.android.core.data.ui.SubscriptionItem
import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.data.ui.ZalvaRoInfo

sealed class ChangePlanEvent {
    data class Error(val error: String) : ChangePlanEvent()

    data class ErrorRes(val error: Int) : ChangePlanEvent()
    data class LoadChangeSubsData(val subscriptionId: String) : ChangePlanEvent()

    data class PlanClick(val subscriptionItem: SubscriptionItem) : ChangePlanEvent()
    data class SelectSubscription(val subscriptionItem: SubscriptionItem) : ChangePlanEvent()

    data class LoadDataSuccess(val data: ChangeSubscriptionData) : ChangePlanEvent()

    data class LoadDataFailure(val error: String) : ChangePlanEvent()

    /**
     * Holds an Activity reference, so any code that keeps this event beyond the activity's
     * lifetime also keeps that activity reachable.
     */
    data class NextClick(val activity: Activity) : ChangePlanEvent()

    data object OpenSubscriptionsOffer : ChangePlanEvent()
    data object HideLoading : ChangePlanEvent()
    data object SubscriptionSuccessfullyChanged : ChangePlanEvent()
    data object ShowChangePlanErrorDialog : ChangePlanEvent()
    data object ShowChangePlanUnavailableDialog : ChangePlanEvent()
    data object WriteToSupport : ChangePlanEvent()

    data object LoadAppLanguage : ChangePlanEvent()
    data class AppLanguageReady(val appLanguage: AppLanguage) : ChangePlanEvent()
    /**
     * Same request as LoadChangeSubsData, with the whole subscription the screen was opened for.
     */
    data class LoadChangeSubsDataForSubscription(val subscription: SubscriptionItem) : ChangePlanEvent()
    data object ShowLoading : ChangePlanEvent()
    data class ShowConfirmationDialog(val info: ZalvaRoInfo) : ChangePlanEvent()
}
