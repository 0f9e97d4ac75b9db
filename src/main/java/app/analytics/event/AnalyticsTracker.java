/*
 * Reports user-behaviour events to the Umeng analytics SDK through one shared instance that keeps
 * no state between calls. The track methods check their string arguments for null, and some of
 * them stop early when no user is logged in. They then pass a fixed event id and key/value pairs
 * to trackEvent. trackEvent copies the pairs into an ordered map and hands it, with the
 * application context, to MobclickAgent.onEvent; an event with no pairs is sent without a map.
 */
package app.analytics.event;

import app.analytics.event.UserSession;
import com.umeng.analytics.MobclickAgent;
import com.selrolix.dalsaren.LCApp;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE=new AnalyticsTracker();

    /**
     * Sends dig_note only for a logged-in user; for a guest the call returns without sending
     * anything.
     */
    public final void trackDigNote(String noteId,String from){
        Intrinsics.checkNotNullParameter(noteId, "noteId");
        Intrinsics.checkNotNullParameter(from, "from");
        if (!UserSession.isLoggedIn()) {
            return;
        }
        trackEvent("dig_note",
        new Pair("note_id", noteId),
                new Pair("dig_source", from)
        );

    }
    /**
     * Picks one of two parameterless events from the flag (true gives show_vertical, false gives
     * show_horizontal), so trackEvent takes its map-free branch.
     */
    public final void trackShowOrientation(boolean isVertical){
        trackEvent(isVertical?"show_vertical":"show_horizontal");
    }
    public final void trackShowVideo(String recipeId,String recipeName,String from){
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipeName, "recipeName");
        Intrinsics.checkNotNullParameter(from, "from");
        trackEvent("show_video",
        new Pair("recipe_id", recipeId),
                new Pair("recipe_name", recipeName),
                new Pair("show_source", from)
        );
    }
    /**
     * Uses the same three keys as trackShowVideo; only the event id differs, so the two events can
     * be compared attribute for attribute.
     */
    public final void trackShowDetail(String recipeId,String recipeName,String from){
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipeName, "recipeName");
        Intrinsics.checkNotNullParameter(from, "from");
        trackEvent("show_detail",
        new Pair("recipe_id", recipeId),
                new Pair("recipe_name", recipeName),
                new Pair("show_source", from)
        );
    }
    public final void trackRecipeCollect(String recipeId,String recipeName,String from){
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipeName, "recipeName");
        Intrinsics.checkNotNullParameter(from, "from");
        // The login guard runs after the null checks, so null arguments still throw even for a
        // guest.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        trackEvent("recipe_collect",
        new Pair("recipe_id", recipeId),
                new Pair("recipe_name", recipeName),
                new Pair("collect_source", from)
        );
    }
    public final void trackShare(String type,String objectType,String objectId,String from){
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(objectType, "objectType");
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(from, "from");

        // Sends four attributes; type becomes share_type and from becomes share_source.
        trackEvent("share",
        new Pair("share_type", type),
                new Pair("object_type", objectType),
                new Pair("object_id", objectId),
                new Pair("share_source", from)
        );
    }

    public final void trackEndVideo(String recipeId, String recipeName, String recipeCount, String duration) {
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipeName, "recipeName");
        Intrinsics.checkNotNullParameter(recipeCount, "recipeCount");
        Intrinsics.checkNotNullParameter(duration, "duration");
        // Logs the stay time under the TrackUtil tag before sending. duration is a string and is
        // passed on unchanged as browse_duration.
        Logger.Companion.d("TrackUtil", "在视频页停留了 " + duration + " s");
        trackEvent("end_video",
                new Pair("recipe_id", recipeId),
                new Pair("recipe_name", recipeName),
                new Pair("browse_count", recipeCount),
                new Pair("browse_duration", duration)
        );
    }
    public final void trackCreateNote(String recipeId, String recipeName, String rate, String from) {
        Intrinsics.checkNotNullParameter(recipeId, "recipeId");
        Intrinsics.checkNotNullParameter(recipeName, "recipeName");
        Intrinsics.checkNotNullParameter(rate, "rate");
        Intrinsics.checkNotNullParameter(from, "from");
        // Same rule as dig_note and recipe_collect: a note-creation event is recorded only for a
        // logged-in user.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        trackEvent("create_note",
                new Pair("recipe_id", recipeId),
                new Pair("recipe_name", recipeName),
                new Pair("recipe_rate", rate),
                new Pair("create_note_source", from)
        );
    }

    /**
     * Shared sink for every event method, also callable directly with any event id and any number
     * of string pairs.
     */
    @SafeVarargs
    public final void trackEvent(String eventId,Pair<String,String>... eventMaps) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMaps, "eventMaps");
        // A call with zero pairs skips building an empty map and uses the single-argument onEvent
        // overload instead.
        if (!(eventMaps.length == 0)) {
            // LinkedHashMap keeps the caller's pair order. A repeated key keeps its first position
            // but takes the last value, so ("a","1"), ("a","2") sends a=2.
            Map map = new LinkedHashMap();
            for (Pair pair:eventMaps){
                map.put(pair.getFirst(), pair.getSecond());
            }
            MobclickAgent.onEvent(LCApp.Companion.getAppContext(), eventId, map);
            return;
        }
        MobclickAgent.onEvent(LCApp.Companion.getAppContext(), eventId);
    }

    public final void trackShowNoteList(String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        // Sends a single attribute, so the map branch of trackEvent holds one entry.
        trackEvent("show_note_list",
                new Pair("show_source", from)
        );
    }
}
