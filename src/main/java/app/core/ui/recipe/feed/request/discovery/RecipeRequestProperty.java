/*
 * Reads recipeRequest from a DiscoveryState and reports the name, owner class and JVM getter
 * signature that Kotlin reflection needs.
 */
package app.core.ui.recipe.feed.request.discovery;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

// Kotlin property reference to DiscoveryState.recipeRequest
public final class RecipeRequestProperty extends PropertyReference1 {
    /**
     * Single shared instance; the class keeps no per-use state.
     */
    public static final KProperty1 INSTANCE = new RecipeRequestProperty();

    @Override
    public Object get(Object obj) {
        // Any argument that is not a DiscoveryState throws ClassCastException.
        return ((DiscoveryState) obj).getRecipeRequest();
    }

    @Override
    public String getName() {
        return "recipeRequest";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DiscoveryState.class);
    }

    @Override
    public String getSignature() {
        // The descriptor names a no-argument getter returning com.airbnb.mvrx.Async.
        return "getRecipeRequest()Lcom/airbnb/mvrx/Async;";
    }
}
