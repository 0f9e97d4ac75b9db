/*
 * Gives callers that expect a () -> PlayerControlView the control view held inside a
 * LanfanPlayerView.
 */
package app.common.ui.util

import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.selrolix.dalsaren.common.LanfanPlayerView

// Reads the private "controller" field of PlayerView via reflection
class LanfanControllerInitializer(private val playerView: LanfanPlayerView) : () -> PlayerControlView {


    override fun invoke(): PlayerControlView {
        // The lookup uses PlayerView because getDeclaredField only sees fields declared by that
        // exact class, not inherited ones.
        val field = PlayerView::class.java.getDeclaredField("controller")
        field.isAccessible = true
        return field.get(playerView) as PlayerControlView
    }
}
