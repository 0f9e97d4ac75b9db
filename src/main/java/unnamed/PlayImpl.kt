package unnamed

import com.selrolix.dalsaren.play.impl.IPlayerBasicImpl

/** The playback of an ExoStylePlayerView. */
typealias PlayImpl = IPlayerBasicImpl
