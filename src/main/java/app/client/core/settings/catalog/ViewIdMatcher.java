/*
 * One-argument predicate that tests whether a catalog node is an ItemNode whose view id equals one
 * fixed constant; invoke casts to ViewNode and boxes the result.
 */
package app.client.core.settings.catalog;

import app.client.core.settings.catalog.item.ItemNode;
import app.client.core.settings.catalog.item.ViewNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewIdMatcher extends Lambda implements Function1 {
    public static final ViewIdMatcher INSTANCE = new ViewIdMatcher();

    public final boolean matches(ViewNode item) {
        // The instanceof check guards the cast, so section nodes and null give false.
        if (item instanceof ItemNode && ((ItemNode) item).getViewId() == 2131297154) {
            return true;
        }
        return false;
    }

    @Override
    public Object invoke(Object item) {
        return this.matches((ViewNode) item);
    }

    public ViewIdMatcher() {
        super(1);
    }
}
