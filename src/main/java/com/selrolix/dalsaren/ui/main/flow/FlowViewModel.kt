/*
 * Holds the feed list for one category tab, loads its pages from HomeRepository, converts
 * repository feed models into FlowFeed items, and marks which video feed should play. fetchFeeds
 * starts loading and routes to fireRecommend or fireFlow. Both map each page into a FlowFeed list
 * plus the next cursor on the async task scheduler, then pass it to Mavericks execute on a serial
 * dispatcher. Screen-set fields such as playingVideoId, cursor and memberPromptAdded live in the
 * view model, outside FlowState, while per-feed play flags and refresh counters live inside
 * FlowState. Many updates increment integer counters, so each call yields a feed copy that
 * compares unequal to the one it replaces.
 */
package com.selrolix.dalsaren.ui.main.flow

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.model.home.BannerFeed
import com.selrolix.dalsaren.model.home.ChartsFeed
import com.selrolix.dalsaren.model.home.LinkFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.model.home.ShareFeed
import com.selrolix.dalsaren.model.home.StoryAlbumFeed
import com.selrolix.dalsaren.model.home.StoryFeed
import com.selrolix.dalsaren.model.home.TitleFeed
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * categoryId "-1" routes loading to the recommend feed; the companion factory passes
 * state.categoryId here instead of relying on the default.
 */
class FlowViewModel(state: FlowState, private val categoryId: String = "-1") : LcViewModel<FlowState>(state) {
    /**
     * Compared with categoryId in tryPlayRecipeVideo, which proceeds only when the two are equal;
     * paging uses state.cursor, not this field.
     */
    private var cursor = "-1"
    /**
     * "dont_play" blocks a manual play request. An empty value makes tryPlayRecipeVideo fall back
     * to the first playable feed's id.
     */
    private var playingVideoId = ""
    /**
     * Only stored and handed back through getSelectedIndex; -1 until setSelectedIndex is called.
     */
    private var selectedIndex = -1
    private var expanded = false
    /**
     * Kept outside FlowState, so it survives across page loads and prevents a second member prompt
     * until resetState clears it.
     */
    private var memberPromptAdded = false

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setPlayingVideoId(videoId: String) {
        playingVideoId = videoId
    }

    fun setCursor(cursor: String) {
        this.cursor = cursor
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    // Does nothing.
    fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Leaves cursor and selectedIndex untouched; clearing memberPromptAdded lets the next fireFlow
     * page insert the member prompt again.
     */
    fun resetState() {
        memberPromptAdded = false
        playingVideoId = ""
        expanded = false
    }

    fun refreshExpandState(expanded: Boolean, position: Int) {
        setState {
            val state = this
            // While loading, or with no feeds, the state is returned unchanged, so an expand
            // toggle made then is dropped.
            if (state.isLoading || state.feeds.isEmpty()) return@setState this
            // Only a Note at a valid index is replaced; any other feed type or an out-of-range
            // position leaves the state as it was. For example, position 3 holding a Note yields a
            // list of the same size with a new Note at index 3.
            if (position >= 0 && position < state.feeds.size) {
                val feed = state.feeds[position]
                val note = feed as? FlowFeed.Note ?: return@setState this
                val newFeed = note.copy(isExpand = expanded)
                val newFeeds = state.feeds.toMutableList()
                // Removing and then re-adding at the same index keeps every other feed in its
                // place.
                newFeeds.removeAt(position)
                newFeeds.add(position, newFeed)
                copy(feeds = newFeeds)
            } else this
        }
    }

    /**
     * Runs inside fireFlow's map, so it edits the page list before that list reaches the state. A
     * prompt is added only on category "700000002", only once, and only when the user is not prime
     * or sk is empty. For example, isPrime true with an empty sk still adds it.
     */
    private fun addMemberPrompt(feeds: MutableList<FlowFeed>) {
        LCLogger.logDebug(
            "FlowViewModel",
            "当前TAB-id-$categoryId，是否是会员页${categoryId == "700000002"}" +
                    "，是否会员:${UserRegistry2.isPrime}"
        )
        if (categoryId != "700000002") {
            return
        }
        if (!memberPromptAdded && (!UserRegistry2.isPrime || UserRegistry2.sk.isEmpty())) {
            feeds.add(0, FlowFeed.MemberPromptModel())
            memberPromptAdded = true
        }
    }

    fun getExpanded(): Boolean {
        return expanded
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }


    fun getPlayingVideoId(): String {
        return playingVideoId
    }

    /**
     * The isLoading check uses the state seen by withState. The change itself is a reducer that
     * calls FlowState.updateDigg with the id and new value.
     */
    fun updateNoteLikeState(
        id: Int,
        newState: Boolean
    ) {
        withState { state ->
            if (state.isLoading) return@withState
            setState { updateDigg(id, newState) }
        }
    }

    /**
     * Every Banner gets its shouldRefreshCollectState counter incremented, even when none of its
     * recipes matches recipeId. A FlowRecipeVideo changes only when its own id matches, and other
     * feed types pass through unchanged.
     */
    fun updateCollectState(newState: Boolean, recipeId: String) {
        setState {
            copy(feeds = feeds.map { feed ->
                when (feed) {
                    is FlowFeed.Banner -> {
                        val refreshState = feed.shouldRefreshCollectState + 1
                        val newRecipes =
                            feed.recipes.map { recipe ->
                                if (recipeId == recipe.id) {
                                    recipe.copy(collected = newState)
                                } else {
                                    recipe
                                }
                            }
                        feed.copy(recipes = newRecipes, shouldRefreshCollectState = refreshState)
                    }
                    is FlowFeed.FlowRecipeVideo -> {
                        if (recipeId == feed.id) {
                            feed.copy(collected = newState)
                        } else {
                            feed
                        }
                    }
                    else -> feed
                }
            })
        }
    }

    /**
     * Delegates the change to FlowState.updateVideo. Unlike updateNoteLikeState, this overload
     * performs no loading check.
     */
    fun updateCollectState(id: Int, state: Boolean) {
        withState {
            setState {
                updateVideo(id, state)
            }
        }
    }

    /**
     * Empty ids are ignored. firstOrNull picks the first feed with feedBannerId, and if that feed
     * is not a Banner nothing changes. Otherwise that banner gets shouldPlay 1 and the recipe id,
     * while every other Banner and every FlowRecipeVideo gets 0. StoryModel feeds keep their
     * flags.
     */
    fun updateBannerPlayState(feedBannerId: String, recipeId: String) {
        if (feedBannerId.isEmpty() || recipeId.isEmpty()) {
            return
        }
        withState { state ->
            state.feeds.firstOrNull {
                feedBannerId == it.id
            } as? FlowFeed.Banner ?: return@withState

            setState {
                copy(
                    feeds = feeds.map {
                        if (it is FlowFeed.Banner) {
                            if (feedBannerId == it.id) {
                                it.copy(shouldPlay = 1, shouldPlayRecipeId = recipeId)
                            } else {
                                it.copy(shouldPlay = 0)
                            }
                        } else if (it is FlowFeed.FlowRecipeVideo) {
                            it.copy(shouldPlay = 0)
                        } else {
                            it
                        }
                    }
                )
            }
        }
    }


    /**
     * Only the Banner whose id equals bannerId is touched. Its counter is incremented even if no
     * recipe id matched, which still produces a changed copy.
     */
    fun updateBannerCollectState(bannerId: String, recipeId: String, state: Boolean) {
        setState {
            copy(feeds = feeds.map { feed ->
                if (feed is FlowFeed.Banner && feed.id == bannerId) {
                    val newRecipe =
                        feed.recipes.map { recipe ->
                            if (recipeId == recipe.id) {
                                recipe.copy(collected = state)
                            } else {
                                recipe
                            }
                        }

                    feed.copy(
                        recipes = newRecipe,
                        shouldRefreshCollectState = feed.shouldRefreshCollectState + 1
                    )
                } else {
                    feed
                }
            })
        }
    }


    /**
     * Runs through launchSerialIO and does nothing unless cursor equals categoryId. On the
     * isSamsung path, an auto-play call clears "dont_play", while a manual call with "dont_play"
     * returns early.
     */
    fun tryPlayRecipeVideo(isAutoPlay: Boolean = false) {
        launchSerialIO {
            if (cursor != categoryId) {
                return@launchSerialIO
            }
            // When AppUtils.isSamsung returns false, every call stops all videos and never picks
            // one to play.
            if (!AppUtils.isSamsung) {
                stopAllVideo()
            } else {
                if (isAutoPlay && playingVideoId == "dont_play") {
                    // For example, with playingVideoId "dont_play" and isAutoPlay true, the id
                    // becomes empty and the first-playable choice below applies.
                    setPlayingVideoId("")
                }
                if (playingVideoId == "dont_play") {
                    return@launchSerialIO
                }
                LCLogger.logDebug("FlowViewModel", "应该播放的视频 id = ${playingVideoId}")
                withState { state ->
                    if (state.feeds.isEmpty()) return@withState
                    if (playingVideoId.isEmpty()) {
                        // With no chosen video, the first playable feed in the list becomes the
                        // playing candidate.
                        val firstPlayable = state.feeds.firstOrNull {
                            (it is FlowFeed.StoryModel && it.squareVideoUrl.isNotEmpty()) ||
                                    it is FlowFeed.Banner || it is FlowFeed.FlowRecipeVideo
                        } ?: state.feeds.first()
                        // If nothing matches the predicate, the first feed of any type is chosen.
                        // Its id then matches no video feed, so every video feed gets shouldPlay
                        // 0.
                        setPlayingVideoId(firstPlayable.id)
                    }
                    // The reducer reads playingVideoId when it runs, after the field has been set
                    // above.
                    setState { copy(feeds = feeds.map {
                        when (it) {
                            is FlowFeed.StoryModel -> {
                                // A StoryModel without a video URL whose id is the playing id
                                // aborts the whole reducer, so no feed's flags change, not only
                                // this one's.
                                if (it.squareVideoUrl.isEmpty() && playingVideoId == it.id) {
                                    return@setState this
                                }
                                // shouldForceRefresh is incremented only on auto play; a manual
                                // play changes shouldPlay alone.
                                it.copy(
                                    shouldPlay = idMatches(playingVideoId, it.id),
                                    shouldForceRefresh = if (isAutoPlay) it.shouldForceRefresh + 1 else it.shouldForceRefresh
                                )
                            }
                            is FlowFeed.Banner -> {
                                it.copy(
                                    shouldPlay = idMatches(playingVideoId, it.id),
                                    shouldForceRefreshPlayState = if (isAutoPlay) it.shouldForceRefreshPlayState + 1 else it.shouldForceRefreshPlayState
                                )
                            }
                            is FlowFeed.FlowRecipeVideo -> {
                                it.copy(
                                    shouldPlay = idMatches(playingVideoId, it.id),
                                    shouldForceRefresh = if (isAutoPlay) it.shouldForceRefresh + 1 else it.shouldForceRefresh
                                )
                            }
                            else -> it
                        }
                    }) }
                }
            }
        }
    }

    /**
     * Looks only at the first Banner in the list. It tracks when playingVideoId contains that
     * banner's id as a substring, which is a looser test than the exact match in idMatches.
     */
    fun trackOnResumeBanner(position: Int, from: String) {
        withState { state ->

            val feed =
                state.feeds.firstOrNull {
                    it is FlowFeed.Banner
                } as? FlowFeed.Banner ?: return@withState

            if (playingVideoId.contains(feed.id)) {
                TrackUtil.trackShowVideo(playingVideoId, position.toString(), from)
            }
        }
    }


    /**
     * Clears shouldPlay only on the playable feed whose id equals feedId; all other feeds keep
     * their value. No refresh counter is incremented, and playingVideoId is not changed.
     */
    fun stopVideo(feedId: String) {
        withState {
            setState {
                copy(
                    feeds = feeds.map {
                        when (it) {
                            is FlowFeed.Banner -> it.copy(shouldPlay = if (feedId == it.id) 0 else it.shouldPlay)
                            is FlowFeed.FlowRecipeVideo -> {
                                it.copy(shouldPlay = if (feedId == it.id) 0 else it.shouldPlay)
                            }
                            is FlowFeed.StoryModel -> {
                                it.copy(shouldPlay = if (feedId == it.id) 0 else it.shouldPlay)
                            }
                            else -> it
                        }
                    }
                )
            }
        }
    }

    /**
     * Forces every playable feed to refresh and clears its play flag.
     */
    fun stopAllVideo() {
        // playingVideoId is left as it is, so a later tryPlayRecipeVideo on the isSamsung path
        // selects the same id again.
        withState { state ->
            setState {
                copy(
                    feeds = feeds.map {
                        when (it) {
                            is FlowFeed.FlowRecipeVideo -> {
                                it.copy(shouldForceRefresh = it.shouldForceRefresh + 1, shouldPlay = 0)
                            }
                            is FlowFeed.StoryModel -> {
                                it.copy(shouldForceRefresh = it.shouldForceRefresh + 1, shouldPlay = 0)
                            }
                            is FlowFeed.Banner -> {
                                it.copy(shouldForceRefreshPlayState = it.shouldForceRefreshPlayState + 1, shouldPlay = 0)
                            }
                            else -> it
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns an Int because shouldPlay is an Int flag in each playable feed type; the id
     * comparison is exact string equality.
     */
    private fun idMatches(videoFeedId: String, feedId: String): Int {
        return if (videoFeedId == feedId) {
            1
        } else {
            0
        }
    }

    /**
     * WX and QQ use the feed's chatShareImageUrl with the share_activity_title string, while Weibo
     * and PYQ use share_activity_timeline_title with FAKE_SHARE_IMG_URL. All four share the same
     * source, object type and share type values.
     */
    fun buildShareArgs(shareFeed: FlowFeed.Share): ShareActivityArgs {
        val wxC = SharePlatformModel.WX(
            titleWx = AOSPUtils.getString(R.string.share_activity_title),
            desWx = AOSPUtils.getString(R.string.share_activity_text),
            imageUrlWx = shareFeed.chatShareImageUrl,
            shareSourceWx = "home_feed",
            objectTypeWx = "app",
            shareTypeWx = "html"
        )
        val qqC = SharePlatformModel.QQ(
            titleQQ = AOSPUtils.getString(R.string.share_activity_title),
            desQQ = AOSPUtils.getString(R.string.share_activity_text),
            imageUrlQQ = shareFeed.chatShareImageUrl,
            shareSourceQQ = "home_feed",
            objectTypeQQ = "app",
            shareTypeQQ = "html"
        )
        val wbC = SharePlatformModel.Weibo(
            titleWeibo = AOSPUtils.getString(R.string.share_activity_timeline_title),
            desWeibo = AOSPUtils.getString(R.string.share_activity_text),
            imageUrlWeibo = FAKE_SHARE_IMG_URL,
            shareSourceWeibo = "home_feed",
            objectTypeWeibo = "app",
            shareTypeWeibo = "html"
        )
        val friendsC = SharePlatformModel.PYQ(
            titlePyq = AOSPUtils.getString(R.string.share_activity_timeline_title),
            desPyq = AOSPUtils.getString(R.string.share_activity_text),
            imageUrlPyq = FAKE_SHARE_IMG_URL,
            shareSourcePyq = "home_feed",
            objectTypePyq = "app",
            shareTypePyq = "html"
        )
        // The list order decides the order of the platforms passed on, and WX is also passed as
        // the default model.
        val platforms = listOf(wxC, friendsC, wbC, qqC)
        return ShareActivityArgs(
            model = wxC,
            list = platforms
        )
    }

    fun getCursor() = cursor

    /**
     * A null cursor is sent to the repository as an empty string. Both subscribe and observe use
     * the async task scheduler, so the mapping below runs off the caller's thread. Only this path
     * stamps kept banners with refreshAll set to the current time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fireRecommend(isRefresh: Boolean, cursor: String?) {
        val request: Flow<Pair<List<FlowFeed>, String?>> =
            HomeRepository.instance
                .getDefaultHomeFeed(cursor = cursor ?: "")
                .subscribeOn(getAsyncTaskScheduler())
                .observeOn(getAsyncTaskScheduler())
                .map { result ->
                    val feeds = mutableListOf<FlowFeed>()
                    // Banners with no recipes are dropped. Charts and StoryAlbum each add two
                    // items, a title then the content, and a RecipeFeed adds a video plus a Note
                    // when data.note is non-null. Unknown types are skipped. For example, one
                    // two-recipe Banner, one Recipe with a note and one Charts yield 5 items.
                    result.first.forEach { feed ->
                        when (feed) {
                            is BannerFeed -> {
                                FlowFeed.Banner.fromBannerFeed(feed).run {
                                    if (recipes.isNotEmpty()) {
                                        feeds.add(
                                            copy(
                                                refreshAll = System.currentTimeMillis()
                                            )
                                        )
                                    }
                                }
                            }
                            is LinkFeed -> {
                                feeds.add(FlowFeed.Link.fromLinkFeed(feed))
                            }
                            is ChartsFeed -> {
                                val (title, chart) = FlowFeed.Charts.fromChartsFeed(feed)
                                feeds.add(title)
                                feeds.add(chart)
                            }
                            is RecipeFeed -> {
                                feeds.add(FlowFeed.FlowRecipeVideo.fromRecipeFeedAsVideo(feed))
                                if (feed.data.note != null) {
                                    feeds.add(FlowFeed.Note.fromRecipeFeedAsNote(feed))
                                }
                            }
                            is StoryFeed -> {
                                feeds.add(FlowFeed.StoryModel.fromStoryFeed(feed))
                            }
                            is StoryAlbumFeed -> {
                                val (title, album) = FlowFeed.StoryAlbum.fromStoryAlbumFeed(feed)
                                feeds.add(title)
                                feeds.add(album)
                            }
                            is TitleFeed -> {
                                feeds.add(FlowFeed.Title.fromTitleFeed(feed))
                            }
                            is ShareFeed -> {
                                feeds.add(FlowFeed.Share.fromShareFeed(feed))
                            }
                            else -> {}
                        }
                    }
                    // The page's nextCursor travels with the list as the pair's second value into
                    // the execute reducer.
                    feeds to result.second.nextCursor
                }.asFlow()

        val dispatcher = getSerialDispatcher()
        // Mavericks execute collects the flow on the serial dispatcher and stores each Async value
        // (Loading, Success or Fail) into FlowState.request through this reducer.
        request.execute(dispatcher, FlowState::request) {
            // postLoadingState takes !isRefresh while applyRequest takes isRefresh, and they
            // are called in this order.
            postLoadingState(it, !isRefresh)
            applyRequest(it, isRefresh)
        }
    }

    /**
     * Builds pages the same way as fireRecommend but from getCategoryRecipes for this categoryId.
     * Kept banners get no refreshAll stamp, and each page may receive the member prompt.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fireFlow(isRefresh: Boolean, cursor: String?) {
        val request: Flow<Pair<List<FlowFeed>, String?>> =
            HomeRepository.instance
                .getCategoryRecipes(categoryId = categoryId, cursor = cursor ?: "")
                .subscribeOn(getAsyncTaskScheduler())
                .observeOn(getAsyncTaskScheduler())
                .map { result ->
                    val feeds = mutableListOf<FlowFeed>()
                    result.first.forEach { feed ->
                        when (feed) {
                            is BannerFeed -> {
                                FlowFeed.Banner.fromBannerFeed(feed).run {
                                    if (recipes.isNotEmpty()) {
                                        feeds.add(this)
                                    }
                                }
                            }
                            is LinkFeed -> {
                                feeds.add(FlowFeed.Link.fromLinkFeed(feed))
                            }
                            is ChartsFeed -> {
                                val (title, chart) = FlowFeed.Charts.fromChartsFeed(feed)
                                feeds.add(title)
                                feeds.add(chart)
                            }
                            is RecipeFeed -> {
                                feeds.add(FlowFeed.FlowRecipeVideo.fromRecipeFeedAsVideo(feed))
                                if (feed.data.note != null) {
                                    feeds.add(FlowFeed.Note.fromRecipeFeedAsNote(feed))
                                }
                            }
                            is StoryFeed -> {
                                feeds.add(FlowFeed.StoryModel.fromStoryFeed(feed))
                            }
                            is StoryAlbumFeed -> {
                                val (title, album) = FlowFeed.StoryAlbum.fromStoryAlbumFeed(feed)
                                feeds.add(title)
                                feeds.add(album)
                            }
                            is TitleFeed -> {
                                feeds.add(FlowFeed.Title.fromTitleFeed(feed))
                            }
                            is ShareFeed -> {
                                feeds.add(FlowFeed.Share.fromShareFeed(feed))
                            }
                            else -> {}
                        }
                    }
                    // The prompt is inserted at index 0 of this page's list, and this happens
                    // after all conversions.
                    addMemberPrompt(feeds)
                    feeds to result.second.nextCursor
                }.asFlow()

        val dispatcher = getSerialDispatcher()
        request.execute(dispatcher, FlowState::request) {
            postLoadingState(it, !isRefresh)
            applyRequest(it, isRefresh)
        }
    }

    /**
     * A call is skipped while request is Loading unless skipIfLoading is false. A refresh passes a
     * null cursor, whereas loading more needs state.cursor, and a null one makes the call do
     * nothing. categoryId "-1" goes to fireRecommend and every other id goes to fireFlow.
     */
    fun fetchFeeds(isRefresh: Boolean, skipIfLoading: Boolean = true) {
        withState { state ->
            if (state.request is Loading && skipIfLoading) return@withState
            val cursor = if (isRefresh) {
                null
            } else {
                state.cursor ?: return@withState
            }
            if (categoryId == "-1") {
                fireRecommend(isRefresh, cursor)
            } else {
                fireFlow(isRefresh, cursor)
            }
        }
    }

    /**
     * Increments the dark-mode counter on each themed feed and on nested recipes or stories, so
     * views can re-read colours. Banner uses its darkmode field for this, and other feed types
     * pass through unchanged.
     */
    fun checkDarkMode() {
        setState {
            copy(feeds = feeds.map { feed ->
                when (feed) {
                    is FlowFeed.Banner -> {
                        val newRecipes = feed.recipes.map {
                            it.copy(
                                checkDarkMode = it.checkDarkMode + 1,
                            )
                        }
                        feed.copy(
                            recipes = newRecipes,
                            darkmode = feed.darkmode + 1,
                        )
                    }
                    is FlowFeed.Charts -> {
                        val newRecipes = feed.recipes.map {
                            it.copy(
                                checkDarkMode = it.checkDarkMode + 1,
                            )
                        }
                        feed.copy(
                            recipes = newRecipes,
                            checkDarkMode = feed.checkDarkMode + 1,
                        )
                    }
                    is FlowFeed.Note -> {
                        feed.copy(
                            checkDarkMode = feed.checkDarkMode + 1
                        )
                    }
                    is FlowFeed.StoryModel -> {
                        feed.copy(
                            checkDarkMode = feed.checkDarkMode + 1
                        )
                    }
                    is FlowFeed.Title -> {
                        feed.copy(
                            checkDarkMode = feed.checkDarkMode + 1
                        )
                    }
                    is FlowFeed.FlowRecipeVideo -> {
                        feed.copy(
                            checkDarkMode = feed.checkDarkMode + 1
                        )
                    }
                    is FlowFeed.StoryAlbum -> {
                        feed.copy(
                            stories = feed.stories.map {
                                it.copy(
                                    checkDarkMode = it.checkDarkMode + 1
                                )
                            },
                            checkDarkMode = feed.checkDarkMode + 1
                        )
                    }
                    else -> {
                        feed
                    }
                }
            })
        }
    }

    /**
     * create builds the view model from the initial state's categoryId, so the tab is fixed when
     * the view model is created.
     */
    companion object : MavericksViewModelFactory<FlowViewModel, FlowState> {
        /**
         * Used as the image for the Weibo and PYQ share configurations only.
         */
        private const val FAKE_SHARE_IMG_URL =
            "http://tvax2.sinaimg.cn/crop.0.0.512.512.180/0075MZBhly1ftbrea1cz9j30e80e8q30.jpg?Expires=1564390075&ssig=78287DbmsX&KID=imgbed,tva"

        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: FlowState
        ): FlowViewModel {
            return FlowViewModel(state, state.categoryId)
        }
    }
}
