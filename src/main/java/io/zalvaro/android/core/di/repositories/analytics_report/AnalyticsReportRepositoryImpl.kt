/*
 * Implements every event method of AnalyticsReportRepository, and every override body is empty.
 * Each call therefore returns at once with no side effect, whatever arguments are passed,
 * including empty strings or zero counts. Dagger builds the class through its @Inject constructor
 * and supplies the AnalyticsRepository held in analyticsRepository. The overrides appear in a
 * different order from the interface, but Kotlin matches them by name and signature, so their
 * order carries no meaning.
 */
package io.zalvaro.android.core.di.repositories.analytics_report

import io.zalvaro.android.core.data.ui.analytics.AnalyticsAuthByKeyPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsGoToWebPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsMenuOptionClickType
import io.zalvaro.android.core.data.ui.analytics.AnalyticsPaymentSuccessActionType
import io.zalvaro.android.core.data.ui.analytics.AnalyticsSwitchToAnotherSubscriptionPlace
import io.zalvaro.android.core.data.ui.analytics.AnalyticsWriteToSupportPlace
import io.zalvaro.android.core.di.repositories.analytics.AnalyticsRepository

import java.util.HashMap

import javax.inject.Inject

class AnalyticsReportRepositoryImpl @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : AnalyticsReportRepository {

    override fun logAddSubscriptionByKeyClick() {
    }

    override fun logAddSubscriptionByKeyConfirmationClick() {
    }

    override fun logAuthByEmailClick() {
    }

    override fun logAuthByEmailError() {
    }

    override fun logAuthByEmailLoginClick() {
    }

    /**
     * The parameter is named from here but place in the interface. Kotlin allows this with a
     * warning, and a named argument must use the name declared by the type the call is made
     * through.
     */
    override fun logAuthByKeyClick(from: AnalyticsAuthByKeyPlace) {
    }

    override fun logAuthByKeyError() {
    }

    override fun logCancelSubscriptionClick() {
    }

    override fun logCancelSubscriptionConfirmationClick() {
    }

    override fun logChangeAuthToByEmail() {
    }

    override fun logChangePaymentTypeClick() {
    }

    override fun logChangePlanActionClick(isSuccess: Boolean) {
    }

    override fun logChangePlanClick() {
    }

    /**
     * duration and price arrive as already formatted strings; nothing here parses or checks them.
     */
    override fun logChangePlanSubscriptionClick(duration: String, price: String) {
    }

    override fun logDeleteAccount() {
    }

    override fun logDeleteAccountConfirmation() {
    }

    override fun logEmailSupport() {
    }

    override fun logForgotCredsOnboarding() {
    }

    override fun logForgotPassword() {
    }

    /**
     * The same renaming applies here: the parameter is from in this class and place in the
     * interface.
     */
    override fun logGoToWeb(from: AnalyticsGoToWebPlace) {
    }

    override fun logLoginFromForgotCredsOnboarding() {
    }

    override fun logLoginOnboarding() {
    }

    override fun logLogOut() {
    }

    override fun logLogOutConfirmation() {
    }

    override fun logMainChangePlan() {
    }

    override fun logMainChangePlanNoTraffic() {
    }

    override fun logMainReload() {
    }

    override fun logNewSubscriptionNextClick() {
    }

    override fun logNewSubscriptionPayClick() {
    }

    override fun logNewSubscriptionPaymentResult(isSuccess: Boolean) {
    }

    override fun logNewSubscriptionServerClick(plansCount: Int) {
    }

    override fun logProfileChangePassword() {
    }

    override fun logSelectAnotherSubscriptionFromList() {
    }

    override fun logShareKeyClick() {
    }

    override fun logStartAfterPaymentClick(actionType: AnalyticsPaymentSuccessActionType) {
    }

    override fun logSubscriptionEditClick() {
    }

    override fun logSubscriptionEditSaveClick() {
    }

    override fun logSubscriptionManageClick() {
    }

    /**
     * Here from matches the interface's own parameter name, so named arguments work the same
     * through either type.
     */
    override fun logSwitchToAnotherSubscription(from: AnalyticsSwitchToAnotherSubscriptionPlace) {
    }

    override fun logVpnConnectionError() {
    }

    override fun logVpnOn() {
    }

    override fun logVpnOff() {
    }

    override fun logVpnRetry() {
    }

    /**
     * The interface declares this parameter as place; calls made through AnalyticsReportRepository
     * must name it that way.
     */
    override fun logWriteToSupportClick(from: AnalyticsWriteToSupportPlace) {
    }

    override fun logNewSubscriptionAllPlansClick() {
    }

    override fun logNewSubscriptionPlanClick(duration: String, price: String) {
    }

    override fun logFaqQuestionClick(faqTitle: String) {
    }

    override fun logMenuClick() {
    }

    override fun logMenuOptionClick(clickType: AnalyticsMenuOptionClickType) {
    }

    /**
     * The map is neither stored nor read, so changes a caller makes to it afterwards have no
     * effect here.
     */
    override fun setUserInfo(items: HashMap<String, String>) {
    }

    override fun logTrialLogin() {
    }

    override fun logTrialConfirmed() {
    }

    override fun logSeeAllPlans() {
    }

    override fun logNewAccountTrial() {
    }

    override fun logStartUsing() {
    }

    override fun logPushEnabled() {
    }

    override fun logPushEnabledConfirmed() {
    }

    override fun logCreateAccountStart() {
    }

    override fun logCreateAccountEmailInput() {
    }

    override fun logCreateAccountGetCode() {
    }

    override fun logCreateAccountSendCodeClick() {
    }

    override fun logCreateAccountPasswordsSet() {
    }

    override fun logCreateAccountFinished() {
    }

    override fun logStartFreeTrial(period: String) {
    }

    /**
     * result is accepted as any string, including an empty one, and is ignored like every other
     * argument in this class.
     */
    override fun logCreateAccountSendCode(result: String) {
    }
}
