/*
 * Property reference object for the request property of SearchSuggestionState, so code that
 * accepts a KProperty1 can name and read that property; one shared INSTANCE is created at class
 * load.
 */
package app.search.event;

import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class RequestProperty extends PropertyReference1 {
    public static final KProperty1 INSTANCE = new RequestProperty();

    public java.lang.Object get(java.lang.Object obj) {
        // Casts without a check, so any object that is not a SearchSuggestionState throws
        // ClassCastException.
        return ((com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState) obj).getRequest();
    }

    public java.lang.String getName() {
        return "request";
    }

    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState.class);
    }

    public java.lang.String getSignature() {
        // Getter signature: no arguments, returning an Async, matching the value get returns.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }
}
