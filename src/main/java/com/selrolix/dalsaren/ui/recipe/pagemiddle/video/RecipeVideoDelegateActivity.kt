/*
 * Forwards every launch of this screen to RecipeViewPagerActivity and then closes itself, drawing
 * no content of its own. The recipe id comes from the intent's data URI when one is present,
 * matched against two URL patterns. Otherwise it comes from the VideoFragmentArgs parcel. Before
 * forwarding, a video type of 0 or 1 is chosen at random and saved in VideoTypeStore, but only if
 * none is stored yet. The companion builders all put their args under the extra key
 * "lc_baseactivity_args".
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import app.common.core.BaseActivity
import app.common.core.log.Logger
import app.common.core.store.video.VideoTypeStore

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment.VideoFragmentArgs

class RecipeVideoDelegateActivity : BaseActivity() {
    val args: VideoFragmentArgs by actArgs()
    @JvmField
    var type = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background keeps this pass-through activity from flashing anything
        // on screen before it finishes.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The deep-link path wins over the parcelled args, and args is never read on this path.
        if(intent.data != null){
            val dataStr = intent?.data?.toString().orEmpty()
            Logger.debug("RecipeViewPagerActivity", "dataStr = $dataStr")
            // Take the recipe id from the deep link, trying the second host if the first one does not match
            var recipeId = Regex("video\\.homekitchen\\.example/recipe/(\\d+)")
                    .find(dataStr)
                    ?.groupValues
                    ?.let {
                        // groupValues holds the whole match at index 0 and the digits at index 1,
                        // so ".../recipe/4521" yields "4521".
                        if(it.size>1){
                            it[1]
                        }else{
                            ""
                        }
                    }.orEmpty()
            // If neither pattern matches, recipeId stays empty and the pager is still opened with
            // "".
            if(recipeId.isEmpty()){
                recipeId = Regex("quickmeals\\.example/recipe/(\\d+)")
                        .find(dataStr)
                        ?.groupValues
                        ?.let {
                            if(it.size>1){
                                it[1]
                            }else{
                                ""
                            }
                        }.orEmpty()
            }
            // Pick a random video type once if none has been stored yet
            if(VideoTypeStore.getType() == -1){
                // Math.random() returns a value in [0, 1), so each type has about a one-in-two
                // chance; once stored, later launches keep it and the field stays -1.
                type = if(Math.random() >= 0.5) 1 else 0
                VideoTypeStore.setType(type)
            }
            openRecipePager(recipeId)
            // Finishing right after starting the pager keeps this activity out of the back stack;
            // the return skips the args path below.
            finish()
            return
        }
        if(VideoTypeStore.getType() == -1){
            type = if(Math.random() >= 0.5) 1 else 0
            VideoTypeStore.setType(type)
        }
        openRecipePager(args.recipeId)
        finish()
    }

    fun openRecipePager(recipeId: String) {
        startActivity(
                RecipeViewPagerActivity.openRecipeOf(this, recipeId)
        )
    }

    companion object {
        fun createIntent(context: Context, id: String): Intent =
            Intent(context,
                    RecipeVideoDelegateActivity::class.java).also {
                // Wraps the bare id with autoPlay set to false.
                it.putExtra("lc_baseactivity_args", VideoFragmentArgs(
                        recipeId = id,
                        autoPlay = false
                ))
            }

        fun createIntent(context: Context, args: VideoFragmentArgs): Intent =
            Intent(context,
                    RecipeVideoDelegateActivity::class.java).also {
                it.putExtra("lc_baseactivity_args", args)
            }

        /**
         * Gives the same args under the same key, but as a Bundle instead of an Intent.
         */
        fun generateBundle(recipeId: String): Bundle =
            Bundle().also {
                it.putParcelable("lc_baseactivity_args",
                        VideoFragmentArgs(
                                recipeId = recipeId,
                                autoPlay = false
                        )
                )
            }
    }
}
