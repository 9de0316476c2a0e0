package io.zalvaro.android.core.data.ui

import java.io.Serializable

/**
 * Implements Serializable so it can be passed whole, but every field must also be serializable:
 * the three date fields are typed Any, so whatever object is stored there must be Serializable too
 * or serialization fails at runtime.
 */
data class SubscriptionItem(
    // Начало следующего периода
    val nextTransactionDate: Any,
    // Время начала периода подписки
    val startDate: Any,
    // Окончание периода подписки, отвечает за то, истекла ли подписка по дате или нет
    val endDate: Any,
    val regionCode: String,
    val gate: String,
    val customName: String,
    val id: String,
    val subId: Int,
    val sum: Double,
    val currencySymbol: String,
    val monthNumPeriod: Int,
    val isHanging: Boolean,
    val dataLimit: Int,
    val availableTraffic: Int? = null,
    val tariffId: Int,
    val buyTitle: String,
    val androidBuyTitle: String,
    val buySubTitle: String,
    val isHighlighted: Boolean,
    val googleSubsIds: List<GoogleSubsId>,
    val googlePriceData: GooglePriceData? = null,
    /**  Если type == ServerRotation.MANY_SERVERS, то дальше список серверов*/
    val serverLocationType: Int,
    val servers: List<ServerInfo>,
    val isSelected: Boolean = false,
    val isUnlimited: Boolean = false,
    /** How many more times the server location may be changed. */
    val availableTransfersCount: Int = 0,
) : Serializable {

    /** Paid through Google Play (gate "googlepay"), as opposed to the other payment gates. */
    val isGooglePay: Boolean
        get() = gate == GATE_GOOGLE_PAY

    companion object {
        private const val GATE_GOOGLE_PAY = "googlepay"

        /**
         * Placeholder with sentinel values: subId and serverLocationType are -1, strings and lists
         * are empty, sum and dates carry no data. Callers should test subId == -1 rather than rely
         * on fields like id being empty.
         */
        fun createEmpty(): SubscriptionItem {
            // availableTraffic and buySubTitle-like optional fields keep their defaults here;
            // isSelected is passed explicitly as false, matching its default.
            return SubscriptionItem(
                endDate = Any(),
                startDate = Any(),
                nextTransactionDate = Any(),
                id = "",
                subId = -1,
                isHanging = false,
                regionCode = "",
                buyTitle = "",
                buySubTitle = "",
                customName = "",
                monthNumPeriod = 0,
                sum = 0.0,
                currencySymbol = "",
                serverLocationType = -1,
                tariffId = 0,
                isHighlighted = false,
                gate = "",
                googleSubsIds = emptyList(),
                dataLimit = 0,
                googlePriceData = null,
                servers = emptyList(),
                androidBuyTitle = "",
                isSelected = false
            )
        }
    }
}
