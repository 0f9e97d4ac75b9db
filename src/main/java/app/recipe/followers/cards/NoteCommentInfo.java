/*
 * Immutable ShareItem describing a comment on a note: the user, the note, the comment and the
 * recipe it belongs to. Before assigning the fields, the constructor sends each of the four
 * arguments, with a label, to the same call, and the getters only return what was stored.
 * ReplyCommentInfo takes the same four argument types in the same order but keeps them under
 * reply-prefixed names.
 */
package app.recipe.followers.cards;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.User;

public final class NoteCommentInfo extends ShareItem {
    public final DraroDor note;
    public final NoteComment noteComment;
    public final ApiRecipe recipe;
    public final User user;

    /**
     * The argument order is user, note, comment, recipe. ReplyCommentInfo's constructor has the
     * same signature, so using one class in place of the other at a call site still compiles.
     */
    public NoteCommentInfo(User user, DraroDor draroDor, NoteComment noteComment, ApiRecipe apiRecipe) {
        // base class defaults
        super(null, null, 3, null);
        // The labels follow the field names, so "note" is used for the draroDor argument.
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(user, "user");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(draroDor, "note");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(noteComment, "noteComment");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(apiRecipe, "recipe");
        this.user = user;
        this.note = draroDor;
        this.noteComment = noteComment;
        this.recipe = apiRecipe;
    }

    public final DraroDor getNote() {
        return this.note;
    }

    public final NoteComment getNoteComment() {
        return this.noteComment;
    }

    public final ApiRecipe getRecipe() {
        return this.recipe;
    }

    public final User getUser() {
        return this.user;
    }
}
