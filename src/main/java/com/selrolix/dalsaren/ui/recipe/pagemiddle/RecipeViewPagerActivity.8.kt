/*
 * Holds the state and launch helpers for an immersive screen that pages through recipes over a
 * bottom sheet, a bottom bar and a loading overlay. Its view-backed members and models are created
 * on demand rather than at construction, and the nested argument type carries a recipe id, an
 * image URL and a video URL through a Parcel. The companion builds the launch intent: a bundle
 * with a one-item recipe list, the recipe id and a flow id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.BubbleLayout
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCCollapsibleBottomBar

class RecipeViewPagerActivity : ImmersiveActivity() {

    private val shareViewModel: RecipeShareViewModel by viewModels()
    private val recyclerView: RecyclerView by bindView(R.id.trending_recycler_view)
    private val titleView: TextView by bindView(R.id.recipe_detail_title)
    private val contentView: View by bindView(R.id.detail_view_content)
    private val imageContainer: FrameLayout by bindView(R.id.recipe_detail_image_container)
    private val videoContainer: FrameLayout by bindView(R.id.recipe_detail_video_container)
    private val playerContainer: FrameLayout by bindView(R.id.recipe_detail_player_container)
    private val backgroundView: View by bindView(R.id.recipe_detail_background_image)
    private val shadowView: View by bindView(R.id.recipe_view_pager_shadow)
    private val pagerRecyclerView: RecyclerView by bindView(R.id.view_pager)
    private val loadingContainer: FrameLayout by bindView(R.id.circle_loading_layout)
    private val progressBar: ProgressBar by bindView(R.id.circle_loading_progress_bar)
    private val overlayView: View by bindView(R.id.recipe_view_pager_layout_overlay)
    private val bubbleLayout: BubbleLayout by bindView(R.id.layout_bubble)
    private val subtitleView: TextView by bindView(R.id.recipe_detail_subtitle)
    private val recipeViewPagerLayout: RecipeViewPagerLayout by bindView(R.id.recipe_view_pager_layout)
    private val bottomBar: LCCollapsibleBottomBar by bindView(R.id.recipe_detail_bottom_bar)
    /**
     * Starts as "-1", the same value intent() uses when no flow id is passed.
     */
    private var flowId: String? = "-1"
    /**
     * LazyThreadSafetyMode.NONE builds the menu without locking, so the first read must come from
     * a single thread.
     */
    private val discoveryMenu: DiscoveryMenu by lazy(LazyThreadSafetyMode.NONE) {
        createDiscoveryMenu()
    }
    private val highlight: Wwwwwwwwwwwwwww by lazy(LazyThreadSafetyMode.NONE) {
        Wwwwwwwwwwwwwww(this)
    }

    /**
     * BottomSheetBehavior.from throws if the view's layout params carry no BottomSheetBehavior.
     * This must not be read before the content view containing parent_fragment is set.
     */
    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.parent_fragment))
    }

    private val recipeViewPagerState: RecipeViewPagerState by lazy {
        RecipeViewPagerState(this)
    }

    private val recipeList: RecipeListViewModel by lazy {
        RecipeListViewModel(this)
    }

    /**
     * Read once and cached, so a 2400 px tall display keeps reporting 2400 even after a later size
     * change.
     */
    private val screenHeight: Int by lazy {
        resources.displayMetrics.heightPixels
    }

    private val discoveryParentFragment: DiscoveryParentFragment by lazy {
        DiscoveryParentFragment()
    }

    class RecipeViewPagerActivityArgs(val recipeId: String, val recipeImageUrl: String, val videoUrl: String) :
        Parcelable {
        /**
         * Returns 0 because none of the three fields holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order of id, image URL, then video URL must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recipeId)
            parcel.writeString(recipeImageUrl)
            parcel.writeString(videoUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RecipeViewPagerActivityArgs> = ArgsCreator()
        }

        class ArgsCreator : Parcelable.Creator<RecipeViewPagerActivityArgs> {
            /**
             * The !! asserts are satisfied because writeToParcel only writes the three non-null
             * constructor strings.
             */
            override fun createFromParcel(parcel: Parcel): RecipeViewPagerActivityArgs =
                RecipeViewPagerActivityArgs(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<RecipeViewPagerActivityArgs?> =
                arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * With no flow id given, the extras carry "-1", matching the activity's default.
         */
        fun intent(context: Context, recipeId: String, flowId: String = "-1"): Intent {
            return Intent(context, RecipeViewPagerActivity::class.java).apply {
                putExtras(buildExtras(recipeId, flowId))
            }
        }

        /**
         * For recipeId "42" and flowId "7", the bundle holds recipe_list with one ViewPagerRecipe
         * around an empty recipe whose id is "42", plus recipe_id "42" and flow_id "7".
         */
        fun buildExtras(recipeId: String, flowId: String): Bundle = Bundle().apply {
            putParcelableArrayList(
                "recipe_list",
                arrayListOf(
                    ViewPagerRecipe(Recipe.empty().copy(id = recipeId))
                )
            )
            putString("recipe_id", recipeId)
            putString("flow_id", flowId)
        }
    }

}
