/*
 * Shows the notes of followed users as an Epoxy list, built from FollowViewModel state (feeds,
 * request, cursor) and tied to the activity's HomeViewModel and the parent fragment's
 * NotePlazaViewModel. Refreshes call loadFollows(true) and paging calls loadFollows(false). Each
 * state change rebuilds the models, and an interceptor then puts an unread-notification reminder
 * at the top. After each build, a listener handles the pending scroll target and the first-page
 * event. Row callbacks open dialogs or activities; sharing first loads a thumbnail and then opens
 * the share dialog.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.request.RequestOptions
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.lwjlol.viewmodelktx.lazyParentFragmentViewModel
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.AOSPUtils.setDebounceClick
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.core.createEpoxyController
import com.selrolix.dalsaren.common.createRoundedShape
import com.selrolix.dalsaren.common.putArgs
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.OnCreateDraroDor
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.noteplaza.NotePlazaViewModel
import com.selrolix.dalsaren.ui.main.profile.NotificationActivity
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteModel
import com.selrolix.dalsaren.ui.recipe.note.NoteView_
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentDialog
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ShareDialogFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteTemplateShareDialogFragment
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TimeUtils
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.isCurrentUser
import com.selrolix.dalsaren.isLoggedInNow
import kotlinx.android.synthetic.main.fragment_follow.*

open class FollowFragment : LanfanBaseFragment() {

    // Fragment-scoped state holding feeds, request status, cursor and the scroll target.
    private val followViewModel: FollowViewModel by fragmentViewModel()
    // Activity-scoped; its loadingLiveData index drives refreshes and scroll-to-top, and
    // loadMoreEvent receives the first-page timestamp.
    private val homeViewModel: HomeViewModel by lazyActivityViewModel()
    // Shared with the parent fragment; owns the unread notification info shown at the top of the
    // list.
    private val notePlazaViewModel: NotePlazaViewModel by lazyParentFragmentViewModel()

    override fun getLayoutRes(): Int = R.layout.fragment_follow

    override fun initData(savedInstanceState: Bundle?) {
        var tabLoadingLiveData = homeViewModel.tabLoadingLiveData
        // TrackFollowObserver records a page view each time the tab loading flag becomes false.
        tabLoadingLiveData.observe(this, TrackFollowObserver)

        initLoadingState(followViewModel.loadState)
        // Any OnCreateDraroDor event reloads the list from the first page.
        EventBus.getInstance().forEventType(OnCreateDraroDor::class.java).observe(this) {
            onRefresh()
        }
        followViewModel.loadingLiveData.observe(this, Observer {
            showLoading(it == true)
        })
        RxBus.getInstance()
            .toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
                override fun onEvent(value: OnHomeTabReSelectEvent) {
                    // With no value yet, the index defaults to 1, so a reselect event alone cannot
                    // scroll the list.
                    var onPlazaTabSelectEvent = homeViewModel.loadingLiveData.value
                    var index = onPlazaTabSelectEvent?.index ?: 1

                    // Scrolls to the top only when the reselect event carries index 3 and the home
                    // loading index is 0.
                    if (value.index == 3 && index == 0) {
                        AOSPUtils.scrollTo(recyclerView, 0)
                    }
                }
            })
        // Runs after every model build, so the reminder appears or disappears on the next
        // requestModelBuild without the feed builder knowing about it.
        epoxyController.addInterceptor(object : EpoxyController.Interceptor {
            override fun intercept(models: MutableList<EpoxyModel<*>>) {
                var info = notePlazaViewModel.unreadInfoLiveData.value
                if (info != null) {
                    UnreadNotificationReminderView_().let {
                        // The id comes from the info's string form, so changed info gives a new
                        // model id instead of reusing the old row.
                        it.idStringChained(info.toString())
                        it.setModel(info)
                        it.setOnClickListener3(AOSPUtils.debounceClickListener(recyclerView) {
                            // Clearing the info fires the observer in onCreate, which rebuilds the
                            // list without the reminder.
                            notePlazaViewModel.unreadInfoLiveData.setValue(null)
                            startActivity(
                                Intent(
                                    requireContext(),
                                    NotificationActivity::class.java
                                )
                            )
                        })
                        // Index 0 puts the reminder above every note, so the item decoration gives
                        // it the 18dp first-row top margin.
                        models.add(0, it)
                    }
                }
            }

        })
        // Only a first-page result with a pending target scrolls; onRefresh sets the target to 0,
        // and -1 means nothing is pending.
        epoxyController.addModelBuildListener {
            withState(followViewModel) { state ->
                if (state.isFirstRequest && followViewModel.scrollTarget != -1) {
                    // The zero delay posts the scroll behind the current layout pass, so it runs
                    // after the new models are laid out.
                    recyclerView.postDelayed({
                        recyclerView.scrollToPosition(followViewModel.scrollTarget)
                        // The target is reset so that later builds, such as paging, do not jump
                        // back.
                        followViewModel.scrollTarget = -1
                    }, 0L)
                }

                // Taken from the first feed item; the current date is used only when the feed is
                // empty.
                var createTime = state.feeds.firstOrNull()?.createTime
                    ?: TimeUtils.formatTime(
                        LCConstants.currentDate()
                    )

                if (state.isFirstRequest && state.feeds.isNotEmpty()) {
                    activity ?: return@withState
                    // Sent only for a non-empty first page and only while the fragment is attached
                    // to an activity.
                    homeViewModel.loadMoreEvent.value = Pair(false, createTime)
                }
            }
        }
        // Both outcomes of the request hide the refresh indicator; checkStatus turns it on while
        // loading an empty list.
        followViewModel.asyncSubscribe(FollowState::request, onSuccess = {
            showRefreshing(false)
        }, onFail = {
            showRefreshing(false)
        })
        // Set once here; the login prompt is visible only for a logged-out user.
        loginView.visibility = if (isLoggedInNow()) View.GONE else View.VISIBLE
        homeViewModel.loadingLiveData.observe(this, Observer {
            // isRefreshing keeps repeated index-0 emissions from starting a new refresh while this
            // flag is still set.
            if (!followViewModel.isRefreshing && it.index == 0) {
                followViewModel.isRefreshing = true
                onRefresh()
            }
        })
    }

    override fun initView(view: View) {
        // Without an Epoxy adapter no decoration is added.
        var adapter = recyclerView.adapter as? EpoxyControllerAdapter ?: return
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // Guards the lookup into currentModels, which may be empty before the first build.
                if (adapter.currentModels.isEmpty()) return
                val item = adapter.currentModels[position]
                if (parent.layoutManager?.itemCount ?: 0 == 0) return

                // The first row gets an 18dp top gap and every later row 36dp; all rows get 24dp
                // on both sides.
                if (position == 0) {
                    outRect.top = DimensionUtil.dp2px(18)
                } else {
                    outRect.top = DimensionUtil.dp2px(36)
                }

                outRect.left = DimensionUtil.dp2px(24)
                outRect.right = DimensionUtil.dp2px(24)
            }
        })
    }

    override fun loadMore() {
        // false asks the view model for the next page; onRefresh passes true for the first page.
        followViewModel.loadFollows(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as owner, so it covers the fragment's whole
        // lifetime and not just one view.
        notePlazaViewModel.unreadInfoLiveData.observe(this, Observer {
            // Ignores repeated values so the list is rebuilt only when the unread info actually
            // changes.
            if (notePlazaViewModel.lastUnreadInfo == it) {
                return@Observer
            }
            notePlazaViewModel.lastUnreadInfo = it
            epoxyController.requestModelBuild()
            if (it != null) {
                // After 200ms the list scrolls to the top so a newly arrived reminder can be seen.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 200)
            }
        })
    }

    override fun onDarkModeChanged(darkModeEnabled: Boolean) {
        super.onDarkModeChanged(darkModeEnabled)
        // The view model is told first so its models pick up the new theme; the login view is
        // restyled only while a view exists.
        followViewModel.onThemeChanged()
        view?.let {
            initLoginView(it)
        }
    }

    override fun epoxyController(): EpoxyController {
        // Returns early through checkStatus when the feed is empty, so only the empty or loading
        // state is drawn.
        return createEpoxyController(followViewModel) { state ->
            if (!checkStatus(state.feeds, state.request)) {
                // 处理非正常数据分支
                return@createEpoxyController
            }
            state.feeds.forEachIndexed { index, noteModel ->
                NoteView_().let {
                    // The id combines note id and image, so a note whose image changes is treated
                    // as a different row.
                    it.id(noteModel.noteId, noteModel.noteImage)
                    it.onLongClick(View.OnLongClickListener { view ->
                        AppUtils.copyToClipboard(noteModel.text)
                        true
                    })

                    it.model(noteModel)
                    it.onRetryClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Toggles the like for this row index; the click is tracked only if the
                        // captured model was not yet liked.
                        followViewModel.diggNote(index, noteModel)
                        if (!noteModel.digg) {
                            TrackUtil.trackDigg(noteModel.noteId, "note_list")
                        }
                    })
                    it.onNoteClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Opens the share flow described in shareNote.
                        shareNote(noteModel)
                    })
                    it.onShareClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Opens the comment dialog for this note with source "follow" and the
                        // author's id.
                        val dialog = NoteCommentDialog.newInstance(
                            noteModel.noteId,
                            "follow",
                            noteModel.userId
                        )
                        dialog.show(childFragmentManager, "")
                    })
                    it.onItemClick(AOSPUtils.debounceClickListener(recyclerView) {
                        startActivity(
                            ProfileActivity.start(
                                requireContext(), noteModel.userId
                            )
                        )
                    })
                    it.onDeleteClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Opens the recipe video page for the note's recipe and then records the
                        // click with position -1.
                        startActivity(
                            RecipeVideoActivity.start(
                                requireContext(),
                                noteModel.recipeId
                            )
                        )
                        TrackUtil.trackRecipeClick(
                            noteModel.recipeId, noteModel.recipeName, "note_list", -1
                        )
                    })
                    it.onCopyClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Passes the note id to deleteNote before showing the dialog; only the
                        // dialog's confirm button calls confirmDelete.
                        followViewModel.deleteNote(noteModel.noteId)
                        AOSPUtils.showDialog(createDeleteDialog(), childFragmentManager)
                    })
                    // The callback supplies an image position, which selects the starting image in
                    // the gallery.
                    it.onVisibilityChange { position ->
                        startActivity(
                            GalleryActivity.start(
                                requireContext(), GalleryFragment.GalleryFragmentArgs(
                                    noteModel.noteImageList[position],
                                    noteModel.noteImageList,
                                    noteModel.recipeName
                                )
                            )
                        )
                    }
                    it.onEditClick(AOSPUtils.debounceClickListener(recyclerView) {
                        // Starts the gallery at the first image of the note.
                        var args =
                            GalleryFragment.GalleryFragmentArgs(
                                noteModel.noteImageList[0],
                                noteModel.noteImageList,
                                noteModel.recipeName
                            )

                        startActivity(
                            GalleryActivity.start(
                                requireContext(),
                                args
                            )
                        )
                    })
                    add(it)
                }
            }
            // More pages are offered only while the cursor is non-empty.
            addLoadMoreView(
                !state.cursor.isNullOrEmpty(),
                followViewModel.loadState.value,
                state.feeds.size
            )
        }
    }

    // Own notes open the template share dialog with source 2; other users' notes go to startShare
    // with no share text.
    fun shareNote(model: NoteModel) {
        // Set and cleared around the calls; startShare only starts an asynchronous image load, so
        // the flag is already false again before its callback runs.
        followViewModel.loadingLiveData.value = true

        if (isCurrentUser(model.userId)) {
            val dialogFragment = NoteTemplateShareDialogFragment()
            dialogFragment.putArgs(
                NoteTemplateShareDialogFragment.Args(
                    noteId = model.noteId,
                    source = 2
                )
            )

            showDialogFragment(dialogFragment)
        } else {
            startShare(model)
        }

        followViewModel.loadingLiveData.value = false

    }

    fun startShare(noteModel: NoteModel, shareText: String = "") {
        // With the default empty text, the moments entry uses the short title and the "html" page
        // type.
        val hasShareText = shareText.isNotEmpty()

        // Uses the square image when present, otherwise a fixed fallback image URL.
        val noteImage = if (noteModel.noteSquareImage.isNotEmpty()) {
            noteModel.noteSquareImage
        } else {
            "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva"
        }

        val noteName = noteModel.recipeName
        val noteContentString = noteModel.text
        val notePageUrl = noteModel.url
        val wxProgramId = noteModel.wxAppId
        val wxProgramPath = noteModel.wxPath

        // The thumbnail is requested at 200x200 and the share dialog is built only in the
        // callback, once the bitmap is available.
        ImageLoader.getInstance()
            .loadImage(
                this, noteImage, RequestOptions().override(
                    200,
                    200
                )
            ) { noteImageBitmap ->
                context ?: return@loadImage

                // Empty note text is replaced by a fixed default sentence.
                val shareContent = when {
                    noteContentString.isNotEmpty() -> noteContentString
                    else -> "这道菜你一定会喜欢"
                }

                // One base model feeds every platform entry in socialList and is also passed on as
                // weiboQQModel.
                var socialModel = SharePlatformModel.WX(
                    thumbImageBitmap = noteImageBitmap,
                    imageUrl = noteImage,
                    weiboText = shareContent,
                    weiboTitle = noteName,
                    webUrl = notePageUrl,
                    trackSource = "note_list",
                    trackAction = "note",
                    sharePageType = "html"
                )

                // Four entries in fixed order: toWx with the program id and path, toPYQ, toWeibo
                // and toQQ.
                val socialList = listOf(
                    socialModel.toWx(
                        wxProgramId, wxProgramPath, "mini"
                    ),
                    socialModel.toPYQ(
                        title = if (hasShareText) "朋友圈\n生成图片" else "朋友圈",
                        sharePageType = if (hasShareText) {
                            "image"
                        } else {
                            "html"
                        },
                        shareText = shareText,
                    ),
                    socialModel.toWeibo(),
                    socialModel.toQQ()
                )

                ShareActivityArgs(
                    weiboQQModel = socialModel,
                    wxProgramId = wxProgramId,
                    wxProgramPath = wxProgramPath,
                    socialList = socialList
                )
                    .let {
                        // isMine is recomputed from the note's author and passed on with the share
                        // arguments and note id.
                        val shareDialogFragment = ShareDialogFragment()
                        shareDialogFragment.putArgs(
                            ShareDialogFragment.ShareArgs(
                                isMine = isCurrentUser(noteModel.userId),
                                shareArgs = it,
                                noteId = noteModel.noteId
                            )
                        )
                        showDialogFragment(shareDialogFragment)
                    }
            }
    }

    @SuppressLint("CheckResult")
    fun initLoginView(view: View) {
        val context = view.context
        val bottomBtn = loginView.findViewById<TextView>(R.id.middleActionBtn)
        val rightBtn = loginView.findViewById<TextView>(R.id.rightActionBtn)
        val tv1 = loginView.findViewById<TextView>(R.id.tv1)

        // Half of this height is used as the corner radius, making pill-shaped buttons; if it
        // gives 165 pixels, the radius is 82.5.
        val loginBtnHeight = DimensionUtil.dp(55, context)
        AOSPUtils.setHeight(rightBtn, loginBtnHeight.toInt())
        AOSPUtils.setHeight(bottomBtn, loginBtnHeight.toInt())
        var colorBg = AppUtils.getColor(R.color.button_bg_orange)

        var halfDrawable = createRoundedShape(colorBg, loginBtnHeight / 2f)
        bottomBtn.background = halfDrawable
        rightBtn.background = createRoundedShape(AppUtils.getColor(R.color.colorPrimary), loginBtnHeight / 2f)
        // The right button keeps its layout space but is hidden while AppUtils reports no login.
        rightBtn.isInvisible = !AppUtils.isLoggedIn()

        rightBtn.setDebounceClick {
            // Both buttons open LoginActivity and differ only in the argument passed, 1 or 2.
            startActivity(LoginActivity.launch(context, 1))
        }
        bottomBtn.setDebounceClick {
            startActivity(LoginActivity.launch(context, 2))
        }

        (bottomBtn.parent as? View)?.let {
            // These rounded backgrounds replace the ones set above, so the final look depends only
            // on the current theme.
            if (DarkModelUtil.isDarkModeEnabled()) {
                bottomBtn.setRoundedBackground(
                    LCConstants.darkBackgroundColor(),
                    loginBtnHeight / 2f
                )
                rightBtn.setRoundedBackground(
                    AppUtils.getColor(R.color.colorPrimary),
                    loginBtnHeight / 2f
                )
                tv1.setTextColor(Color.WHITE)
                bottomBtn.setTextColor(Color.WHITE)
                it.setBackgroundColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            } else {
                bottomBtn.setRoundedBackground(
                    AppUtils.getColor(R.color.button_bg_orange),
                    loginBtnHeight / 2f
                )
                rightBtn.setRoundedBackground(
                    AppUtils.getColor(R.color.colorPrimary),
                    loginBtnHeight / 2f
                )
                tv1.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                bottomBtn.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                it.setBackgroundColor(Color.WHITE)
            }
        }
    }

    override fun onRefresh() {
        // Asking for a scroll to 0 makes the model build listener return to the top once the first
        // page arrives.
        followViewModel.scrollTarget = 0
        followViewModel.loadFollows(true)
    }

    private fun createDeleteDialog(): DeleteNoteDialog {
        val dialog = DeleteNoteDialog()
        dialog.setButtonListener(DialogInterface.OnClickListener { dialogInterface, which ->
            if (which == 0) {
                followViewModel.confirmDelete()
            }
            dialogInterface.dismiss()
        })
        return dialog
    }

    override fun EpoxyController.checkStatus(models: List<*>, request: Async<*>): Boolean {
        // A non-empty list returns true at once; an empty one draws a state and returns false so
        // the caller adds no notes.
        if (models.isEmpty()) {
            when (request) {
                is Loading -> showRefreshing(true)
                is Success -> {
                    // An empty success shows the empty view without setting its text.
                    var view = EmptyView_();
                    view.id("emptyView", 0L);
                    add(view)
                }
                is Fail -> {
                    var view = EmptyView_();
                    view.id("emptyView", 0L);
                    // A failed request shows the empty view with a fixed message; both cases use
                    // the same id, so only one is ever present.
                    view.text("暂无好友数据\n快去关注更多好友吧\n")
                    add(view)
                }
            }
            return false
        }
        return true
    }

    // A single object shared by every instance of this fragment, since it holds no state.
    private object TrackFollowObserver : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            if (!it!!) {
                TrackUtil.trackPage("follow")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume also records the page, in addition to the tab loading observer.
        TrackUtil.trackPage("follow")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
