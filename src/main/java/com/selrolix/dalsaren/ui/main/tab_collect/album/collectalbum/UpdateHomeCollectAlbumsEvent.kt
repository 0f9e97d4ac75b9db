/*
 * An empty class with no fields, so only its type can serve as a signal.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

class UpdateHomeCollectAlbumsEvent
