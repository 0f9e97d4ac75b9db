/*
 * Singleton one-argument Kotlin function that logs a fixed message under the VideoFragment tag for
 * a Pair of a RecipeVideoModel list and a String, then returns Unit.
 */
package com.example.app.ui.recipe.video.player;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

import java.util.List;

public final class VideoLoadSuccessLogger
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public static final VideoLoadSuccessLogger INSTANCE = new VideoLoadSuccessLogger();

    public VideoLoadSuccessLogger() {
        super(1);
    }

    /**
     * The pair's contents are never read, so an empty list logs the same message.
     */
    public final void accept(kotlin.Pair<? extends List<RecipeVideoModel>, String> it) {
        app.base.core.util.Logger.Companion.log("VideoFragment", "请求成功 ");
    }

    @Override
    public Object invoke(Object o) {
        accept((kotlin.Pair) o);
        return kotlin.Unit.INSTANCE;
    }
}
