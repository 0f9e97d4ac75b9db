/*
 * Shows a paged list of recommended users with pull-to-refresh, load-more and a bold title header
 * added above the first results. Each load observes a fresh LiveData from
 * viewModel.getUserRecommend and hands the result to applyListState along with the refresh layout
 * and state view. Follow state changes come back two ways: the profile screen's activity result,
 * and liveFollowPosition after a follow_text tap. Both go through updateFollow, which swaps in a
 * copied item. The first load starts when the state view finishes loading, and onResume shows that
 * loading only while the list is empty.
 */
package com.selrolix.dalsaren.ui.search.user

import android.app.Activity
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.FragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.linearManager
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.databinding.FragmentSearchRecommendUserBinding
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.search.user.data.UserRecommendData
import com.selrolix.dalsaren.ui.search.user.viewmodel.SearchUserCommendModel
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyListState
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import kotlinx.coroutines.launch

class SearchUserRecommendFragment :BasicFragment(R.layout.fragment_search_recommend_user) {
    val viewModel : SearchUserCommendModel by viewModels()

    val bing: FragmentSearchRecommendUserBinding by if ((this as Any) is DialogFragment) {
        DialogFragmentViewBindingProperty<SearchUserRecommendFragment, FragmentSearchRecommendUserBinding> { FragmentSearchRecommendUserBinding.bind(requireView()) }
    } else {
        FragmentViewBindingProperty<SearchUserRecommendFragment, FragmentSearchRecommendUserBinding> { FragmentSearchRecommendUserBinding.bind(requireView()) }
    }

    /**
     * The profile screen is launched with the row index and returns it as "position" together with
     * "FOLLOW". A missing extra falls back to -1, which skips the update, so a result with no
     * position never touches the list.
     */
    private val myActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val position = result.data?.getIntExtra("position", -1) ?: -1
            val isFollow = result.data?.getBooleanExtra("FOLLOW", false) ?: false
            if (position != -1) {
                updateFollow(position, isFollow)
            }
        }
    }

    /**
     * LoadMoreModule is mixed in so that adapter.loadMoreModule exists for the listener set in
     * initView. Row binding is delegated entirely to UserRecommendItemBinder.
     */
    val adapter: BaseQuickAdapter<UserRecommendData, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<UserRecommendData, BaseViewHolder>(R.layout.item_search_commend_user), LoadMoreModule {
            override fun convert(holder: BaseViewHolder, item: UserRecommendData) {
                UserRecommendItemBinder(holder, item)
            }
        }
    }
    /**
     * Load-more calls this with the default false, while pull-to-refresh and the state view pass
     * true. Each call registers a new observer on viewLifecycleOwner.
     */
    private fun feedCommend(isRefresh: Boolean = false) {
        viewModel.getUserRecommend(isRefresh).observe(viewLifecycleOwner) {
            // This runs before applyListState fills the list, so an empty adapter marks a first
            // result. The hasHeaderLayout check keeps repeated refreshes from stacking a second
            // title.
            if (adapter.data.size == 0) {
                if (!adapter.hasHeaderLayout()) {
                    val headerRecommendedUser = TextView(requireContext()).apply {
                        val lp = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams = lp
                        // The id lets onDarkModeChanged find this title again inside headerLayout.
                        id = R.id.title_recommended_user
                        setDarkAwareTextColor()
                        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        text = "推荐用户"
                        textSize = 15f
                    }
                    adapter.addHeaderView(headerRecommendedUser)
                }
            }

            adapter.applyListState(it, isRefresh, bing.refreshLayout, bing.stateView)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // first is the row position and second the new follow flag, in the order updateFollow
        // takes them.
        viewModel.userFollowCase.liveFollowPosition.observe(viewLifecycleOwner){
            updateFollow(it.first,it.second)
        }
        TrackUtil.trackShowRecommendUser()
    }

    override fun initView(view: View) {
        bing.searchToolbar.searchView.isGone = true
        bing.recyclerView.linearManager(adapter)
        bing.searchToolbar.backIcon.clickOnce { requireActivity().finish() }
        // This is how the first page is requested, since onResume only calls showLoading and the
        // load itself starts here.
        bing.stateView.setOnLoadingFinished { _, _ -> feedCommend(true) }
        bing.refreshLayout.setOnRefreshListener { feedCommend(true) }
        bing.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Positions count the header when one exists, so position 0 is the title. For
                // example, position 0 gets a 15dp top and position 3 gets 20dp, with 24dp sides
                // and a 20dp bottom for each.
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                parent.layoutManager?.getItemViewType(view)
                if ((parent.layoutManager?.itemCount ?: 0) == 0) return

                outRect.left = DimensionUtil.dpToPxInt(24)
                outRect.right = DimensionUtil.dpToPxInt(24)
                outRect.bottom = DimensionUtil.dpToPxInt(20)
                outRect.top =  DimensionUtil.dpToPxInt(if (position == 0) 15 else 20)
            }
        })

        // The child click listener below only fires for ids registered here.
        adapter.addChildClickViewIds(R.id.follow_text)
        adapter.setOnItemClickListener { _, _, i ->
            val item = adapter.data[i]
            val id = item.id.toString()
            // The index travels with the intent so the activity result can update the same row.
            val intent = ProfileActivity.createIntent(requireContext(), id, i)
            myActivityLauncher.launch(intent)
        }
        adapter.setOnItemChildClickListener { _, childClick, i ->
            val item = adapter.data[i]
            when (childClick.id) {
                R.id.follow_text -> {
                    // The opposite of the current flag is requested here. The row itself changes
                    // only when liveFollowPosition emits.
                    viewModel.userFollowCase.followToPosition(!item.followedByReqUser,item.id.toString(), i)
                }
            }
        }
        bing.searchToolbar.root.isGone = true
        adapter.loadMoreModule.setOnLoadMoreListener { feedCommend() }
        // With no item animator, the setData replacements in updateFollow redraw the row without a
        // change animation.
        bing.recyclerView.itemAnimator = null
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        bing.recyclerView.skinNotifyDataSetChanged()
        bing.searchToolbar.searchView.darkMode = darkMode
        bing.searchToolbar.backIcon.setDarkAwareBackground()

        // The title is a plain TextView the adapter never rebinds, so its colour has to be
        // reapplied by hand.
        if (adapter.hasHeaderLayout()) {
            adapter.headerLayout?.findViewById<TextView?>(R.id.title_recommended_user)
                ?.setDarkAwareTextColor()
        }
    }
    override fun onResume() {
        super.onResume()

        // The empty check keeps a return from the profile screen from reloading a list that is
        // already filled.
        if (adapter.data.isEmpty()) {
            lifecycleScope.launch {
                bing.stateView.showLoading()
            }
        }
    }
    private fun updateFollow(position: Int, isFollow: Boolean) {
        val item = adapter.data[position]
        // Skipping an unchanged state avoids rebinding the row when both follow paths report the
        // same change.
        if (item.followedByReqUser == isFollow) return
        adapter.setData(position, item.copy(followedByReqUser = isFollow))
    }
}
