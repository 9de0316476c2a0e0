/*
 * Stacks three layers in one Box that all share a single player: the background composable, then
 * the player's own view, then the overlay, each drawn above the ones before it.
 */
package androidx.tv.foundation.media_player

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun MediaPlayerContainer(
    modifier: Modifier = Modifier,
    background: @Composable (MediaPlayer) -> Unit,
    player: MediaPlayer = MediaPlayerContainerDefaults.getExoPlayer(),
    mediaPlayerOverlay: @Composable (MediaPlayer) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        background(player)
        player.PlayerView()
        mediaPlayerOverlay(player)
    }
}
