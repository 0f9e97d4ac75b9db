package unnamed

import com.selrolix.dalsaren.play.listener.IPlayerBasic

/** The playback controls of a player (start, pause, seek, sources). */
typealias PlayerBasic = IPlayerBasic
