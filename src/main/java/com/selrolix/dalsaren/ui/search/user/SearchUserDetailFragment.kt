/*
 * Shows a list of users found by a search, each row with a follow button, and opens a profile when
 * a row is tapped. Text typed in the toolbar sets the keyword on SearchUserDetailModel and calls
 * searchInfo. Each result pair the model emits is passed to applyListState, and load-more requests
 * fetch further pages. Follow changes arrive from two places, the model's liveFollowPosition after
 * a follow tap and the result returned by ProfileActivity, and both go through updateFollow. The
 * fragment's arguments must hold a SearchUserKey under "BUNDLE_KEY_TAG".
 */
package com.selrolix.dalsaren.ui.search.user

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.DialogFragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.FragmentViewBindingProperty
import com.draberia.dalsaren.common.ktx.adapter.QuickAdapterBuilder
import com.draberia.dalsaren.common.ktx.navigation.popBack
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.linearManager
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.databinding.FragmentSearchRecommendUserBinding
import com.selrolix.dalsaren.databinding.ItemSearchCommendUserBinding
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyListState
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.selrolix.dalsaren.util.ktx.setRightIcon
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.ui.search.user.viewmodel.SearchUserDetailModel
import java.util.Objects

class SearchUserDetailFragment : BasicFragment(R.layout.fragment_search_recommend_user) {

    /**
     * Picks the dialog or plain fragment delegate depending on the runtime type of this instance.
     * Both bind through requireView(), so bing can only be read while the fragment has a view.
     */
    private val bing: FragmentSearchRecommendUserBinding by if ((this as Any) is DialogFragment) {
        DialogFragmentViewBindingProperty<SearchUserDetailFragment, FragmentSearchRecommendUserBinding> { fragment: SearchUserDetailFragment ->
            FragmentSearchRecommendUserBinding.bind(fragment.requireView())
        }
    } else {
        FragmentViewBindingProperty<SearchUserDetailFragment, FragmentSearchRecommendUserBinding> { fragment: SearchUserDetailFragment ->
            FragmentSearchRecommendUserBinding.bind(fragment.requireView())
        }
    }

    /**
     * Read on first use, from onViewCreated. It throws if the argument is missing or is not a
     * SearchUserKey, so the fragment must be created with that argument.
     */
    private val searchKey: SearchUserKey by lazy {
        val bundle = arguments?.get("BUNDLE_KEY_TAG")
        Objects.requireNonNull(bundle, "Fragment.getBundle Null?")
        if (bundle !is SearchUserKey) {
            throw RuntimeException("Fragment.getBundle Type mismatch")
        }
        bundle
    }

    private val viewModel by viewModels<SearchUserDetailModel>()

    /**
     * Lazy, so the adapter belongs to the fragment and outlives each view; onDestroyView detaches
     * it from the RecyclerView. Every bind resets name style, avatar, follow text and card state,
     * because recycled rows keep whatever the previous item set.
     */
    val adapter: BaseQuickAdapter<UserData, BaseViewHolder> by lazy {
        val builder = QuickAdapterBuilder<UserData>()
        builder.setLayout(R.layout.item_search_commend_user)
        builder.bind { holder, item ->
            val bing = ItemSearchCommendUserBinding.bind(holder.itemView)
            bing.nameText.setText(item.name)
            bing.nameText.setDarkAwareTextColor()
            bing.nameText.setRightIcon(item.isPrime)
            bing.infoLayout.visibility = View.GONE
            bing.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            ImageLoader.instance.load(item.image?.squareSmallRes.orEmpty(), bing.avatar)
            // The label shows "followed" when the current user already follows this row's user,
            // and "follow" otherwise.
            bing.followText.text = if (item.followedByReqUser) "已关注" else "关注"

            // The current user cannot follow themselves, so the follow card is hidden
            if (item.id == UserRegistry2.getId()) {
                bing.cardView.visibility = View.GONE
            } else {
                // In light mode the card takes darkColors.textTitle for followed users and white
                // otherwise. In dark mode it always takes the card background.
                bing.cardView.visibility = View.VISIBLE
                // Dark mode takes the dark card, as the recommended rows do, so the follow word reads on it.
                bing.cardView.setCardBackgroundColor(
                    if (DarkModelUtil.isDarkMode) darkColors.cardBackground else if (item.followedByReqUser) darkColors.textTitle else AOSPUtils.getColor(
                        R.color.white
                    )
                )
            }
        }
        builder.adapter
    }

    /**
     * Replaces the row with a copy carrying the new follow flag, so the bind lambda redraws it. It
     * returns early when the flag already matches, which skips a redundant rebind. The position
     * must be a valid index into adapter.data.
     */
    private fun updateFollow(position: Int, follow: Boolean) {
        val data = adapter.data[position]
        if (data.followedByReqUser == follow) {
            return
        }
        adapter.setData(position, data.copy(followedByReqUser = follow))
    }

    /**
     * Registered while the fragment is constructed, because activity-result launchers must be
     * registered before the fragment starts. A missing "position" extra becomes -1 and is ignored.
     * For example, position 3 with FOLLOW true marks row 3 as followed.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val position = result.data?.getIntExtra("position", -1) ?: -1
                val isFollow = result.data?.getBooleanExtra("FOLLOW", false) ?: false
                if (-1 != position) {
                    updateFollow(position, isFollow)
                }
            }
        }

    /**
     * The empty-state action retries the first search. Each emitted result pair goes to
     * applyListState together with the refresh layout and state view.
     */
    override fun initData(savedInstanceState: Bundle?) {
        bing.stateView.setOnEmpty { _, _ -> viewModel.searchInfo(true) }.showLoading()
        viewModel.result.observe(viewLifecycleOwner) {
            adapter.applyListState(it.first, it.second, bing.refreshLayout, bing.stateView)
        }
        // Follow taps do not change the list directly. The row changes only when the model emits a
        // (position, follow) pair here.
        viewModel.userFollowCase.liveFollowPosition.observe(viewLifecycleOwner){
            updateFollow(it.first,it.second)
        }
        TrackUtil.trackShowSearchUserResult()
    }

    override fun initView(view: View) {
        bing.refreshLayout.setEnableRefresh(false)

        bing.searchToolbar.backIcon.visibility = View.VISIBLE
        bing.searchToolbar.cancelText.visibility = View.GONE

        bing.searchToolbar.backIcon.clickOnce { popBack() }

        val recyclerView = bing.recyclerView
        recyclerView.linearManager(adapter)
        // Rows get 24dp side margins and 24dp at the list's outer edges. Between two neighbours
        // the gap is 11.5 + 11.5 = 23dp. With 3 items, position 0 gets 24/11.5, position 1 gets
        // 11.5/11.5, and position 2 gets 11.5/24.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Views that are being removed have no adapter position, so they get no offsets.
                if (position == RecyclerView.NO_POSITION) return
                parent.layoutManager?.getItemViewType(view)
                val layoutManager = parent.layoutManager
                val childCount = layoutManager?.itemCount ?: 0
                if (childCount == 0) {
                    return
                }
                outRect.left = DimensionUtil.dpToPxInt(24)
                outRect.right = DimensionUtil.dpToPxInt(24)

                when {
                    // A single row is both first and last, so both edges take 24dp.
                    childCount == 1 -> {
                        outRect.top = DimensionUtil.dpToPxInt(24)
                        outRect.bottom = DimensionUtil.dpToPxInt(24)
                    }

                    position == 0 -> {
                        outRect.top = DimensionUtil.dpToPxInt(24)
                        outRect.bottom = DimensionUtil.dpToPxInt(11.5)
                    }

                    position == childCount - 1 -> {
                        outRect.top = DimensionUtil.dpToPxInt(11.5)
                        outRect.bottom = DimensionUtil.dpToPxInt(24)
                    }

                    else -> {
                        outRect.top = DimensionUtil.dpToPxInt(11.5)
                        outRect.bottom = DimensionUtil.dpToPxInt(11.5)
                    }
                }
            }
        })
        adapter.addChildClickViewIds(R.id.follow_text)
        // Sends the opposite of the row's current follow flag, together with the user id and
        // position. The result comes back through liveFollowPosition.
        adapter.setOnItemChildClickListener { adapter, _, position ->
            val data = adapter.data[position] as UserData
            viewModel.userFollowCase.followToPosition(!data.followedByReqUser, data.id, position)
        }
        // Without an item animator, a row replaced by updateFollow is redrawn without a change
        // animation.
        bing.recyclerView.setItemAnimator(null)
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as UserData
            // The row position travels to ProfileActivity, and the result callback reads it back
            // to know which row to update.
            myActivityLauncher.launch(ProfileActivity.createIntent(requireContext(), data.id, position))
        }
        // Loads the next page by calling searchInfo without the true argument that a fresh search
        // passes.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.searchInfo() }
    }

    /**
     * Rebinding every row lets the bind lambda choose card colours for the new mode.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        bing.searchToolbar.backIcon.setDarkAwareBackground()
        bing.searchToolbar.searchView.darkMode = isDarkMode
        bing.searchToolbar.searchView.applySkin()
        bing.recyclerView.skinNotifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to release the destroyed
        // RecyclerView.
        bing.recyclerView.setAdapter(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bing.searchToolbar.searchView.let {
            // Empty text clears the rows locally without calling the model. Any other text becomes
            // the model keyword and starts a new search.
            it.setOnRequestSuggestionListener {
                if (it.isEmpty()) {
                    adapter.data.clear()
                    bing.recyclerView.skinNotifyDataSetChanged()
                } else {
                    viewModel.keyword = it
                    viewModel.searchInfo(true)
                }
            }
            // The search view shows the key passed in as its inactive text, and tapping it returns
            // to the previous screen.
            it.setNoActiveText(searchKey.key)
            it.clickOnce { popBack() }
        }

        // The subscription is tied to the view lifecycle. A login event that requires logging in
        // again reruns the current search.
        EventBus.getInstance().createBus(LcLoginEvent::class.java)
            .subscribeImpl(viewLifecycleOwner) { loginEvent ->
                if (loginEvent.needReLogin) {
                    viewModel.searchInfo(true)
                }
            }
    }
}
