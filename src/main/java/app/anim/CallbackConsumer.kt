/*
 * Keeps one VideoPlayer per list position, with a per-position playing flag and a per-position
 * integer mode. play is the only way a player gets registered, and only when its cacheVideoUri is
 * non-null. stop, resume, stopAll and releaseAll then act on the registered players and update the
 * flags. The scroll callbacks only log the horizontal delta.
 */
package app.anim

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import app.analytics.event.AppLogger
import app.analytics.event.Logger

class CallbackConsumer : RecyclerView.OnScrollListener() {

    companion object

    private var mCurrentPosition=0

    /**
     * Missing keys read as false, so play treats a position it has never seen as not playing.
     */
    private val playingStates= SparseBooleanArray()
    private val players= SparseArray<VideoPlayer>()

    private val modes= SparseIntArray()

    /**
     * Players stay registered, so resume can restart any of them afterwards.
     */
    fun stopAll(){
        val count= players.size()
        for (i in 0 until count){
            val key=players.keyAt(i)
            players.valueAt(i).stop()
            playingStates.put(key,false)
        }
    }


    fun currentPlayingStates(): SparseBooleanArray {
        return playingStates
    }

    fun setMode(position:Int,mode: Int){
        modes.put(position,mode)
    }

    fun getMode(position: Int): Int {
        // Unset positions read as 1; after setMode(3, 2), getMode(3) gives 2 and getMode(4) gives
        // 1.
        return modes[position,1]
    }

    fun stop(position:Int,release: Boolean=true){
        val player=players.get(position)
        if (playingStates[position]){
        }
        if (player!=null){
            player.stop()
            // With release false the player stays registered for resume; otherwise it is removed,
            // and a later resume returns early.
            if (release){
                player.release()
                players.remove(position)
            }
            playingStates.put(position,false)
        }
    }

    fun getView(position: Int): VideoPlayer? {
        return players.get(position)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        AppLogger.getInstance().debug("dx = $dx")
    }


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

    }

    /**
     * Modes are kept; only players and flags are cleared.
     */
    fun releaseAll(){
        val count= players.size()
        for (i in 0 until count){
            val key=players.keyAt(i)
            players.valueAt(i).release()
        }
        playingStates.clear()
        players.clear()
    }

    fun resume(position: Int){
        if (players[position]==null) return
        players[position].start()
        playingStates.put(position,true)
    }


    fun play(position: Int,v: VideoPlayer,url:String,stopOtherOrigin:Boolean=true) {
        // A repeated call for a playing position is a no-op, even with a different player or url.
        if (playingStates[position]){
            return
        }

        Logger.log("LCViewPagerPlayerListControl","start--" +
                " position = $position 是否正在播放 ${playingStates[position]}" +
                " v.cacheVideoUri = ${v.cacheVideoUri}" +
                " url = $url")

        // With a null cacheVideoUri nothing is registered or flagged.
        if (v.cacheVideoUri != null) {
            // Without stopOtherOrigin the url is never applied.
            if (stopOtherOrigin){
                v.setDataSource(UrlDataSource(url))
            }
            v.start() // 在这里才真正的开始播放
            playingStates.put(position,true)
            players.put(position,v)
            mCurrentPosition=position
        }
    }

}
