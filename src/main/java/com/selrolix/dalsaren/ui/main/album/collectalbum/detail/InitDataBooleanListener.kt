/*
 * Supplies a lambda that takes a Boolean and does nothing.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum.detail

val InitDataBooleanListener
    inline get() = { data: Boolean ->
    }
