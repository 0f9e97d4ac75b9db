/*
 * Fetches the home feed categories from HomeRepository inside a launchSerialIO block. It posts
 * them to the categories LiveData, then saves the same list to the feed category database.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.persistence.sqlitedb.getFeedCategoryDatabase
import com.selrolix.dalsaren.util.defaultContext

class HomeCategoryViewModel: BaseViewModel() {
    val categories = MutableLiveData<List<FeedCategory>>()

    @SuppressLint("CheckResult")
    fun fire() {
        launchSerialIO(defaultContext) {
            val list = HomeRepository.instance.getHomeCategories()
            // Observers get the list before the save on the next line runs, so a failing save
            // cannot keep the fetched categories from being posted.
            categories.postValue(list)
            getFeedCategoryDatabase().feedCategoryDao().save(list)
        }
    }
}
