/*
 * Immutable ShareItem holding the data for one card: a list of users and a recipe image, name and
 * id. The constructor passes every argument except the image to a labelled call before storing it,
 * and the getters return the stored references unchanged. ErrorToastConsumer reads this object,
 * but its click uses only getRecipeId.
 */
package app.recipe.followers.cards;

import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.user.User;

import java.util.List;

public final class BooleanIgnoringAction extends ShareItem {
    /**
     * The caller's list reference is kept, not a copy, so changes the caller makes later are
     * visible through getDiggedUsers.
     */
    public final List<User> diggedUsers;
    public final RemotePic recipeImage;
    public final String recipeName;
    public final String recipeId;

    public BooleanIgnoringAction(List<User> diggedUsers, RemotePic recipeImage, String recipeName, String recipeId) {
        // base class defaults
        super(null, null, 3, null);
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(diggedUsers, "diggedUsers");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(recipeName, "recipeName");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(recipeId, "recipeId");
        this.diggedUsers = diggedUsers;
        // recipeImage skips the labelled call that the other three arguments go through.
        this.recipeImage = recipeImage;
        this.recipeName = recipeName;
        this.recipeId = recipeId;
    }

    public final String getRecipeId() {
        return this.recipeId;
    }

    public final RemotePic getRecipeImage() {
        return this.recipeImage;
    }

    public final String getRecipeName() {
        return this.recipeName;
    }

    public final List<User> getDiggedUsers() {
        return this.diggedUsers;
    }
}
