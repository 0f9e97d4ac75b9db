/*
 * Flattens a page of RecipeComment objects into display items. Each comment becomes a CommentItem,
 * followed by its child items, then an expand entry when it is expandable, then an ExpandTextItem
 * keyed by its id plus "_line". The captured continuation supplies showHeader, and the captured
 * state supplies feeds used only at index 0. The String in the pair passes through unchanged.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.model.recipe.RecipeComment;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.ranges.RangesKt;

public final class CommentItemsMapper<T, R> implements Function<Pair<? extends List<RecipeComment>, String>, Pair<List<RecipeCommentItem>, String>> {
    public final CheckListLoadContinuation this$0;
    public final RecipeCommentState $state;

    public CommentItemsMapper(CheckListLoadContinuation checkListLoadContinuation, RecipeCommentState state) {
        this.this$0 = checkListLoadContinuation;
        this.$state = state;
    }

    public final Pair<List<RecipeCommentItem>, String> apply(Pair<? extends List<RecipeComment>, String> it) {
        List<RecipeCommentItem> items = new ArrayList<>();
        for (int index : RangesKt.until(0, it.getFirst().size())) {
            // Before the first comment, and only when showHeader is false, a "_line"
            // ExpandTextItem is inserted for the item the helper returns from the current feeds,
            // provided it is a non-null CommentItem; an empty page never reaches this.
            if (index == 0 && !this$0.showHeader) {
                RecipeCommentItem feedItem = Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwww.Kkkkkkk($state.getFeeds());
                if (feedItem != null && (feedItem instanceof RecipeCommentItem.CommentItem)) {
                    items.add(new RecipeCommentItem.ExpandTextItem(((RecipeCommentItem.CommentItem) feedItem).getId() + "_line"));
                }
            }
            RecipeComment recipeComment = it.getFirst().get(index);
            RecipeCommentItem.CommentItem item = RecipeCommentItem.CommentItem.Companion.createItem(recipeComment, true);
            items.add(item);
            if (!item.getChildItems().isEmpty()) {
                items.addAll(item.getChildItems());
                // The expand entry follows the children and carries their count and list; a
                // comment with no children gets none, even if it is expandable.
                if (item.isExpandable()) {
                    // 128 is the default-argument mask for the omitted trailing parameter
                    RecipeCommentItem expandLine = new RecipeCommentItem.RecipeCommentUserItem(recipeComment.getId() + "_ExpandText", true, item.isExpandable(), item.getExpandLabel(), item.getId(), item.getChildItems().size(), item.getChildItems(), false, 128, null);
                    items.add(expandLine);
                }
            }
            items.add(new RecipeCommentItem.ExpandTextItem(recipeComment.getId() + "_line"));
        }
        return new Pair<>(items, it.getSecond());
    }
}
