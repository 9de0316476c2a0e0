/*
 * Lists app setting names, each carrying its string in key. The keys mix lower and upper camel
 * case, such as supportLink and PrivacyPolicyRuUrl, so a new entry's string must be copied exactly
 * rather than derived from the constant name.
 */
package io.zalvaro.android.core.data

enum class AppSettingsKey(val key: String) {
    SUPPORT_LINK("supportLink"),
    /**
     * Links, policies and instructions mostly come in RU and EN pairs, but AGREEMENT has no RU
     * suffix and only an EN variant beside it.
     */
    BUY_LINK_RU("buyLinkRu"),
	BUY_LINK_EN("buyLinkEn"),
    PAYMENTS_ENDPOINT_HOST("paymentsEndpointHost"),
    AGREEMENT("agreement"),
    AGREEMENT_EN("agreementEn"),
    PRIVACY_POLICY_RU("PrivacyPolicyRuUrl"),
	PRIVACY_POLICY_EN("PrivacyPolicyEnUrl"),
    BETA_INSTRUCTION_RU("betaInstructionRu"),
    BETA_INSTRUCTION_EN("betaInstructionEn"),
    CHANGE_SERVER_INSTRUCTION("changeServerInstruction"),
    FREE_DAYS_LINK("freeDaysLink"),
    FORGOT_PASS_URL("forgotPassUrl"),
	BASE_VPN_DOMAIN_URL("BaseVpnDomainUrl"),
	SS_INSTRUCTION_RU("ssInstructionRu"),
	SS_INSTRUCTION_EN("ssInstructionEn"),
	SHOW_EXTRA_KEY("ShowExtraKey"),
	CHANGE_SERVER_IS_DISABLED("ChangeServerIsDisabled"),
	CHANGE_LOCATION_IS_DISABLED("ChangeLocationIsDisabled"),
	DEFAULT_SERVER_LOCATION("DefaultServerLocation"),
	DEFAULT_SS_RU_LOCATION("DefaultSsRuLocation"),
	DEFAULT_SS_EU_LOCATION("DefaultSsEuLocation"),
}
