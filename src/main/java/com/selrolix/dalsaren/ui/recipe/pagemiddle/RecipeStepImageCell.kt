/*
 * Binds a recipe step cell in which a muted, looping video sits under a placeholder image and a
 * play button. Tapping either overlay runs one shared play action. That action shows the spinner
 * and hides the placeholder. It then asks the list control to stop every player and start this one
 * at the row's position. The player callbacks swap the overlays back and forth and keep the item's
 * showPlayButton flag in step with them.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.util.tintDrawable
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.infrastructure.av.core.ILCPlayer
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.util.TrackUtil

class RecipeStepImageCell(private val videoPlayerControl: LCPlayerListControl?) :
    BaseItemProvider<RecipeStepImageItem, BaseViewHolder>() {
    override fun viewType(): Int = 107
    override fun layout(): Int = R.layout.item_recipe_step_image

    override fun convert(helper: BaseViewHolder, item: RecipeStepImageItem, position: Int) {
        val ctx = helper.itemView.context

        val ivPlaceHolder: ImageView = helper.getView(R.id.iv_place_holder)
        val pbLoading: ProgressBar = helper.getView(R.id.pb_loading)
        val ivPlay: ImageView = helper.getView(R.id.iv_play)

        //设置加载视频进度条颜色
        tintDrawable(pbLoading.indeterminateDrawable, Color.LTGRAY)
        // The spinner is hidden on each bind; only the play action shows it, and onStart hides it
        // again.
        pbLoading.visibility = View.GONE

        val player: ExoWrapperView = helper.getView(R.id.exo_player_view)
        player.setLoopMode(true)
        // A null or empty video URL skips setting a source on the player.
        item.video?.videoUrl?.let {
            if (it.isNotEmpty()) {
                player.setCacheVideoUri(it)
            }
        }
        // Mute is applied on every bind, so playback in this cell has no sound.
        player.setMute(true)

        //播放视频事件
        val playVideoFunc = {
            pbLoading.visibility = View.VISIBLE
            ivPlaceHolder.visibility = View.GONE
            videoPlayerControl?.stopAll()
            videoPlayerControl?.start(player, position)
        }

        // Each callback updates item.showPlayButton as well as the views, so a later rebind
        // through convert shows the same overlay state.
        player.setOnPlayListener(object : ILCPlayer.OnPlayListener() {
            override fun onPause(currentPosition: Long) {
                item.showPlayButton = true

                ivPlaceHolder.visibility = View.VISIBLE
                ivPlay.visibility = View.VISIBLE
                // After a pause the whole cell becomes a tap target for the same play action; when
                // videoPlayerControl is null, that action only toggles visibility.
                helper.itemView.setOnClickListener {
                    playVideoFunc()
                }
                player.visibility = View.GONE
            }

            override fun onStart() {
                pbLoading.visibility = View.GONE
                item.showPlayButton = false
                ivPlaceHolder.visibility = View.GONE
                ivPlay.visibility = View.GONE
                player.visibility = View.VISIBLE

                // Tracked on every onStart, using the item's recipe id and step index.
                TrackUtil.trackVideoPlay(item.recipeId, item.index)
            }

            override fun onBuffering() {
                ivPlay.visibility = View.VISIBLE
            }

            override fun onFinish() {
                ivPlay.visibility = View.VISIBLE
            }

            override fun onFirstStart() {}

            override fun onStartInSecond() {}
        })

        item.image?.let {
            ImageLoader.get().load(it.smallRes, ivPlay)
        }

        // Reapplies the stored flag: true (the default) shows the placeholder and the play button,
        // and false (set by onStart) hides both.
        ivPlaceHolder.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE
        ivPlay.visibility = if (item.showPlayButton) View.VISIBLE else View.GONE

        ivPlaceHolder.setOnClickListener {
            playVideoFunc()
        }
        ivPlay.setOnClickListener {
            playVideoFunc()
        }
    }

}
