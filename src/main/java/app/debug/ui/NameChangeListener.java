/*
 * Kotlin one-argument function that forwards each string to the RecipeItem in callback, which
 * NameItemProvider repoints at each bind.
 */
package app.debug.ui;

import app.debug.ui.settings.adapter.item.RecipeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NameChangeListener extends Lambda implements Function1 {
    public RecipeItem callback;

    public NameChangeListener(RecipeItem callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        // The bridge method casts its argument to String, so a non-string argument throws
        // ClassCastException.
        invoke((String)p1);
        return Unit.INSTANCE;
    }
    public final void invoke(String it) {
        this.callback.accept(it);
    }

}
