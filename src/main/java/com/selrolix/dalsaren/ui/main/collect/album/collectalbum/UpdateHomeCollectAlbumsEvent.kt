/*
 * Holds no fields, so the event's type alone carries its meaning.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

class UpdateHomeCollectAlbumsEvent
