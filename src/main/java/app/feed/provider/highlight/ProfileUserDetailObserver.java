/*
 * Immutable row item tying a Recipe, a DraroDor and a RemotePic together for
 * AuthorProfileClickListener, which draws the image field and uses the recipe and DraroDor when
 * the row is tapped. All three are required at construction and drive equality, hashing and
 * toString.
 */
package app.feed.provider.highlight;

import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.model.recipe.DraroDor;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileUserDetailObserver extends RecipeItemBase {

    public final Recipe recipe;
    public final DraroDor draroDor;
    /**
     * Separate from the recipe's own image; AuthorProfileClickListener shows this one as the
     * thumbnail.
     */
    public final RemotePic image;

    public ProfileUserDetailObserver(Recipe recipe, DraroDor draroDor, RemotePic remotePic) {
        super(null);
        // Each argument is rejected if null, so the getters return non-null values and the null
        // checks in hashCode always take the hashCode branch.
        Intrinsics.checkNotNullParameter(recipe, "recipe");
        Intrinsics.checkNotNullParameter(draroDor, "draroDor");
        Intrinsics.checkNotNullParameter(remotePic, "image");
        this.recipe = recipe;
        this.draroDor = draroDor;
        this.image = remotePic;
    }

    public final RemotePic getImage() {
        return this.image;
    }

    public final Recipe getRecipe() {
        return this.recipe;
    }

    public final DraroDor getDraroDor() {
        return this.draroDor;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProfileUserDetailObserver) {
                ProfileUserDetailObserver myFavoriteNoteFooterListObserver = (ProfileUserDetailObserver) obj;
                // Two items are equal only when recipe, DraroDor and image all match by equals.
                if (Intrinsics.areEqual(this.recipe, myFavoriteNoteFooterListObserver.recipe) && Intrinsics.areEqual(this.draroDor, myFavoriteNoteFooterListObserver.draroDor) && Intrinsics.areEqual(this.image, myFavoriteNoteFooterListObserver.image)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Recipe recipe = this.recipe;
        int i = 0;
        int hashCode = (recipe != null ? recipe.hashCode() : 0) * 31;
        DraroDor draroDor = this.draroDor;
        int hashCode2 = (hashCode + (draroDor != null ? draroDor.hashCode() : 0)) * 31;
        RemotePic remotePic = this.image;
        if (remotePic != null) {
            i = remotePic.hashCode();
        }
        // A 31-multiplier chain: with part hashes r, d and i the result is (r * 31 + d) * 31 + i,
        // e.g. 1, 2, 3 give (31 + 2) * 31 + 3 = 1026.
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return "RecipeImageNoteItem(recipe=" + this.recipe + ", draroDor=" + this.draroDor + ", image=" + this.image + ")";
    }
}
