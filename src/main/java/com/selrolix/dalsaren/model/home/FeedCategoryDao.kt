/*
 * Category cache contract. updateCategoryList replaces the contents by clearing and then saving,
 * and silently drops any exception.
 */
package com.selrolix.dalsaren.model.home

interface FeedCategoryDao {
    fun loadAll(): List<FeedCategory>

    fun clearCache()

    fun save(feedCategories: List<FeedCategory>)

    fun updateCategoryList(feedCategories: List<FeedCategory>) {
        try {
            clearCache()
            save(feedCategories)
        } catch (e: Exception) {
        }
    }
}
