/*
 * A class with no fields, so only its type carries meaning.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

class UpdateHomeCollectAlbumsEvent
