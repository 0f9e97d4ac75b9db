package com.selrolix.dalsaren.ui.main.profile.collect;

import androidx.annotation.Nullable;

import com.selrolix.dalsaren.ui.collectalbum.CollectAlbumModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder for the collect-album row model. setData must be called before the model is added, and
 * its argument must not be null.
 */
public interface CollectAlbumViewModelBuilder {
    @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
    CollectAlbumViewModelBuilder setOnClickItemListener(Function1<? super CollectAlbumModel, Unit> onClickItemListener);

    CollectAlbumViewModelBuilder setData(List<CollectAlbumModel> data);

    /**
     * Set an id to be used when this model is added to the adapter.
     */
    CollectAlbumViewModelBuilder id(@Nullable CharSequence key);

}
