package com.app.core.recipe.comment.lambdas;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Provides the view model key, which is the view model's class name.
 */
public final class ViewModelKeyProvider
extends Lambda<String>
implements Function0<String> {
    public final KClass storeOwner;

    @Override
    public final String invoke() {
        // Java binary name, for example "Outer$Inner" for a nested class, so every provider for
        // the same class yields the same key.
        return JvmClassMappingKt.getJavaClass(this.storeOwner).getName();
    }

    public ViewModelKeyProvider(KClass storeOwner) {
        super(0);
        this.storeOwner = storeOwner;
    }
}
