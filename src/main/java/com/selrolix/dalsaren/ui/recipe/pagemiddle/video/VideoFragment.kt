/*
 * Shows recipe videos one per page in a vertically paging recycler list, with an Epoxy controller
 * backed by an MvRx view model. When the layout manager selects a page, onItemSelected flags
 * scrolling, stores the index and passes it to the view model. The activity-scoped view model can
 * repeat that update after a delay, but only in the fragment whose last selected page matches.
 * Arguments travel as a Parcelable whose write and read order must match field for field.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.OrientationHelper

import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.request.RequestOptions

import com.selrolix.dalsaren.base.LiveDataBus
import com.selrolix.dalsaren.base.controller.simpleController
import com.selrolix.dalsaren.base.withArgs
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.image.loader.core.LazManager
import com.selrolix.dalsaren.log.Logger
import com.selrolix.dalsaren.player.state.ScrollState
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager
import com.selrolix.dalsaren.ui.shared.event.RecipeEvent

class VideoFragment : LanfanBaseFragment() {
    companion object {
        /**
         * The args delegate on argss reads the arguments attached here, so a fragment created
         * without this factory has no recipe to load.
         */
        fun newInstance(args: VideoFragmentArgs): VideoFragment {
            val fragment = VideoFragment()
            fragment.withArgs(args)
            return fragment
        }
    }

    private val viewModel: VideoViewModel by fragmentViewModel()

    /**
     * Starts at 0 and is changed only by onItemSelected.
     */
    private var mCurrentPosition = 0

    private val argss: VideoFragmentArgs by args()
    /**
     * Unsynchronized lazy creation relies on main-thread access, and requireContext means it must
     * not be touched before the fragment is attached.
     */
    private val viewPagerLayoutManager: ViewPagerLayoutManager by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        ViewPagerLayoutManager(
            requireContext(), OrientationHelper.VERTICAL
        )
    }
    /**
     * Scoped to the activity, so every fragment using this provider in that activity shares one
     * instance and its position.
     */
    private val activityViewModel: RecipeVideoViewModel by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        ViewModelProvider(requireActivity()).get(RecipeVideoViewModel::class.java)
    }

    override fun epoxyController() = simpleController(viewModel) { }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Pull-to-refresh stays off, which matches the empty onRefresh.
        refreshLayout.isEnabled = false

        recyclerView.layoutManager = viewPagerLayoutManager
        viewPagerLayoutManager.setOnViewPagerListener { selectedView, position, isBottom ->
            onItemSelected(selectedView, position, isBottom)
        }
    }

    override fun onRefresh() {
    }

    override fun onDestroyView() {
        if (argss.isList) {
            withState(viewModel) { }
        }
        super.onDestroyView()
    }

    private fun onItemSelected(view: View, position: Int, isBottom: Boolean) {
        Logger.d(
            "VideoFragment", "选中了 position $position"
        )
        // Only a real change of page flags scrolling. For example, reselecting index 3 while
        // currentIndex is already 3 leaves ScrollState alone.
        if (viewModel.currentIndex != position) {
            ScrollState.setScrolled(
                true
            )
        }
        withState(viewModel) {
            viewModel.updateCurrentPosition(isBottom, position)
        }
        mCurrentPosition = position
    }

    override fun initData(savedInstanceState: Bundle?) {
        activityViewModel.currentPosition.observe(
            this,
        ) {
            // For example, if the activity posts 2 and this fragment last selected 2, the update
            // fires after 200 ms. Any other value is ignored.
            if (mCurrentPosition != it) return@observe
            recyclerView.postDelayed(
                {
                    // isBottom is passed as false here, unlike in onItemSelected, which forwards
                    // the layout manager's flag.
                    viewModel.updateCurrentPosition(
                        false,
                        mCurrentPosition,
                    )
                },
                200L,
            )
        }
        // Comment totals, RecipeEvent bus events and favorite changes all rebuild the models the
        // same way.
        viewModel.commentTotal.observe(
            this,
        ) { epoxyController.requestModelBuild() }
        LiveDataBus.get().with(
            RecipeEvent::class.java
        ).observeEvent(
            this,
        ) {
            epoxyController.requestModelBuild()
        }
        viewModel.favoriteState.observe(
            this,
        ) { epoxyController.requestModelBuild() }
        viewModel.asyncSubscribe(
            this,
            VideoState::request,
            onFail = { },
            onSuccess = { }
        )

        epoxyController.addModelBuildListener { }

        // A single recipe is loaded by its id; a list shows the videos passed in the arguments.
        if (!argss.isList) {
            viewModel.refreshData(argss.recipeId)
        } else if (argss.recipeList.isNotEmpty()) {
            // A list fragment given an empty list loads nothing.
            viewModel.refreshData(argss.recipeId, argss.recipeList)
        }
    }

    private fun showRecipeVideo(model: RecipeVideoModel) {
        // The loading flag is set before the image request, which is limited to 150 by 120.
        viewModel.coverLoading.set(true)
        LazManager.get().display(
            requireContext(),
            model.imageUrl,
            RequestOptions().apply {
                override(150, 120)
            }
        ) { }
    }

    class VideoFragmentArgs(
        val recipeId: String,
        val recipeList: List<RecipeVideoModel> = emptyList(),
        val isList: Boolean = false,
        val cursor: String? = null,
        val flowId: String = "-1"
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recipeId)
            // The size prefix tells createFromParcel how many models to read back.
            parcel.writeInt(recipeList.size)
            for (it in recipeList) {
                it.writeToParcel(parcel, 0)
            }
            // The Boolean is written as 1 or 0 and read back as not equal to zero.
            parcel.writeInt(if (isList) 1 else 0)
            parcel.writeString(cursor)
            parcel.writeString(flowId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VideoFragmentArgs> {
            /**
             * Reads fields in exactly the order writeToParcel wrote them. The non-null assertions
             * hold because recipeId and flowId are non-null when written.
             */
            override fun createFromParcel(parcel: Parcel): VideoFragmentArgs {
                return VideoFragmentArgs(
                    parcel.readString()!!,
                    parcel.readInt().let { listSize ->
                        ArrayList<RecipeVideoModel>(listSize).apply {
                            for (i in 0 until listSize) {
                                add(RecipeVideoModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoFragmentArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
