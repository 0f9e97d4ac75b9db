/*
 * Shows a bottom sheet of collection albums and adds the recipe or recipes from the arguments to
 * the album the user taps. The list comes from the fragment's view model: initData subscribes to
 * its request and then fires a load through onRefresh. Each row's click runs performAddRecipe,
 * which writes through a view model shared with the hosting activity off the main thread. It then
 * returns to the main thread to hide loading, track, post an AddCheckedToAlbumEvent and close the
 * sheet through the activity. The sheet is expanded after layout, dims the window as it slides,
 * and closes the fragment when collapsed or hidden.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

class CollectAlbumSelectFragment : LcBaseFragment(R.layout.fragment_collect_album_select) {

    companion object {
        private const val TAG = "CollectAlbumCreateFragment"
    }

    /**
     * Holds either a single recipeId or a list in selectedRecipeIds; performAddRecipe uses
     * recipeId whenever it is non-empty and falls back to the list otherwise.
     */
    val arg by args<CollectAlbumArg>()

    private val touchOutside: View by bindView(R.id.touch_outside)

    private val viewModel: CollectAlbumSelectViewModel by fragmentViewModel()

    // view model shared with the hosting activity
    private val activityVM: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        // Using the activity's store with the fragment's default factory returns the same instance
        // the activity and its other fragments get from that store.
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(CollectAlbumActivityViewModel::class.java)
    }

    /**
     * Assigned in initView, so bottomSheetBehavior below must not be read before initView runs, or
     * the lazy initializer fails on an uninitialized bottomSheetView.
     */
    private lateinit var bottomSheetView: View
    private lateinit var title: TextView
    private lateinit var complete: TextView

    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    /**
     * When checkStatus returns false, no album rows are built; rows are keyed by album id so the
     * list diffs by identity.
     */
    override fun epoxyController() = simpleController(viewModel) { state ->
        if (!checkStatus(state.feeds, state.request)) return@simpleController

        state.feeds.forEach { model ->
            itemCollectAlbumView {
                id(model.id)
                model(model)
                clickAction {
                    performAddRecipe(model)
                }
            }
        }
    }

    fun performAddRecipe(model: CollectAlbumModel) {
        showLoading(true)
        launchSerialIO {
            if (arg.recipeId.isEmpty()) {
                // With both recipeId and the list empty, only the loading indicator is hidden;
                // nothing is added and the sheet stays open.
                if (arg.selectedRecipeIds.isEmpty()) {
                    toMain { showLoading(false) }
                    return@launchSerialIO
                }
                // Every id is attempted even after a failure, and successful adds are not undone.
                // For example, with three ids where the second fails, the first and third are
                // added, but no event is posted and the sheet stays open.
                var allSuccess = true

                arg.selectedRecipeIds.forEach {
                    if (!activityVM.addRecipeToAlbum(model.id, it)) allSuccess = false
                }

                toMain {
                    showLoading(false)
                    if (allSuccess) {
                        model.run {
                            TrackUtil.trackAddCollectAlbum(arg.from)
                            // The event carries only the first selected id. Inside model.run,
                            // title resolves to a model member ahead of the fragment's title view
                            // if the model has one.
                            EventBus.instance.postEvent(
                                AddCheckedToAlbumEvent(
                                    arg.selectedRecipeIds.first(),
                                    title
                                )
                            )
                            onBackPressed()
                        }
                    }
                }
            } else {
                // On failure this path only hides loading, leaving the sheet open for another
                // choice.
                val res = activityVM.addRecipeToAlbum(model.id, arg.recipeId)
                toMain {
                    showLoading(false)
                    if (res) {
                        model.run {
                            TrackUtil.trackAddCollectAlbum(arg.from)
                            EventBus.instance.postEvent(AddCheckedToAlbumEvent(arg.recipeId, title))
                            onBackPressed()
                        }
                    }
                }
            }
        }
    }

    override fun handleUiMode() {
        onDarkModeChanged(DarkModelUtil.isDarkMode)
    }

    override fun initData(bundle: Bundle?) {
        // Stops the refresh indicator once a load succeeds.
        viewModel.asyncSubscribe(CollectAlbumSelectState::request, onSuccess = {
            showRefreshing(false)
        })
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Transparent background and status bar let the screen beneath show through, with the dim
        // level set in onSlide.
        view.setBackgroundColor(0)
        activity?.window?.statusBarColor = 0

        bottomSheetView = view.findViewById(R.id.bottom_sheet)
        title = view.findViewById(R.id.title)
        complete = view.findViewById(R.id.complete)

        // Tapping outside finishes the whole activity, whereas onBackPressed only clears this
        // fragment.
        touchOutside.clickOnce {
            activity?.finish()
        }

        complete.clickOnce {
            // At 10 or more albums, a limit toast is shown instead of opening the create screen.
            // The create screen receives the same arg so it can act on the same recipes.
            if (RecipeRegistry.collectDirCount >= 10) {
                ToastUtil.show("您最多可以建立10个收藏夹")
                return@clickOnce
            }
            (requireActivity() as? CollectAlbumActivity)?.replaceFragment(
                CollectAlbumCreateFragment().withArgs(arg)
            )
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                parent.getChildAdapterPosition(view).let {
                    // Views being removed have no adapter position and get no offset.
                    if (it == RecyclerView.NO_POSITION) return

                    parent.layoutManager?.getItemViewType(view)
                    if ((parent.layoutManager?.itemCount ?: 0) == 0) return

                    // Each item gets 24dp on both sides and 10dp below.
                    outRect.left = 24.dpToPxInt()
                    outRect.right = 24.dpToPxInt()
                    outRect.bottom = 10.dpToPxInt()
                }
            }
        })

        // Posting defers the state change until the sheet has been laid out.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        view.findViewById<View>(R.id.empty_layout)?.run {
            // Pushes the empty view down by 60% of the screen height, e.g. 1200px on a 2000px-tall
            // screen.
            AOSPUtils.setMargin(this, 0, (0.6 * requireContext().screenHeight).toInt(), 0, 0)
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Collapsing or hiding the sheet by dragging closes the fragment; other states
                    // are ignored.
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        onBackPressed()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Dim follows the slide linearly: fully expanded (offset 1) gives 0.5, and
                // half-way gives 0.25.
                requireActivity().window.setDimAmount(0.5f * slideOffset)
            }
        })
    }

    /**
     * Does nothing when the host is not a CollectAlbumActivity.
     */
    fun onBackPressed() {
        (requireActivity() as? CollectAlbumActivity)?.clearFragment()
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        LcTheme.getColors(isDarkMode).run {
            title.setTextColor(textTitle)
            complete.setTextColor(textTitle)
            // Only the top corners of the sheet are rounded.
            bottomSheetView.setRoundedBackground(dialogMaskBackGround, topLeft = 10.dpFloat, topRight = 10.dpFloat)
            complete.setRoundedBackground(primary, radius = 17.dpFloat)
        }
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        // Reloads the album list; the subscription in initData ends refreshing on success.
        viewModel.fire()
    }
}
