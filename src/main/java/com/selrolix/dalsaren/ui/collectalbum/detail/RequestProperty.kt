/*
 * Property reference to the detail state's request, usable as a getter.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import com.selrolix.dalsaren.ui.collectalbum.detail.CollectAlbumViewModel.CollectAlbumDetailState

val requestProperty = CollectAlbumDetailState::request
