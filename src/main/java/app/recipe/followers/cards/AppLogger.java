/*
 * Holds a recipe and its list of notes as one card item, which ArrayProviderFactory reads through
 * the two getters to show the note count and up to three thumbnails.
 */
package app.recipe.followers.cards;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import java.util.List;

public final class AppLogger extends QqShareItem {
    public final List<DraroDor> notes;
    public final Recipe recipe;

    public AppLogger(Recipe recipe, List<DraroDor> notes) {
        super(null, null, 3, null);
        this.recipe = recipe;
        this.notes = notes;
    }

    public final List<DraroDor> getNotes() {
        return this.notes;
    }

    public final Recipe getRecipe() {
        return this.recipe;
    }
}
