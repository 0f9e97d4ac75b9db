/*
 * Exposes SearchState's request as a Kotlin property reference, so INSTANCE can be passed wherever
 * a KProperty1 over SearchState is expected.
 */
package app.base.search.category.feeds.callbacks;

import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class SearchRequestProperty extends PropertyReference1 {
    public static final KProperty1 INSTANCE;

    @Override
    public Object get(Object receiver) {
        // The receiver must be a SearchState, or the cast throws ClassCastException.
        return ((SearchState) receiver).getRequest();
    }

    @Override
    public String getName() {
        return "request";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SearchState.class);
    }

    @Override
    public String getSignature() {
        // Gives the getter's JVM descriptor, which must match getRequest's real return type.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }


    static {
        INSTANCE = new SearchRequestProperty();
    }
}
