/*
 * Turns a deep-link URL into the activity class to start plus its argument bundle, testing for the
 * segments recipe, note, user and notification in that order and returning null when none occurs.
 */
package app.analytics.event;

import android.os.Bundle;

import com.selrolix.dalsaren.ui.main.home.HomeActivity;
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;
import kotlin.Pair;

public final class DeepLinkRouter {
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    public final Pair<Class<?>, Bundle> match(String url) {
        if (url.contains("recipe/")) {
            return new Pair<>(RecipeVideoDelegateActivity.class, RecipeVideoDelegateActivity.Companion.generateBundle(DeepLinkPaths.INSTANCE.getRecipeId(url)));
        }
        if (url.contains("note/")) {
            return new Pair<>(NoteActivity.class, NoteActivity.Companion.generateBundle(new NoteFragment.NoteFragmentArgs(4, DeepLinkPaths.INSTANCE.getNoteId(url), 0, null, null, null, null, null, null, false, false, null, 0, 0, 0, null, 65020, null)));
        }
        if (url.contains("user/")) {
            return new Pair<>(ProfileActivity.class, ProfileActivity.Companion.generateBundle(DeepLinkPaths.INSTANCE.getUserId(url)));
        }
        if (url.contains("notification/")) {
            // Notification links carry no id and always open the home screen.
            return new Pair<>(HomeActivity.class, HomeActivity.Companion.gb(2));
        }
        return null;
    }
}
