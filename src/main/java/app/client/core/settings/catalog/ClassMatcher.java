/*
 * One-argument predicate that tests whether a catalog node is a SectionNode; invoke casts its
 * argument to ViewNode and boxes the boolean that matches returns.
 */
package app.client.core.settings.catalog;

import app.client.core.settings.catalog.item.SectionNode;
import app.client.core.settings.catalog.item.ViewNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassMatcher extends Lambda implements Function1 {
    public static final ClassMatcher INSTANCE = new ClassMatcher();

    public final boolean matches(ViewNode item) {
        if (item instanceof SectionNode) {  // 如果是 SectionNode
            return true;
        }
        return false;
    }

    @Override
    public Object invoke(Object item) {
        // A non-ViewNode argument throws ClassCastException here, while null passes the cast and
        // yields false.
        return this.matches((ViewNode) item);
    }

    public ClassMatcher() {
        super(1);
    }
}
