/*
 * Applies a three-argument function to the parts of a RecipeCommentItem: invoke passes the item to
 * dispatch, which reads component1, component2 and component3 and calls $function with them in
 * that order, and invoke then returns Unit.
 */
package app.tuples.transform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class RecipeCommentItemAction extends Lambda<Unit> implements Function1<RecipeCommentItem, Unit> {
    public final Function3 $function;

    public RecipeCommentItemAction(Function3 function3) {
        super(1);
        this.$function = function3;
    }

    @Override
    public Unit invoke(RecipeCommentItem recipeCommentItem) {
        dispatch(recipeCommentItem);
        return Unit.INSTANCE;
    }

    // Unpacks the three parts and hands them to the wrapped function.
    public final void dispatch(RecipeCommentItem it) {
        Function3 function3 = this.$function;
        Object component1 = it.component1();
        Object component2 = it.component2();
        Object component3 = it.component3();
        // Argument order follows the component numbers, so reordering the reads above would
        // reorder the function's parameters.
        function3.invoke(component1, component2, component3);
    }
}
