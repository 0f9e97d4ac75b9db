/*
 * Holds the state of an immersive screen that pages through recipes, keeping a list of them, the
 * current one and its position, along with the views, adapters and player controls it works with.
 * Views are bound by id and looked up only on first access. Adapters, player controls, the
 * bottom-sheet behavior and a fragment are created lazily, once each. A companion property holds a
 * default position shared by all instances.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.BubbleLayout
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.av.impl.LCViewPagerPlayerListControl
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCBottomBarSimpleButton
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCCollapsibleBottomBar
import com.selrolix.dalsaren.ui.recipe.RecipeRecyclerAdapter
import com.selrolix.lcactionbar.actionbar.adjustopacity.AOShareButton
import kotterknife.bindView
import java.util.ArrayList

class RecipeViewPagerActivity : ImmersiveActivity(){
    /**
     * Starts empty and stays the same list object, since the reference is val.
     */
    val recipeList: ArrayList<ViewPagerRecipe> = arrayListOf()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentRecipe: ViewPagerRecipe
    private lateinit var noteBarButton: LCBottomBarSimpleButton
    private lateinit var favButton: LCBottomBarSimpleButton
    private lateinit var recipeListViewModel: TagSelectionObserver
    var recipeId: String? = null
    var flowId: String? = null
    private var initPosition: Int = 0
    /**
     * Starts at the first page, index 0.
     */
    var mCurrentPosition = 0
    private var isPageTransitioning = false
    private var isRecipeListReady = false
    private var resumeMillis = 0L
    /**
     * Readable from outside, but only this class can change it.
     */
    var isDarkIconMode: Boolean = false
    private set

    private val shareViewModel: RecipeShareViewModel by viewModels()
    /**
     * Each bindView lookup runs on first access, so these views must not be read before the layout
     * containing their ids is set.
     */
    private val videoRecyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val noteButton by bindView<TextView>(R.id.note_button)
    private val collectButton by bindView<View>(R.id.collect_button)
    private val toolbar by bindView<View>(R.id.toolbar)
    private val toolbarShadowView by bindView<View>(R.id.toolbar_shadow)
    private val closeButton by bindView<FrameLayout>(R.id.back_btn_lay)
    private val shareWXButton by bindView<FrameLayout>(R.id.share_wx)
    private val shareMoreButton by bindView<FrameLayout>(R.id.share_more)
    private val pinView by bindView<ImageView>(R.id.share_pin)
    private val stepRecyclerView by bindView<RecyclerView>(R.id.player_recycler_view)
    private val bottomSheetLayout by bindView<FrameLayout>(R.id.bottom_sheet_lay)
    private val stepProgressBar by bindView<ProgressBar>(R.id.recipe_list_refresh)
    private val stepBankView by bindView<View>(R.id.player_bank_view)
    private val bubbleLayout: BubbleLayout by bindView(R.id.send_bubble_textview)
    private val collectReminderTextView: TextView by bindView(R.id.collect_reminder_info)

    private val recipeViewPagerLayout: RecipeViewPagerLayout by bindView(R.id.recipe_view_pager_layout)
    private val bottomBar: LCCollapsibleBottomBar by bindView(R.id.bottom_bar)
    /**
     * Each lazy value is built on first use and the same instance is returned afterwards.
     */
    private val videoAdapter by lazy { RecipeViewPagerVideoAdapter() }
    private val stepAdapter by lazy { RecipeRecyclerAdapter() }
    private val shareButton by lazy { AOShareButton(this) }
    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheetLayout is a child
     * of a CoordinatorLayout with a BottomSheetBehavior attached, and its first access also
     * triggers the view lookup.
     */
    private val recipeStepsBehavior: BottomSheetBehavior<FrameLayout> by lazy { BottomSheetBehavior.from(bottomSheetLayout) }
    private val videoPlayerControl by lazy { LCViewPagerPlayerListControl(this) }
    private val stepPlayerControl by lazy { LCPlayerListControl(this) }
    /**
     * Resolved to whole pixels for the current display density.
     */
    private val activityMargin by lazy { resources.getDimensionPixelSize(R.dimen.activity_margin) }

    private val discoveryFragment by lazy { DiscoveryParentFragment() }


    companion object {
        /**
         * A mutable static value, so any instance that changes it changes it for every later one.
         */
        var defaultPosition: Int = 1
    }

}
