/*
 * Declares Retrofit endpoints for recipes: the category tree, a recipe's collected state and rate,
 * collecting and uncollecting it, its detail page and recommendations, adding a note, and
 * cursor-paged hot and collected recipes. Each method only builds a Call, and the request is sent
 * when the caller executes or enqueues it.
 */
package app.core.data.remote.api;

import okhttp3.ResponseBody;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.RecipeTag;
import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper;
import com.selrolix.dalsaren.model.recipe.ShareData;
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation;

import app.core.data.remote.api.annotation.Keys;
import app.base2.Quintuple;

import java.util.List;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each paged method takes a cursor and declares the keys recipes and cursor, in the same order as
 * the Pair components, so the returned Cursor can feed the next call; Retrofit leaves a null
 * cursor out of the query string.
 */
public interface AssociatedRecipeUpdater {
  /**
   * Takes no parameters and does no paging, so the whole tree arrives in one response under its
   * single key.
   */
  @GET("category/get_tree.json")
  @Keys(keys = "tree")
  Call<List<RecipeTag>> getCategoryTree();

  /**
   * The collected state for one recipe id comes back as a boxed Boolean under the single key
   * is_collected.
   */
  @GET("recipe_collect/is_recipe_collected.json")
  @Keys(keys = "is_collected")
  Call<Boolean> isRecipeCollected(@Query("recipe_id") String id);

  /**
   * The rate is a boxed Integer, so unboxing a missing value would throw.
   */
  @GET("recipe/get_rate.json")
  @Keys(keys = "rate")
  Call<Integer> getRecipeRate(@Query("recipe_id") String id);

  /**
   * Neither write call declares keys, so the caller gets the raw ResponseBody and must read or
   * close it; recipe_id is sent as a form field in the POST body.
   */
  @POST("recipe_collect/delete.json")
  @FormUrlEncoded
  Call<ResponseBody> deleteRecipeCollect(@Field("recipe_id") String id);

  // make a recipe-collect
  @POST("recipe_collect/create.json")
  @FormUrlEncoded
  Call<ResponseBody> createRecipeCollect(@Field("recipe_id") String id);

  // get hot recipes
  @GET("recipe/paged_hot_recipes.json")
  @Keys(keys = {"recipes", "cursor"})
  Call<Pair<List<ApiRecipe>, Cursor>> getPagedHotRecipes(@Query("cursor") String cursor,
                                                         @Query("size") int size);

  // get recipes recommended for a recipe
  @GET("recipe/paged_recommend.json")
  @Keys(keys = {"recipes", "cursor"})
  Call<Pair<List<ApiRecipe>, Cursor>> getPagedRecommend(@Query("recipe_id") String id,
                                                        @Query("cursor") String cursor,
                                                        @Query("size")
                                                            int size);
  // get all recipe information.
  @GET("recipe/page_detail.json")
  @Keys(keys = {"recipe", "comment_data", "note_data", "hot_recipe_recommend_data", "share_data"})
  Call<Quintuple<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>> getPageDetail(
      @Query("recipe_id") String id);

  /**
   * Sends text, ident and recipe_id as form fields and returns the created note under the key
   * note.
   */
  @POST("note/create.json")
  @FormUrlEncoded
  @Keys(keys = "note")
  Call<DraroDor> createNote(@Field("text") String text, @Field("ident") String ident,
                              @Field("recipe_id") String id);

  //获取收藏列表
  @GET("recipe_collect/page_collected_recipes.json")
  @Keys(keys = {"recipes", "cursor"})
  Call<Pair<List<ApiRecipe>, Cursor>> getPagedCollectedRecipes(@Query("cursor") String cursor,
                                                               @Query("size") int size);
}
