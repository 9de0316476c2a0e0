/*
 * Declares the analytics event calls the app can make, one method per event. Most methods take no
 * arguments. The others pass the event's detail as one of these: a place or type value from the
 * analytics data package, a Boolean outcome, an Int count, plain strings, or a map of user
 * properties. Every method returns Unit, so callers get no result or failure signal back.
 */
package io.zalvaro.android.core.di.repositories.analytics_report

import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsGoToWebPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsMenuOptionClickType
import io.zalvaro.android.core.data.ui.analytics.AnalyticsPaymentSuccessActionType
import io.zalvaro.android.core.data.ui.analytics.AnalyticsSwitchToAnotherSubscriptionPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace

import java.util.HashMap

interface AnalyticsReportRepository {

    fun logAddSubscriptionByKeyConfirmationClick()

    fun logCancelSubscriptionClick()

    fun logCancelSubscriptionConfirmationClick()

    fun logChangePaymentTypeClick()

    fun logChangePlanClick()

    fun logDeleteAccount()

    fun logDeleteAccountConfirmation()

    fun logLogOut()

    fun logLogOutConfirmation()

    fun logShareKeyClick()

    fun logSubscriptionEditClick()

    fun logSubscriptionEditSaveClick()

    fun logSubscriptionManageClick()

    /**
     * Named-argument calls made through this interface must use place, whatever name an
     * implementation gives the parameter.
     */
    fun logWriteToSupportClick(place: AnalyticsWriteToSupportPlace)


    fun logAddSubscriptionByKeyClick()

    fun logAuthByEmailClick()

    fun logAuthByEmailError()

    fun logAuthByEmailLoginClick()

    fun logAuthByKeyClick(place: AnalyticsAuthByKeyPlace)

    fun logAuthByKeyError()

    fun logChangeAuthToByEmail()

    /**
     * isSuccess carries the outcome within one event rather than through separate success and
     * failure methods. logNewSubscriptionPaymentResult follows the same shape.
     */
    fun logChangePlanActionClick(isSuccess: Boolean)

    /**
     * duration and price are both String, so swapping them at a call site still compiles. Naming
     * the arguments keeps them in order; logNewSubscriptionPlanClick has the same pair.
     */
    fun logChangePlanSubscriptionClick(duration: String, price: String)

    fun logEmailSupport()

    fun logForgotCredsOnboarding()

    fun logForgotPassword()

    fun logGoToWeb(place: AnalyticsGoToWebPlace)

    fun logLoginFromForgotCredsOnboarding()

    fun logLoginOnboarding()

    fun logMainChangePlan()

    fun logMainChangePlanNoTraffic()

    fun logMainReload()

    fun logNewSubscriptionNextClick()

    fun logNewSubscriptionPayClick()

    fun logNewSubscriptionPaymentResult(isSuccess: Boolean)

    /**
     * plansCount is a plain Int; nothing in the signature limits it to zero or above.
     */
    fun logNewSubscriptionServerClick(plansCount: Int)

    fun logProfileChangePassword()

    fun logSelectAnotherSubscriptionFromList()

    fun logStartAfterPaymentClick(actionType: AnalyticsPaymentSuccessActionType)

    fun logSwitchToAnotherSubscription(from: AnalyticsSwitchToAnotherSubscriptionPlace)

    fun logVpnConnectionError()

    fun logVpnOn()

    fun logVpnOff()

    fun logVpnRetry()


    fun logNewSubscriptionAllPlansClick()

    fun logNewSubscriptionPlanClick(duration: String, price: String)

    fun logFaqQuestionClick(faqTitle: String)

    fun logMenuClick()

    fun logMenuOptionClick(clickType: AnalyticsMenuOptionClickType)


    fun logTrialLogin()

    fun logTrialConfirmed()

    fun logSeeAllPlans()

    fun logNewAccountTrial()

    fun logStartUsing()

    fun logPushEnabled()

    fun logPushEnabledConfirmed()

    fun logCreateAccountStart()

    fun logCreateAccountEmailInput()

    fun logCreateAccountGetCode()

    fun logCreateAccountSendCodeClick()

    fun logCreateAccountPasswordsSet()

    fun logCreateAccountFinished()

    fun logStartFreeTrial(period: String)

    /**
     * result is a plain String rather than a dedicated type, so only callers decide which values
     * it takes.
     */
    fun logCreateAccountSendCode(result: String)

    /**
     * Takes java.util.HashMap specifically, so a caller holding a read-only Map must first copy it
     * into a HashMap.
     */
    fun setUserInfo(items: HashMap<String, String>)

}
