/*
 * Declares tracking requests as interface methods. Each method's annotation fixes a relative path
 * ending in .gif, and each parameter annotation names the value sent with it. Every method returns
 * the same wrapper type parameterised with ClearHistoryLambda, so callers handle all events alike.
 * No method holds state or relies on another, so the calls can be made in any order.
 */
package app.feed.data.remote.api;

import Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww_2;
import common.ClearHistoryLambda;

/**
 * Tracking endpoints for recipe playback, recipe page views, search and push events.
 */
public interface RecipeApi {
    /**
     * Regular and hp playback events differ only in their paths and take the same parameters, so
     * the caller must pick the matching variant for start, pause and finish.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_detail_start_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> startRecipePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/pv/recipe_detail.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> recipeDetailPageView(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    /**
     * The event_id key also appears in searchExposure and searchClick, so one id value can
     * accompany all three search events.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/search.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> search(@Wwwwwwwwwwwwwwwwww_2("query") String query,
                            @Wwwwwwwwwwwwwwwwww_2("event_id") String eventId);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/push/open.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> pushOpen(@Wwwwwwwwwwwwwwwwww_2("pt") String pt, @Wwwwwwwwwwwwwwwwww_2("pid") String pid);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/push/receive.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> pushReceive(@Wwwwwwwwwwwwwwwwww_2("pt") String pt, @Wwwwwwwwwwwwwwwwww_2("pid") String pid);

    /**
     * stepIndex is sent as a plain int under step_index, and this interface applies no range check
     * to it.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_step_video_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> stepVideoPlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId,
                                   @Wwwwwwwwwwwwwwwwww_2("step_index") int stepIndex);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_detail_enter_ing.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> enterIngredients(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/hp_recipe_detail_finish_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> finishHpRecipePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    /**
     * pauseTimeMs is a long, so a value beyond int range, such as 3,000,000,000, is passed
     * unchanged. pausePlay uses the same key and the same type.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/hp_recipe_detail_pause_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> hpPausePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId,
                                 @Wwwwwwwwwwwwwwwwww_2("pause_time") long pauseTimeMs);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/hp_recipe_detail_start_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> startHpRecipePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    /**
     * Unlike the other playback calls, play_time comes first and is a String, bound from a
     * parameter named playDate. The caller must format the value before passing it.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_detail_stop_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> stopPlay(@Wwwwwwwwwwwwwwwwww_2("play_time") String playDate,
                              @Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    /**
     * Here pos is an int, but searchClick sends the same key as a String, so the caller converts
     * it there: for example, position 3 becomes "3" for a click.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/search_exposure.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> searchExposure(@Wwwwwwwwwwwwwwwwww_2("pos") int pos,
                                    @Wwwwwwwwwwwwwwwwww_2("event_id") String eventId,
                                    @Wwwwwwwwwwwwwwwwww_2("location") String location,
                                    @Wwwwwwwwwwwwwwwwww_2("target") String target);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/search_click.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> searchClick(@Wwwwwwwwwwwwwwwwww_2("pos") String pos,
                                 @Wwwwwwwwwwwwwwwwww_2("event_id") String eventId,
                                 @Wwwwwwwwwwwwwwwwww_2("location") String location,
                                 @Wwwwwwwwwwwwwwwwww_2("target") String target);

    /**
     * This is the non-hp counterpart of finishHpRecipePlay, and it completes the sequence that
     * begins with startRecipePlay, alongside pausePlay and stopPlay.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_detail_finish_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> finishRecipePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId);

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("vcook/action/recipe_detail_pause_play.gif")
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ClearHistoryLambda> pausePlay(@Wwwwwwwwwwwwwwwwww_2("recipe_id") String recipeId,
                               @Wwwwwwwwwwwwwwwwww_2("pause_time") long pauseTimeMs);
}
