/*
 * Kotlin reflection reference to the request property of VideoState, shared through INSTANCE.
 */
package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.vertical.VideoState;

public final class VideoStateRequestProperty extends kotlin.jvm.internal.PropertyReference1 {
    public static final kotlin.reflect.KProperty1 INSTANCE = new VideoStateRequestProperty();

    @Override
    public String getName() {
        return "request";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VideoState.class);
    }

    @Override
    public String getSignature() {
        // The JVM descriptor names a no-argument getter that returns the mvrx Async type.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }

    @Override
    public Object get(Object receiver) {
        // The receiver must be a VideoState, or the cast throws ClassCastException.
        return ((VideoState) receiver).getRequest();
    }
}
