package app.base

import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView

/** Reads a PlayerView's own control view (a private field of ExoPlayer's PlayerView). */
class ControllerInitializer(private val playerView: PlayerView) : () -> PlayerControlView {
    override fun invoke(): PlayerControlView {
        val field = PlayerView::class.java.getDeclaredField("controller")
        field.isAccessible = true
        return field.get(playerView) as PlayerControlView
    }
}
