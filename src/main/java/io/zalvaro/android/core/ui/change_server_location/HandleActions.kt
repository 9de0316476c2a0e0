/*
 * Turns clicks on the change-server-location screen into confirmation events passed to sendEvent.
 * Each branch reads the current subscription's available transfer count and chooses a limit
 * warning at three or fewer, or a regular prompt otherwise. The switch itself runs only when the
 * event's action lambda is invoked: changeServer for the local-server click, changeServerLocation
 * for a location click.
 */
package io.zalvaro.android.core.ui.change_server_location

import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.InfoType
import io.zalvaro.android.core.data.ui.ZalvaRoInfo
import io.zalvaro.android.core.data.ui.ServerLocationInfo
import io.zalvaro.android.core.events.ChangeServerLocationEvent
import io.zalvaro.android.core.ui.change_server_location.actions.ChangeServerLocationActions

internal suspend fun ChangeServerLocationViewModel.processActions(
    action: ChangeServerLocationActions
) {
    when (action) {
        is ChangeServerLocationActions.OnChangeLocalServerClicked -> {

            // Without a loaded subscription the click is ignored and no event is sent.
            val subscription = currentSubscription ?: return
            val availableTransfers = subscription.availableTransfersCount

            // At three or fewer transfers the limit warning's title states the count; for example,
            // 2 selects the plural form for 2 and fills in 2, while 4 falls through to the plain
            // prompt with no title.
            val info = if (availableTransfers <= 3) {
                ChangeServerLocationEvent.Info(
                    ZalvaRoInfo(
                        infoType = InfoType.CHANGE_SERVER_LOCATION_LIMIT,
                        title = appContext.resources.getQuantityString(
                            R.plurals.change_server_dialog_alert_title,
                            availableTransfers,
                            availableTransfers
                        ),
                        action = { changeServer() }
                    )
                )
            } else {
                ChangeServerLocationEvent.Info(
                    ZalvaRoInfo(
                        infoType = InfoType.CHANGE_SERVER_LOCAL,
                        action = { changeServer() }
                    )
                )
            }

            sendEvent(info)
        }
        is ChangeServerLocationActions.OnServerLocationClicked -> {

            // Stored before the subscription check, so the choice stays set even when the early
            // return below skips the event.
            selectedServerLocation = action.serverLocation

            val subscription = currentSubscription ?: return
            val availableTransfers = subscription.availableTransfersCount

            // Same three-transfer threshold as the local-server branch, but here the action calls
            // changeServerLocation.
            val info = if (availableTransfers <= 3) {
                ChangeServerLocationEvent.Info(
                    ZalvaRoInfo(
                        infoType = InfoType.CHANGE_SERVER_LOCATION_LIMIT,
                        title = appContext.resources.getQuantityString(
                            R.plurals.change_server_dialog_alert_title,
                            availableTransfers,
                            availableTransfers
                        ),
                        action = { changeServerLocation() }
                    )
                )
            } else {
                // Above the limit, the prompt names the chosen location, using locationName for
                // both name and uiName.
                ChangeServerLocationEvent.Info(
                    ZalvaRoInfo(
                        infoType = InfoType.CHANGE_SERVER_LOCATION,
                        locationInfo = ServerLocationInfo(
                            code = action.serverLocation.locationCode,
                            name = action.serverLocation.locationName,
                            iconUrl = action.serverLocation.locationIconUrl,
                            uiName = action.serverLocation.locationName
                        ),
                        action = { changeServerLocation() }
                    )
                )
            }

            sendEvent(info)
        }
    }
}
