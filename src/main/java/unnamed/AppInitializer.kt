package unnamed

import android.app.Application
import android.content.Context
import com.selrolix.dalsaren.play.cache.VideoCacheManager

/**
 * The start-up work that waits for the privacy agreement. The SDKs are set up by
 * HomeActivity.initTracking; what is left here is the video preload cache.
 */
class AppInitializer {
    fun initialize(context: Context) {
        VideoCacheManager.initPreload(context.applicationContext as Application)
    }
}
