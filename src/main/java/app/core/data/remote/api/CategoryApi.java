/*
 * Retrofit endpoints for feeds and categories: a release-time feed returned as a raw body, a
 * category's recipes paged by cursor, and the homepage categories.
 */
package app.core.data.remote.api;

import okhttp3.ResponseBody;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.home.FeedCategory;
import com.selrolix.dalsaren.model.recipe.ApiRecipe;

import app.core.data.remote.api.annotation.Keys;

import java.util.List;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryApi {
  /**
   * Declares no keys, so the caller gets the raw ResponseBody.
   */
  @GET("feed/order_by_release_time.json")
  Call<ResponseBody> getFeedOrderByReleaseTime(@Query("cursor") String cursor);
  /**
   * Unlike the other paged recipe calls, this sends no size, only the category id and cursor.
   */
  @GET("category/paged_recipes.json")
  @Keys(keys = {"recipes", "cursor"})
  Call<Pair<List<ApiRecipe>, Cursor>> getPagedCategoryRecipes(@Query("category_id") String id,
                                                              @Query("cursor") String cursor);
  // get categories displayed on homepage
  @GET("category/homepage.json")
  @Keys(keys = "categories")
  Call<List<FeedCategory>> getHomepageCategories();
}
