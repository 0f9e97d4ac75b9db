/*
 * Holds a recipe, a DraroDor value and a text string as one immutable entry in the recipe list.
 * Two entries are equal when all three fields are equal, and equals and hashCode read the fields
 * in the same order so the two stay consistent.
 */
package app.ui.list;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanIgnoringAction extends RecipeItem {
    public final Recipe recipe;
    public final DraroDor draroDor;
    public final String text;

    /**
     * The RecipeItem parent gets null, and each argument is null-checked before it is stored, so a
     * null for any of them throws and no half-built entry is made.
     */
    public BooleanIgnoringAction(Recipe recipe, DraroDor draroDor, String text) {
        super(null);
        Intrinsics.checkNotNullParameter(recipe, "recipe");
        Intrinsics.checkNotNullParameter(draroDor, "draroDor");
        Intrinsics.checkNotNullParameter(text, "text");
        this.recipe = recipe;
        this.draroDor = draroDor;
        this.text = text;
    }

    public final Recipe getRecipe() {
        return this.recipe;
    }

    public final DraroDor getDraroDor() {
        return this.draroDor;
    }

    /**
     * Returns true at once for the same instance; otherwise obj must be this class and match on
     * recipe, draroDor and text.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BooleanIgnoringAction) && Intrinsics.areEqual(this.recipe, ((BooleanIgnoringAction) obj).recipe) && Intrinsics.areEqual(this.draroDor, ((BooleanIgnoringAction) obj).draroDor) && Intrinsics.areEqual(this.text, ((BooleanIgnoringAction) obj).text);
        }
        return true;
    }

    public int hashCode() {
        Recipe recipe = this.recipe;
        int i = 0;
        // Uses the usual 31-multiplier mix, ((h(recipe) * 31) + h(draroDor)) * 31 + h(text); the
        // null branches give 0 but cannot be taken after the constructor's checks.
        int hashCode = (recipe != null ? recipe.hashCode() : 0) * 31;
        DraroDor draroDor = this.draroDor;
        int hashCode2 = (hashCode + (draroDor != null ? draroDor.hashCode() : 0)) * 31;
        String str = this.text;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "RecipeTextNoteItem(recipe=" + this.recipe + ", draroDor=" + this.draroDor + ", text=" + this.text + ")";
    }
}
