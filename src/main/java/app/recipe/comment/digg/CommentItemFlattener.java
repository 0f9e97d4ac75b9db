/*
 * Maps a page of RecipeComment objects to CommentItem entries, one per comment and in order, and
 * passes the paired String through unchanged. DebugMenuProvider uses the shared INSTANCE as the Rx
 * map step on loaded data.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.model.recipe.RecipeComment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CommentItemFlattener<T, R> implements Function<Pair<? extends List<RecipeComment>, String>, Pair<List<RecipeCommentItem.CommentItem>, String>> {
    public static final CommentItemFlattener INSTANCE = new CommentItemFlattener<>();

    public CommentItemFlattener() {
    }

    public final Pair<List<RecipeCommentItem.CommentItem>, String> apply(Pair<? extends List<RecipeComment>, String> it) {
        Iterable<RecipeComment> comments = it.getFirst();
        // Capacity is the list's size, or 10 for a non-Collection iterable; an empty list yields
        // an empty item list.
        Collection<RecipeCommentItem.CommentItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(comments, 10));
        Iterator<RecipeComment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            // The flag is false here, while CommentItemsMapper passes true.
            items.add(RecipeCommentItem.CommentItem.Companion.createItem(iterator.next(), false));
        }
        return new Pair<>((List<RecipeCommentItem.CommentItem>) items, it.getSecond());
    }
}
