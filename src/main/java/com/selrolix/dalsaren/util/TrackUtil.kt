/*
 * Passes the event helpers below through trackEvent, which first lets a debug hook log the event
 * and possibly suppress it, then hands the event id and its key-value pairs unchanged to
 * TrackManager.sendEvent. The track* helpers fix an event name and parameter keys, some of them
 * skipping the event for logged-out users, and the daily recommendation display is throttled to
 * one per 200 ms. User properties go to the sensors tracker as a map, while the store, persist,
 * clear and remove helpers start TrackRepository writes by subscribing without waiting for a
 * result. The only mutable shared state is the timestamp used for that throttling.
 */
package com.selrolix.dalsaren.util

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.dev.TrackLogEvent
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.track.TrackManager
import java.util.concurrent.TimeUnit

object TrackUtil {

    /**
     * Time of the last accepted today_recommend_display event in epoch milliseconds; it starts at
     * object initialisation, so a display reported within 200 ms of TrackUtil being initialised is
     * dropped too.
     */
    var lastRecommendDisplayTime = System.currentTimeMillis()

    /**
     * Returns whether the event must be suppressed: false on any non-dev build, where nothing is
     * logged here, otherwise the DevRegistry.isEventBlocked flag. On dev builds each pair is
     * written as "(key:value)", with null values printed as null.
     */
    fun logEventForDebug(eventId: String?, vararg paramList: Pair<String, Any?>): Boolean {
        if (!LCConstants.isFirDevBuild()) {
            return false
        }
        val sb = StringBuilder()
        paramList.forEachIndexed { idx, pair ->
            sb.append("(${pair.first}:${pair.second})")
            // The separator of a comma, space and line break is skipped after the last pair, so
            // "source" to "feed" followed by "idx" to null becomes "(source:feed)", the separator,
            // then "(idx:null)", and an empty parameter list yields an empty string.
            if (idx != paramList.lastIndex) {
                sb.append(", \n")
            }
        }
        LCLogger.logDebug("TrackUtil", "trackEvent----> eventId:$eventId, ${sb.toString()}")
        // The log text is posted on the event bus only when the dev switch is on and the app is in
        // the foreground; the logcat line above is written either way.
        if (DevRegistry.isEventLogEnabled && ActivityLifecycle.getInstance().isForeground) {
            EventBus.getInstance().postEvent(TrackLogEvent("eventId:$eventId\n${sb.toString()}"))
        }

        return DevRegistry.isEventBlocked
    }

    /**
     * The single send path for the helpers below: the parameters are spread unchanged to
     * TrackManager.sendEvent unless the debug hook reports that events are blocked.
     */
    fun trackEvent(eventId: String?, vararg paramList: Pair<String, Any?>) {
        var isBlocked = logEventForDebug(eventId, *paramList)
        if (isBlocked) {
            return
        }
        TrackManager.sendEvent(eventId, *paramList)
    }

    fun setUserProperties(vararg paramList: Pair<String, Any?>) {
        // All pairs go into one HashMap, so a repeated key keeps the value of its last pair.
        val map = HashMap<String, Any?>()
        paramList.forEach {
            map[it.first] = it.second
        }

        TrackManager.getSensorsTrack().setUserProperties(map)
    }

    fun trackUserStatus() {
        // Login and premium state are sent as the strings "1" or "0"; premium is read even when
        // the user is logged out.
        setUserProperties("is_logined" to if (LCConstants.isLogin()) "1" else "0",
                "is_premium_user" to if (UserRegistry2.isPrime) "1" else "0")
    }

    fun syncWithTimeout(key: String?, value: String?) {
        // Waits at most 200 ms for the sync; a timeout or any other failure goes to the empty
        // error callback, and the result is ignored.
        TrackRepository.getRepository()
            .syncKeyValue(key, value)
            .timeout(200, TimeUnit.MILLISECONDS)
            .subscribe({}, {})
    }

    /**
     * 持久化保存计数
     * @param key
     * @param value
     */
    fun persistCounter(key: String?, value: Int) {
        // Like the other store helpers, the write starts on subscribe and the caller neither waits
        // for nor sees its outcome.
        TrackRepository.getRepository()
            .storeCounter(key, value)
            .subscribe()
    }

    fun clearEntry(key: String?) {
        TrackRepository.getRepository()
            .clearEntry(key)
            .subscribe()
    }

    /**
     * 持久化保存事件数据
     * @param eventId
     * @param key
     * @param value
     */
    fun storeEventData(eventId: String, key: String?, value: String?) {
        // The repository takes the key before the event id, the reverse of this method's parameter
        // order.
        TrackRepository.getRepository()
            .storeEvent(key, eventId, value)
            .subscribe()
    }

    /**
     * 持久化保存键值对
     * @param key
     * @param value
     */
    fun storeKeyValue(key: String?, value: String?) {
        TrackRepository.getRepository().storeKeyValue(key, value).subscribe()
    }

    fun storeTriple(entry: String, key: String?, value: String?) {
        TrackRepository.getRepository().storeTriple(entry, key, value).subscribe()
    }

    /**
     * 持久化保存单个值
     * @param value
     */
    fun storeSingleValue(value: String?) {
        TrackRepository.getRepository().storeSingleValue(value).subscribe()
    }

    /**
     * 持久化保存一个long型属性
     * @param key
     * @param value
     */
    fun storeLongValue(key: String?, value: Long) {
        TrackRepository.getRepository().storeLongValue(key, value).subscribe()
    }

    fun removeEntry(key: String?) {
        TrackRepository.getRepository().removeEntry(key).subscribe()
    }

    /** The call forms some screens use for the events below. */
    fun trackVideoAction(recipeId: String?, recipeName: String?, action: String?, source: String?) = trackVideoSwipe(source)

    /**
     * Forwards all four arguments unchanged, so the login check in trackCreateNote still applies.
     */
    fun trackCreateNoteClick(recipeId: String?, recipeName: String, extra: String?, createNoteSource: String?) =
        trackCreateNote(recipeId, recipeName, extra, createNoteSource)

    fun trackNoteClick(showSource: String?) = trackShowNoteList(showSource)

    /**
     * recipeName fills trackShowVideo's extra argument and watchType keeps its default of -1, so
     * watch_type goes out as an empty string.
     */
    fun trackNoteRecipeClick(recipeId: String?, recipeName: String?, showSource: String?) =
        trackShowVideo(recipeId, recipeName, showSource)

    fun trackVideoSwipe(source: String?) {
        trackEvent("video_swipe", "source" to source)
    }

    fun trackCreateNote(recipeId: String?, recipeName: String, extra: String?,
                        createNoteSource: String?) {
        // Logged-out users produce no create_note event at all.
        if (!LCConstants.isLogin()) {
            return
        }
        trackEvent("create_note", "recipe_id" to recipeId,
                "recipe_name" to recipeName,
                "create_note_source" to createNoteSource)
    }

    fun trackCreateNoteSuccessed(createNoteSource: String?, recipeId: String?) {
        trackEvent("create_note_successed", "create_note_source" to createNoteSource,
                "recipe_id" to recipeId)
    }

    fun trackCreateCollect(source: String?) {
        trackEvent("create_collect", "source" to source)
    }

    fun trackNoteComment(source: String?) {
        trackEvent("note_comment", "source" to source)
    }

    fun trackDiggRecipeComment(source: String?) {
        trackEvent("digg_recipe_comment", "source" to source)
    }

    fun trackDiggNoteComment(source: String?) {
        trackEvent("digg_note_comment", "source" to source)
    }

    /**
     * -1 marks an unknown watch type and is sent as an empty string; any other value is sent as
     * decimal text, for example 2 becomes "2".
     */
    fun trackShowVideo(recipeId: String?, extra: String?, showSource: String?, watchType: Int = -1) {
        trackEvent("show_video", "recipe_id" to recipeId,
                "show_source" to showSource,
                "watch_type" to if (watchType == -1) "" else watchType.toString())
    }

    fun trackShowNoteAndCommentList(source: String?) {
        trackEvent("show_note_and_comment_list", "source" to source)
    }

    fun trackShowNoteList(showSource: String?) {
        trackEvent("show_note_list", "show_source" to showSource)
    }

    fun trackEndVideo(recipeId: String?, recipeName: String?, browseCount: String?,
                      browseDuration: String?) {
        trackEvent("end_video", "recipe_id" to recipeId,
                "recipe_name" to recipeName,
                "browse_count" to browseCount,
                "browse_duration" to browseDuration)
    }

    fun trackShowDetail(recipeId: String?, recipeName: String?, showSource: String?,
                        recipeSource: String?) {
        trackEvent("show_detail", "recipe_id" to recipeId,
                "recipe_name" to recipeName,
                "show_source" to showSource,
                "recipe_source" to recipeSource)
    }

    /**
     * storyId defaults to an empty string, which is still sent as the story_id value.
     */
    fun trackVolumeSwitch(recipeId:String, storyId:String = "", source:String, switchStatus:String) {
        trackEvent("volume_switch", "source" to source,
            "recipe_id" to recipeId, "story_id" to storyId, "switch_status" to switchStatus)
    }

    fun trackVideoLongPress(recipeId:String, source:String, time: Long) {
        // time is passed on as a Long, not turned into text as the idx values elsewhere are.
        trackEvent("video_long_press", "recipe_id" to recipeId,
            "source" to source, "time" to time)
    }

    fun trackVideoPageClick(isControllerVisible: Boolean) {
        // The Boolean is sent as the text "true" or "false".
        trackEvent("video_page_click", "is_controller_visible" to isControllerVisible.toString())
    }

    fun trackVideoPageControl(state: String) {
        trackEvent("video_page_control", "state" to state)
    }



    fun trackDiggNote(noteId: String?, diggSource: String?) {
        // Like trackCreateNote and trackRecipeCollect, this sends nothing while the user is logged
        // out.
        if (!LCConstants.isLogin()) {
            return
        }
        trackEvent("digg_note", "note_id" to noteId,
                "digg_source" to diggSource)
    }

    fun trackRecipeCollect(recipeId: String?, recipeName: String?, collectSource: String?,
                           watchType: Int) {
        if (!LCConstants.isLogin()) {
            return
        }
        // Unlike trackShowVideo, watchType is always sent as text here, so -1 goes out as "-1".
        trackEvent("recipe_collect", "recipe_id" to recipeId,
                "recipe_name" to recipeName,
                "watch_type" to watchType.toString(),
                "collect_source" to collectSource)
    }

    fun trackRecipeComment(commentSource: String?) {
        trackEvent("recipe_comment", "comment_source" to commentSource)
    }

    fun trackShare(shareType: String?, objectType: String?, objectId: String?,
                   shareSource: String?, extraInfo: String?) {
        trackEvent("share", "share_type" to shareType,
                "object_type" to objectType,
                "object_id" to objectId,
                "share_source" to shareSource,
                "extra_info" to extraInfo)
    }

    fun trackShowAccountPage(type: Int) {
        // Maps 0, 1 and 2 to their page events; any other type, negative ones included, falls back
        // to the recent-view page event, so 5 sends show_account_recent_view_page.
        val eventName = when(type){
            0->"show_account_collect_page"
            1->"show_account_collect_album_page"
            2->"show_account_recent_view_page"
            else ->"show_account_recent_view_page"
        }
        // The page event carries no parameters.
        trackEvent(eventName)
    }

    fun trackClickAccountCollectFilter(filterType: String) {
        trackEvent("click_account_collect_filter", "filter_type" to filterType)
    }

    fun trackShowBlackList() {
        trackEvent("show_black_list")
    }

    fun trackUnblackUser(source: String?) {
        trackEvent("unblack_user", "source" to source)
    }

    fun trackShowRecommendUser() {
        trackEvent("show_recommend_user")
    }

    fun trackSearchUser() {
        trackEvent("search_user")
    }

    fun trackShowSearchUserResult() {
        trackEvent("show_search_user_result")
    }

    fun trackShowTodo() {
        trackEvent("show_todo")
    }

    fun trackShowSearchCollectResult(query: String) {
        trackEvent("show_search_collect_result", "query" to query)
    }

    fun trackShowAuthorPage(authorId: String?, authorName: String) {
        trackEvent("show_author_page", "author_id" to authorId, "author_name" to authorName)
    }

    fun trackCategoryDisplay(categoryName: String) {
        trackEvent("category_display", "category_name" to categoryName)
    }

    fun trackTodayRecommendDisplay(recipeId: String?, idx: Int, recipeName: String?) {
        val now = System.currentTimeMillis()
        // Drops a display that comes at most 200 ms after the last accepted one: with the last at
        // 1000 ms, a call at 1200 returns here and a call at 1201 is sent.
        if (now - lastRecommendDisplayTime <= 200) {
            return
        }
        // Only accepted calls move the timestamp, so displays every 150 ms starting from a last
        // time of 0 are sent at 300, 600 and so on, and those at 150 and 450 are dropped.
        lastRecommendDisplayTime = now
        trackEvent("today_recommend_display", "idx" to idx.toString(),
                "recipe_id" to recipeId,
                "recipe_name" to recipeName)
    }

    fun trackSliderDrag(){
        // Reported as a video_page_control event with state slider_drag, not as an event of its
        // own.
        trackVideoPageControl("slider_drag")
    }

    fun trackTodayRecommendClick(idx: Int) {
        // idx goes out as decimal text.
        trackEvent("today_recommend_click", "idx" to idx.toString())
    }

    fun trackTabClick(idx: Int) {
        trackEvent("tab_click", "idx" to idx.toString())
    }

    fun trackRecipeDetailRankDisplay() {
        trackEvent("recipe_detail_rank_display")
    }

    fun trackRecipeDetailRankClick(rankName: String?,
                                   rankIdent: String?,
                                   recipeId: String?,
                                   recipeName: String?) {
        trackEvent("recipe_detail_rank_click", "rank_name" to rankName,
                "rank_ident" to rankIdent,
                "recipe_id" to recipeId,
                "recipe_name" to recipeName)
    }

    fun trackClickSearchCollect() {
        trackEvent("click_search_collect")
    }

    fun trackClickQuerySuggestion(query: String, suggestion: String) {
        trackEvent("click_query_suggestion","query" to query,"suggestion" to suggestion)
    }

    fun trackShowQuerySuggestion(query: String) {
        trackEvent("show_query_suggestion","query" to query)
    }

    fun trackRecipeBecomePrime(entryPoint: String, vipGoal: String) {
        // The event keys differ from the parameter names: entryPoint is sent as story_id and
        // vipGoal as recipe_id.
        trackEvent("recipe_become_prime", "story_id" to entryPoint, "recipe_id" to vipGoal)
    }

    fun trackSubscribePrime(entryPoint: String, trackEntryPoint: String,
                            vipGoal: String?) {
        // Logs a fixed marker line under the tag trackEvent before sending.
        LCLogger.logDebug("trackEvent", "-------收到")
        // entryPoint is sent as reason, trackEntryPoint as object_id and vipGoal, which may be
        // null, as object_name.
        trackEvent("subscribe_prime", "reason" to entryPoint,
                "object_id" to trackEntryPoint,
                "object_name" to vipGoal)
    }
    
    fun trackSubscribePrimeDisplay(reason: String, object_id: String, object_name: String) {
        trackEvent("subscribe_prime_display", "reason" to reason,
                "object_id" to object_id,
                "object_name" to object_name)
    }

    fun trackClickRankingType(title: String) {
        trackEvent("click_ranking_type", "title" to title)
    }

    fun trackStoryCatalogClick(storyName: String, storyId: String) {
        trackEvent("story_catalog_click", "story_name" to storyName, "story_id" to storyId)
    }
    
    fun trackShowStory(storyId: String, storyName: String?, entrance: String?, source: String?) {
        // entrance is sent under watch_type and source under show_source.
        trackEvent("show_story", "story_id" to storyId, "story_name" to storyName,
                "watch_type" to entrance,
                "show_source" to source)
    }
    
    fun trackClickSearchTag(tagName: String?, query: String?) {
        // user_status takes one of three values: "not_login" when logged out, otherwise "prime" or
        // "normal" by premium status, the same rule getPlanPrimeGroup applies.
        trackEvent("click_search_tag", "tag_name" to tagName,
                "query" to query,
                "user_status" to if (LCConstants.isLogin()) if (UserRegistry2
            .isPrime) "prime" else "normal" else "not_login")
    }

    /**
     * Prime group shown on the debug screens: the user status sent with events
     * ("prime", "normal" or "not_login"); the app keeps no separate plan-prime experiment group.
     */
    fun getPlanPrimeGroup(): String =
        if (LCConstants.isLogin()) if (UserRegistry2.isPrime) "prime" else "normal" else "not_login"

    fun trackShowAccountNotePage() {
        trackEvent("show_account_note_page")
    }

    fun trackStoryVideoPageClick(isControllerVisible: Boolean) {
        // Same payload as trackVideoPageClick, under the story video event name.
        trackEvent("story_video_page_click", "is_controller_visible" to isControllerVisible.toString())
    }

    fun trackStoryVideoEnter() {
        trackEvent("story_video_enter")
    }

    fun trackStorySwipeChange(storyId:String) {
        trackEvent("story_swipe_change", "story_id" to storyId)
    }

    fun trackClickSuggestion(type: String?, name: String) {
        trackEvent("click_suggestion", "type" to type, "name" to name)
    }

    fun trackAddCollectAlbum(source: String?) {
        trackEvent("add_collect_album", "source" to source)
    }

    fun trackAddTodo(source: String?, id: String?) {
        // The id is sent under the recipe_id key.
        trackEvent("add_todo", "source" to source, "recipe_id" to id)
    }

    fun trackAdDisplay(adType: String, targetId: String, extra: String) {
        trackEvent("ad_display", "ad_type" to adType, "target_id" to targetId)
    }

    fun trackAdClick(adType: String, targetId: String, extra: String) {
        trackEvent("ad_click", "ad_type" to adType, "target_id" to targetId)
    }

    fun trackBlackUser(source: String) {
        trackEvent("black_user", "source" to source)
    }
}
