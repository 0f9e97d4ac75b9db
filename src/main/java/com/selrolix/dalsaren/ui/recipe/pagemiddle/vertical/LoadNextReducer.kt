/*
 * Decides, when the pager reaches a position near the end of the loaded feeds, whether to request
 * the next page and from which repository. The view model's source string picks the request: home
 * feeds by category, collected recipes, or collection search results. Each request is mapped into
 * video models by its own mapper, converted from an RxJava Observable to a Flow, and run on the IO
 * dispatcher through the view model's execute, with LoadNextPageReducer folding results into
 * state. Nothing is requested when the cursor is null or empty, or when the source matches none of
 * the listed values.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.io.repositories.CollectSearchRepository
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.rx2.asFlow
import unnamed.AppDispatchers
import unnamed.CollectSearchRequest
import unnamed.RecipePageRequest

class LoadNextReducer(
    private val position: Int,
    private val viewModel: PageVideoViewModel
) : (PageVideoState) -> Unit {
    override fun invoke(state: PageVideoState) {
        // Fires within the last three items: with 10 feeds lastIndex is 9, so positions 7, 8 and 9
        // load more while position 6 does not.
        if (position >= state.feeds.lastIndex - 2) {
            val cursor = state.cursor
            if (!cursor.isNullOrEmpty()) { // more pages remain
                // A fresh counter for each call, shared only with the page reducer of the request
                // started below.
                val successSum = Ref.IntRef()
                when (viewModel.source) {
                    "home_feed", "home_category" -> {
                        with(viewModel) {
                            HomeRepository.instance.loadFeeds(state.categoryId, state.cursor).map(
                                FeedPageMapper(
                                    viewModel
                                )
                            ).asFlow().execute(AppDispatchers.IO, reducer = LoadNextPageReducer(successSum, viewModel))
                        }
                    }
                    "page_collect" -> {
                        with(viewModel) {
                            Observable.create(RecipePageRequest(
                                RecipeRepository.instance,
                                state.cursor, 15, 0)
                            )
                                .map(ApiRecipeFlaggedPageMapper(viewModel)).asFlow().execute(
                                    AppDispatchers.IO,
                                    reducer = LoadNextPageReducer(successSum, viewModel)
                                )
                        }
                    }
                    "collect_search_result" -> {
                        with(viewModel) {
                            Observable.create(
                                CollectSearchRequest(
                                    CollectSearchRepository.instance,
                                    state.cursor,
                                    state.keyword,
                                )
                            )
                                .map(ApiRecipePageMapper(viewModel))
                                .asFlow().execute(
                                    AppDispatchers.IO, reducer = LoadNextPageReducer(
                                        successSum,
                                        viewModel
                                    )
                                )
                        }
                    }
                }
            }
        }
    }
}
