/*
 * Wraps a remote collection-album service behind one shared instance and exposes each call as
 * either a suspend function or an RxJava Observable. The suspend methods await the service call
 * and, on success, may adjust the locally stored album count and post a CollectAlbumBus event.
 * They then wrap the result in HttpState, and any exception thrown inside the try block becomes an
 * error state that resolves to a fallback of null, false or an empty list. The Observable methods
 * only map service responses and touch neither the count nor the bus. getAllAlbums sets the stored
 * count, while addCollectAlbum and delete nudge it by one, so its accuracy depends on an earlier
 * full fetch.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.core.getDefaultDispatcher
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.CollectAlbumService
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.model.bus.CollectAlbumBus
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel
import io.reactivex.Observable
import kotlinx.coroutines.withContext

class CollectAlbumRepository : XCFApiRepository() {

    companion object {
        /**
         * Created eagerly, and getRepository always returns this same object, so the service below
         * is built once.
         */
        private val INSTANCE = CollectAlbumRepository()

        fun getRepository(): CollectAlbumRepository {
            return INSTANCE
        }
    }

    /**
     * Built from the retrofit instance inherited from XCFApiRepository when the repository is
     * constructed.
     */
    private val service: CollectAlbumService =
        retrofit.create(CollectAlbumService::class.java)

    suspend fun addCollectAlbum(name: String): Pair<CollectAlbumModel?, String> {
        // On success this yields the album with an empty message, and on failure null with the
        // exception's error message. The count update and bus post sit inside the try, so an
        // exception there also turns a successful server call into a failure.
        val state: HttpState<Pair<CollectAlbumModel?, String>> = try {
            val model = service.createCollectAlbum(name).await()
            withContext(getDefaultDispatcher()) {
                // keep the local album count in sync and notify listeners
                RecipeRegistry.collectDirCount += 1
                // Listeners receive a copy, which is a different instance from the model returned
                // to the caller.
                CollectAlbumBus.Add(model.copy()).postValue()
            }
            HttpState.Success(model to "")
        } catch (e: Throwable) {
            // map the failure to an error state
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError()
            .getOrElse {
                Pair(null, it.exception.getErrorMessage())
            }
    }

    suspend fun addRecipeToAlbum(albumId: String, recipeId: String): Boolean {
        val state = try {
            service.addRecipes(albumId, recipeId).await()
            // Posts an Update event with no payload, on the caller's dispatcher rather than inside
            // withContext as add and delete do.
            CollectAlbumBus.Update().postValue()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError()
            .getOrElse { false }
    }

    suspend fun delete(albumId: String): Boolean {
        val state = try {
            service.delete(albumId).await()
            withContext(getDefaultDispatcher()) {
                // keep the local album count in sync and notify listeners
                if (RecipeRegistry.collectDirCount != 0) {
                    RecipeRegistry.collectDirCount -= 1
                    CollectAlbumBus.Remove.toList(albumId)
                        .postValue()
                }
            }
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError()
            .getOrElse { false }
    }

    suspend fun getAlbumDetail(albumId: String): CollectAlbumModel? {
        val state = try {
            val model = service.getCollectAlbum(albumId).await()
            HttpState.Success(model)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        // Not passed through autoHandleError, so any failure simply yields null.
        return state.getOrNull()
    }

    suspend fun getAllAlbums(): List<CollectAlbumModel> {
        val state = try {
            val pair = service.getCollectAlbums().await()
            // Overwrites the local count with the server's list size, so 5 albums sets it to 5 and
            // resets any drift from add or delete.
            RecipeRegistry.collectDirCount = pair.first.size
            HttpState.Success(pair.first)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        // A failure returns an empty list and leaves the previously stored count unchanged.
        return state.getOrElse { emptyList() }
    }

    fun getAllAlbumsObservable(): Observable<List<CollectAlbumModel>> {
        return service.getCollectAlbums()
            .toObservable { it.first }
    }

    fun getPagedCollectsInAlbum(
        albumId: String,
        cursor: String
    ): Observable<Pair<List<ApiRecipe>, String?>> {
        // Emits the page's recipes together with the next cursor, which is null when the
        // response's second part is null.
        return service.pageCollectedRecipes(albumId, cursor)
            .toObservable { it.first to it.second?.nextCursor }
    }

    fun getPagedCollectsNotInAlbum(
        albumId: String,
        cursor: String
    ): Observable<Pair<List<ApiRecipe>, String?>> {
        // Same shape as getPagedCollectsInAlbum, but it pages recipes not in the album.
        return service.pageNoCollectedRecipes(albumId, cursor)
            .toObservable { it.first to it.second?.nextCursor }
    }

    suspend fun removeRecipeFromAlbum(
        albumId: String,
        recipeId: String
    ): Boolean {
        val state = try {
            service.removeRecipes(albumId, recipeId).await()
            // Posts a Remove without an album id, unlike the id-carrying Remove.toList used by
            // delete.
            CollectAlbumBus.Remove().postValue()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError()
            .getOrElse { false }
    }

    suspend fun rename(
        albumId: String,
        name: String
    ): Boolean {
        val state = try {
            // A rename posts no bus event and leaves the count unchanged.
            service.updateCollectAlbum(albumId, name).await()
            HttpState.Success(true)
        } catch (e: Throwable) {
            val pair = ErrorHttpKtx.parseException(e)
            HttpState.fromThrowable(e)
        }
        return state.autoHandleError()
            .getOrElse { false }
    }
}
