/*
 * Gives a property reference to the request field of the detail state.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.detail.CollectAlbumViewModel

val RequestProperty get() = CollectAlbumViewModel.CollectAlbumDetailState::request
