/*
 * Declares chained setters for a story album list model: an id taken from text, a callback that
 * takes a String, the album and a HomeViewModel, each returning the builder.
 */
package com.selrolix.dalsaren.ui.main.flow.views;

import com.selrolix.dalsaren.ui.main.flow.FlowFeed;
import com.selrolix.dalsaren.ui.main.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface StoryAlbumListViewBuilder {
    StoryAlbumListViewBuilder setText(CharSequence str);
    StoryAlbumListViewBuilder setCallback(Function1<? super String, Unit> callback);
    StoryAlbumListViewBuilder setAlbum(FlowFeed.StoryAlbum album);
    StoryAlbumListViewBuilder setViewModel(HomeViewModel viewModel);
}
