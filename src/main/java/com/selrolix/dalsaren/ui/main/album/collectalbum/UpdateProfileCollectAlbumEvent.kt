/*
 * An event holding an optional id that is nullable and defaults to empty.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

data class UpdateProfileCollectAlbumEvent(val id: String? = "")
