/*
 * Success callback for loading a comment's replies. It only logs how many replies arrived, using
 * one stateless shared instance.
 */
package app.recipe.comment.digg;

import java.util.List;

public final class ArrayProviderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ArrayProviderFactory INSTANCE = new ArrayProviderFactory();

    public ArrayProviderFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        onSuccess((kotlin.Pair<? extends List<Comment.Reply>, String>) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onSuccess(kotlin.Pair<? extends List<Comment.Reply>, String> result) {
        // Only the size of the list is used, and the string half of the pair is ignored; for three
        // replies the message ends in 3条.
        app.util.LogUtil.Companion.log("RecipeCommentFragment", "加载子评论成功-- " + result.getFirst().size() + "条");
    }
}
