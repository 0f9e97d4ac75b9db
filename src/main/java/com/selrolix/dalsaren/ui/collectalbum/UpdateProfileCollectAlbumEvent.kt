/*
 * Event posted to the EventBus after the user confirms cancelling a collect.
 */
package com.selrolix.dalsaren.ui.collectalbum

data class UpdateProfileCollectAlbumEvent(val id: String = "")
