/*
 * A Kotlin property reference to the postCommentRequest getter of NoteCommentState. Code that
 * takes a KProperty1 can use it to read that state's comment-posting request. get casts its
 * argument, so anything other than a NoteCommentState throws ClassCastException.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class ArticleItem extends PropertyReference1 {
    public static final KProperty1 INSTANCE = new ArticleItem();

    @Override
    public Object get(Object obj) {
        return ((NoteCommentState) obj).getPostCommentRequest();
    }

    @Override
    public String getName() {
        return "postCommentRequest";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(NoteCommentState.class);
    }

    @Override
    public String getSignature() {
        // A JVM descriptor for a getter that takes no arguments and returns an Async.
        return "getPostCommentRequest()Lcom/airbnb/mvrx/Async;";
    }
}
