/*
 * Abstract factory whose subclasses turn a Context and a picker Item into an ItemResult.
 */
package app.image.loader.factory;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

import app.image.loader.item.result.ItemResult;

public abstract class ImageLoaderFactory {

    public abstract ItemResult createLoader(Context context, Item item);
}
