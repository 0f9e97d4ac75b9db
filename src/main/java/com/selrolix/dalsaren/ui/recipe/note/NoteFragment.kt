/*
 * Shows a list of notes in an Epoxy-backed RecyclerView fed by NoteViewModel, with refresh,
 * load-more, follow, delete and share actions. The fragment arguments choose the first fetch and
 * seed the view model's scroll targets. A model-build listener acts on those targets once the feed
 * is non-empty: a position held in page, or a note id held in userId. EventBus events can replace
 * the list or trigger a refresh after a note is written, and each pause posts the current notes
 * and cursor on RxBus. isLoadingMore works as a one-shot guard shared by the scroll to a note id,
 * the scroll to the top after a clearing refresh, and incoming list events.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.request.RequestOptions
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isLoggedIn
import com.selrolix.dalsaren.isLogin
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.clickWithDebounce
import com.selrolix.dalsaren.common.core.buildEpoxyController
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.scrollTo
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.OnCreateDraroDor
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.main.noteplaza.follow.DeleteNoteDialog
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ShareDialogFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteTemplateShareDialogFragment
import com.selrolix.dalsaren.ui.user.showLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.fragment_note.*
import kotlinx.coroutines.Dispatchers

class NoteFragment : LanfanBaseFragment() {

    /**
     * @param type 笔记列表类型
     * @param nNotes 一共多少条笔记
     * @param list 笔记列表
     * @param recipeId 菜谱id
     * @param recipeImage 菜谱图片
     * @param showCamera 显示写笔记按钮
     */
    @Parcelize
    class NoteFragmentArgs(
        val type: Int = 3,
        val noteId: String = "",
        val nNotes: Int = 0,
        val cursor: String? = null,
        val userId: String = "",
        val list: List<NoteModel> = emptyList(),
        val recipeId: String = "",
        val recipeImage: String = "",
        val currentNoteId: String = "",
        val showCamera: Boolean = true,
        val showShare: Boolean = false,
        val topNoteId: String = "",
        val year: Int = 0,
        val month: Int = 0,
        val day: Int = 0,
        val title: String = "",
        val from: String = ""
    ) : Parcelable

    /**
     * Scoped to this fragment, so the build listener, subscriptions and click handlers below all
     * read and write the same page, userId and isLoadingMore fields.
     */
    val viewModel: NoteViewModel by fragmentViewModel()
    /**
     * Read through the MvRx args delegate from the fragment arguments; later code treats it as
     * fixed for the fragment's lifetime.
     */
    val argg: NoteFragmentArgs by args()

    override fun epoxyController(): EpoxyController {
        // NoteEpoxyBuilder receives this fragment, so it has access to the fragment's public
        // methods such as share, toggleFollow and createDeleteDialog.
        return buildEpoxyController(
            viewModel = viewModel,
            epoxyControllerBuilder = NoteEpoxyBuilder(fragment = this)
        )
    }

    override fun getLayoutRes(): Int = R.layout.fragment_note

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.instance.forEventType(NoteFragmentArgs::class.java)
            .observe(this, true) {
                // A posted args event replaces the list and sets the scroll target to the
                // event's current note id.
                viewModel.userId = it.currentNoteId
                // Clearing the guard lets the build listener search again for the new target note
                // once the list is rebuilt.
                viewModel.isLoadingMore = false
                viewModel.loadList(it.list)
            }

        initLoadingState(viewModel.loadState)

        // 根据数据正确滚动到合适的位置
        epoxyController.addModelBuildListener {
            withState(viewModel) {
                // Targets are kept until a build has feeds, so an empty first build does not use
                // them up.
                if (it.feeds.isEmpty()) {
                    return@withState
                }

                when {
                    // 需要滚动到指定位置
                    viewModel.page >= 0 -> {
                        // Resetting page to -1 afterwards makes this a one-time scroll. After a
                        // note is written, page is set to 0, so the next build scrolls smoothly to
                        // the first item.
                        recyclerView.smoothScrollToPosition(viewModel.page)
                        viewModel.page = -1
                    }

                    // 滚动到指定 id 的笔记
                    viewModel.userId.isNotEmpty() && !viewModel.isLoadingMore -> {
                        // Set before the coroutine starts so that builds arriving during the
                        // search do not start a second search.
                        viewModel.isLoadingMore = true
                        launch(Dispatchers.Main) {
                            var index: Int = 0
                            var i = 0
                            it.feeds.forEach {
                                val noteId = it.noteId
                                LCLogger.log(
                                    "NoteFragment",
                                    "index = $i, noteId:$noteId, scrollNoteId:${viewModel.userId}"
                                )
                                // Clearing userId on a match means later builds skip this branch.
                                // If no note matches, index stays 0, the list goes to the top, and
                                // userId keeps its value.
                                if (noteId == viewModel.userId) {
                                    viewModel.userId = ""
                                    index = i
                                }
                                i++
                            }
                            // scrollToPositionWithOffset with offset 0 puts the found item at the
                            // top edge. The cast throws if the layout manager is not a
                            // LinearLayoutManager.
                            recyclerView.scrollToPosition(index)
                            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)

                        }
                    }
                }
            }
        }

        viewModel.showShare = argg.showShare

        /**
         * 监听写笔记后的操作事件
         * 重置页码
         * 改页面title文案
         * 触发下拉刷新
         */
        EventBus.instance.forEventType(OnCreateDraroDor::class.java)
            .observe(
                this
            ) {
                viewModel.page = 0
                // The count shown here is one more than the argument count. With nNotes 5 the
                // title becomes "6条笔记", and with nNotes 0 it stays "笔记".
                title.text =
                    when (argg.nNotes) {
                        0 -> "笔记"
                        else -> (argg.nNotes + 1).toString() + "条笔记"
                    }
                onRefresh()
            }

        // Seeds the scroll target for the first non-empty build, and topNoteId goes into the view
        // model's keyword field.
        viewModel.userId = argg.currentNoteId
        viewModel.keyword = argg.topNoteId

        LCLogger.log("NoteFragment", "cusor = ${argg.cursor} currentNoteId = ${argg.currentNoteId}")
        // A null loading value counts as not loading.
        viewModel.loadingLiveData.observe(this, Observer { b -> showLoading(b == true) })

        recyclerView.addOnScrollListener(ScrollToPositionObserver(viewModel))

        // Both outcomes end the swipe-refresh indicator.
        viewModel.asyncSubscribe(NoteState::dataFlow, onFail = {
            showRefreshing(false)
            LCLogger.log("NoteFragment", "error : $it")
        }, onSuccess = {
            showRefreshing(false)
            withState(viewModel){
            // 刷新清空列表且没有要定位的笔记时，延迟 200ms 滚动到顶部
            if (it.clear && viewModel.userId.isEmpty() && !viewModel.isLoadingMore) {
                // Setting the guard here also stops the scroll-by-id branch of the build listener
                // until a list event clears it again.
                viewModel.isLoadingMore = true
                recyclerView.postDelayed({
                    scrollTo(recyclerView, 0)
                }, 200)
            }
            }
        })

        // The default args type is 3. Any type other than 0, 3, 4 or 5 starts no fetch here. Type
        // 5 makes the same call as onRefresh.
        when (argg.type) {
            0 -> {
                viewModel.fetch(true)
            }
            3 -> {
                viewModel.fetch(false, true)
            }
            4 -> {
                viewModel.fetch()
            }
            5 -> {
                viewModel.fetch(true, false)
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initView(view: View) {
        // For Epoxy's padding around the elements itself
        (recyclerView.adapter as? EpoxyControllerAdapter)?.run {
            // The padding decoration is added only when the adapter is an EpoxyControllerAdapter.
            // Otherwise nothing is added.
            recyclerView.addItemDecoration(NoteItemPaddingDecoration(this))
        }

        actionbar.setOnClickListener {
            scrollTo(recyclerView, 0)
        }

        // 配置 title 文案
        if (argg.title.isEmpty()) {
            // For example, nNotes 12 gives "12条笔记". A non-empty title argument takes priority over
            // the count.
            title.text =
                when (argg.nNotes) {
                    0 -> "笔记"
                    else -> argg.nNotes.toString() + "条笔记"
                }
        } else {
            title.text = argg.title
        }

        closeButton.setOnClickListener {
            requireActivity().finish()
        }

        // 配置写笔记操作按钮
        writeNoteButton.clickWithDebounce(onClick = {
            if (!isLoggedIn()) {
                showLogin(requireContext())
            } else {
                if (argg.recipeId.isEmpty()) {
                    // With no recipe id, the create page opens with an empty id and no image. Both
                    // branches use page type 4 and source "note_list".
                    TrackUtil.trackNoteEntry("", "", "", "note_list")
                    val pageType = 4
                    val pageFrom = "note_list"
                    val args = CreateNoteActivityArgs("", type = pageType, from = pageFrom)
                    val intent = CreateNoteActivity.createIntent(requireContext(), args)
                    startActivity(intent)
                    /**
                     * 可跳转至创作笔记页面
                     */
                } else {
                    TrackUtil.trackNoteEntry(argg.recipeId, "", "", "note_list")
                    val pageType = 4
                    val pageFrom = "note_list"
                    val args =
                        CreateNoteActivityArgs(
                            argg.recipeId,
                            argg.recipeImage,
                            pageType,
                            pageFrom
                        )
                    val intent = CreateNoteActivity.createIntent(requireContext(), args)

                    startActivity(intent)
                }
            }

        })
        LCLogger.log("NoteFragment", "arggs = ${argg.type}")
        // 控制写笔记操作按钮是否显示
        if (!argg.showCamera) {
            // Inside this branch the expression gives INVISIBLE, which keeps the button's layout
            // space. Clearing the listener stops taps on the hidden button.
            writeNoteButton.visibility =
                if (!argg.showCamera) View.INVISIBLE else View.VISIBLE
            writeNoteButton.setOnClickListener(null)
        }

        swipeRefreshLayout.isEnabled = true
    }

    fun createDeleteDialog(): DeleteNoteDialog {
        return DeleteNoteDialog().also { dialog ->
            dialog.setButtonListener( DialogInterface.OnClickListener { dlg, which ->
                dlg.dismiss()
                // Only which == 0 deletes. Any other button just dismisses. In a type 4 list the
                // host activity closes 200 ms after the delete call.
                if (which == 0) {
                    viewModel.deleteMyNote()
                    if (argg.type == 4) {
                        recyclerView.postDelayed({ activity?.finish() }, 200)
                    }
                }
            })
        }
    }

    fun toggleFollow(model: NoteModel) {
        if (!isLoggedIn()) {
            showLogin(requireContext())
            return
        }
        // The model's followed flag decides between follow and unfollow, and both act on the note
        // author's userId.
        if (!model.followed) {
            viewModel.follow(model.userId)
        } else {
            viewModel.unfollow(model.userId)
        }
    }

    override fun loadMore() {
        // Passes false as the first argument, whereas the refresh calls pass true.
        viewModel.fetch(false)
    }

    /**
     * 监听黑暗模式改变
     */

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // The view model gets the value read from DarkModelUtil, not the dark parameter passed to
        // this method.
        viewModel.onDarkModeChanged(DarkModelUtil.isDarkModeEnabled)
        if (dark) {
            closeButton.setColorFilter(Color.WHITE)
            title.setTextColor(Color.WHITE)
            writeNoteButton.setImageResource(2131231176)
        } else {
            // In light mode, the close icon and title use colorPrimary from the action bar
            // module's resources.
            closeButton.setColorFilter(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            title.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            writeNoteButton.setImageResource(2131231174)
        }
    }

    override fun onPause() {
        super.onPause()
        // Posted on every pause with the selected index, list type, notes, next cursor and the
        // userId argument, so that subscribers on RxBus can match this list's state.
        RxBus.getDefault().post(
            SyncNoteDataEvent(
                viewModel.selectedIndex,
                argg.type,
                viewModel.notes,
                viewModel.nextCursor,
                argg.userId
            )
        )
    }

    override fun onRefresh() {
        viewModel.fetch(true, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun startShare(model: NoteModel, imageUrl: String = "") {
        // The only call in this class passes no imageUrl, so hasS is false there and the moments
        // item uses the html share type.
        val hasS = imageUrl.isNotEmpty()
        val noteSquareImage =
            if (model.noteSquareImage.isEmpty())
                "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva"
            else
                model.noteSquareImage
        val recipeName = model.recipeName
        val description = model.text
        val noteUrl = model.url
        val xcxAppId = model.wxAppId
        val wjPath = model.wxPath

        // The thumbnail is loaded at 100 by 80 before the share items are built. If the fragment
        // has no context by the time the callback runs, the share is dropped.
        ImageLoader.instance.load(
            this,
            noteSquareImage,
            RequestOptions()
                .override(100, 80)
        ) { avatar ->
            if (context == null) {
                return@load
            }

            // The note text becomes the share title, with a fixed phrase when it is empty, and the
            // recipe name becomes the description.
            val name = if (description.isNotEmpty()) description else "这道菜你一定会喜欢"
            val platformModel = SharePlatformModel.WX(
                title = name,
                description = recipeName,
                thumbBitmap = avatar,
                imageUrl = noteSquareImage,
                url = noteUrl,
                from = "note_list",
                contentType = "note",
                shareType = "html"
            )

            // Four targets, in this order: the WeChat mini program using the note's app id and
            // path, moments, Weibo and QQ.
            val shareItems =
                listOf(
                    platformModel.toWx(xcxAppId, wjPath, "mini", avatar),
                    platformModel.toPYQ(
                        if (hasS) "朋友圈\n生成图片" else "朋友圈",
                        if (hasS) "image" else "html",
                        imageUrl = imageUrl
                    ),
                    platformModel.toWeibo(),
                    platformModel.toQQ()
                )

            val shareArgs = ShareActivityArgs(platformModel, xcxAppId, wjPath, shareItems)

            showDialogFragment(
                ShareDialogFragment().apply {
                    putArgs(
                        ShareDialogFragment.ShareArgs(
                            wxProgramModel = shareArgs,
                            shouldNetworkStatistics = !isLogin(model.userId),
                            relatedId = model.noteId
                        )
                    )
                }
            )
        }
    }

    fun share(model: NoteModel) {
        // Loading is cleared before either dialog opens.
        viewModel.loadingLiveData.value = false
        // When isLogin returns true for the author, the template share dialog opens with the note
        // id and 2. Otherwise the link share built in startShare is used.
        if (isLogin(model.userId)) {
            showDialogFragment(NoteTemplateShareDialogFragment().apply {
                putArgs(NoteTemplateShareDialogFragment.Args(model.noteId, 2))
            })
        } else {
            startShare(model)
        }
    }
}
