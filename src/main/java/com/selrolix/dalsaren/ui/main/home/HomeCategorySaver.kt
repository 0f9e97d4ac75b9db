/*
 * Saves the feed category list given at construction to the local feed category DAO in one call.
 */
package com.selrolix.dalsaren.ui.main.home

import com.selrolix.dalsaren.persistence.sqlitedb.getFeedCategoryDatabase
import com.selrolix.dalsaren.model.home.FeedCategory

class HomeCategorySaver(private val list: List<FeedCategory>) {

    fun save() {
        val dao = getFeedCategoryDatabase().feedCategoryDao()
        dao.save(list)
    }
}
