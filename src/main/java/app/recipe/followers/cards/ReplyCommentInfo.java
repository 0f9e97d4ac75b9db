/*
 * Immutable ShareItem for a reply on a note, holding the replying user, the note, the reply
 * comment and the recipe. ReplyUserClickListener reads getReplyUser to open that user's profile,
 * and the other three values are only exposed through getters.
 */
package app.recipe.followers.cards;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.model.recipe.NoteComment;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.user.User;

public final class ReplyCommentInfo extends ShareItem {
    public final DraroDor note;
    public final ApiRecipe recipe;
    public final NoteComment replyComment;
    public final User replyUser;

    /**
     * The user and noteComment arguments are stored as replyUser and replyComment. Their labels
     * use those field names rather than the parameter names.
     */
    public ReplyCommentInfo(User user, DraroDor draroDor, NoteComment noteComment, ApiRecipe apiRecipe) {
        // base class defaults
        super(null, null, 3, null);
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(user, "replyUser");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(draroDor, "note");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(noteComment, "replyComment");
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(apiRecipe, "recipe");
        this.replyUser = user;
        this.note = draroDor;
        this.replyComment = noteComment;
        this.recipe = apiRecipe;
    }

    public final DraroDor getNote() {
        return this.note;
    }

    public final ApiRecipe getRecipe() {
        return this.recipe;
    }

    public final NoteComment getReplyComment() {
        return this.replyComment;
    }

    public final User getReplyUser() {
        return this.replyUser;
    }
}
