/*
 * Rx source that asks the view model to build the recipe detail items, then emits a copy of that
 * list. In the copy, the first BannerModel is swapped for a new banner that carries the supplied
 * bitmap. It emits a single list and never calls onComplete.
 */
package app.client.feature.ui.recipe.detail;

import android.graphics.Bitmap;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.model.PicVideo;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.recipe.Recipe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.client.feature.ui.recipe.BannerModel;
import app.feed.provider.highlight.RecipeItemBase;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class BuildItemsOnSubscribe<T> implements ObservableOnSubscribe {
    public final Bitmap bitmap;
    public final Recipe recipe;
    public final RecipeDetailViewModel parent;

    public BuildItemsOnSubscribe(RecipeDetailViewModel viewModel, Recipe recipe, Bitmap bitmap) {
        this.parent = viewModel;
        this.recipe = recipe;
        this.bitmap = bitmap;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        Object item;
        int index;
        // The list is copied so that the banner swap below writes into the copy and not into the
        // list that buildItems returned.
        List list = RecipeDetailViewModel.buildItems(this.parent, LCApp.Companion.getAppContext(), this.recipe, null, null, null);
        ArrayList result = new ArrayList(list);
        Iterator iterator = list.iterator();
        // Linear scan for the first BannerModel. If none is found, item ends as null and the copy
        // is emitted unchanged, for example when every item is plain text.
        while (true) {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
            if (((RecipeItemBase) item) instanceof BannerModel) {
                break;
            }
        }
        RecipeItemBase bannerModel = (RecipeItemBase) item;
        if (bannerModel == null) {
            index = -1;
        } else {
            // indexOf searches the copy for the first element equal to the banner found by the
            // scan.
            index = result.indexOf(bannerModel);
        }
        // Replace the banner with one that carries the given bitmap
        if (bannerModel != null && index >= 0) {
            RemotePic image = this.recipe.getImage();
            PicVideo vodVideo = this.recipe.getVodVideo();
            // A recipe with no VOD video throws a NullPointerException here, so the emitter
            // reports an error and no list is emitted.
            if (vodVideo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            result.set(index, new BannerModel(image, vodVideo, this.bitmap, false, false, 24, null));
        }
        it.onNext(result);
    }
}
