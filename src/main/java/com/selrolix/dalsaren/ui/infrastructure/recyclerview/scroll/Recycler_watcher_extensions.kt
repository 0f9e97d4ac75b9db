/*
 * Holds the logger shared by the scroll watcher extensions.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.scroll

import com.selrolix.dalsaren.util.LCLogger

internal val logger = LCLogger(tag = "recycler_watcher_extensions")
