/*
 * Fetches feed categories from the remote API inside the block passed to launch, publishes them to
 * observers, then saves them to the local database.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.model.AppDatabase
import com.selrolix.dalsaren.model.feed.api.DalsaRenApi
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.ui.base.BaseViewModel

class HomeCategoryVM : BaseViewModel() {

    val categories: MutableLiveData<List<FeedCategory>> = MutableLiveData()


    @SuppressLint("CheckResult")
    fun fire() {
        launch {
            val items = DalsaRenApi.instance.fetchCategories()
            // Observers get the list before the database save runs, so a failing save does not
            // undo it.
            categories.value = items
            AppDatabase.instance.feedCategoryDao().save(items)
        }
    }
}
