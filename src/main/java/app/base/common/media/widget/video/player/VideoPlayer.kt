/*
 * Defines a video player: callers set a URI, start and stop playback, release it, and get playback
 * events through added listeners.
 */
package app.base.common.media.widget.video.player

import android.net.Uri

interface VideoPlayer {
    
    /**
     * Subclasses must handle completion, errors and progress; the other callbacks do nothing
     * unless overridden.
     */
    abstract class Listener {
        
        open fun onBuffering() {
        }
        
        abstract fun onComplete()
        
        abstract fun onError()
        
        open fun onFinish() {
        }
        
        abstract fun onProgress(
            progress: Long
        )
        
        open fun onReady() {
        }
        
        open fun onSeek() {
        }
        
        open fun onStart() {
        }
    }
    
    
    fun addListener(listener: Listener)
    
    fun getCacheVideoUri(): String
    
    fun getCurrentUri(): Uri
    
    fun isReady(): Boolean
    
    fun release()
    
    fun setVideoUri(uri: String)
    
    fun start()
    
    fun stop()
}
