/*
 * Declares the Retrofit GET endpoints for search: categories, hot keywords, collect category
 * groups, prefix keyword suggestions and two recipe searches. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. @ResponseKeys names the response keys
 * tied to each result type.
 */
package app.feed.api;

import app.core.data.feed.api.parser.ResponseKeys;
import app.base2.Quadruple;

import com.selrolix.dalsaren.model.Category;
import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.SearchSuggestKeywordModel;
import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.ui.search.RecipeRecommended;
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup;
import com.selrolix.dalsaren.ui.search.result.SearchFilterItem;

import java.util.List;

import kotlin.Pair;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
   @GET("category/simplified.json")
   @ResponseKeys(keys = "categories")
   Call<List<Category>> fetchCategories();

   @GET("search/hot_keywords_v2.json")
   @ResponseKeys(keys = "keywords")
   Call<List<SearchSuggestKeywordModel>> fetchHotKeywords();

   @GET("recipe_collect/categories_v2.json")
   @ResponseKeys(keys = "category_groups")
   Call<List<CollectCategoryGroup>> fetchCategoryGroups();

   /**
    * The prefix is sent as keyword_prefix, so typing "ch" requests
    * search/keyword_recommend.json?keyword_prefix=ch.
    */
   @GET("search/keyword_recommend.json")
   @ResponseKeys(keys = "keywords")
   Call<List<String>> fetchKeywordRecommendations(@Query("keyword_prefix") String keywordPrefix);

   /**
    * The keys are listed in the same order as the Pair components, cursor then recipes; keep both
    * in step when editing.
    */
   @GET("recipe_collect/search.json")
   @ResponseKeys(keys = {"cursor", "recipes"})
   Call<Pair<Cursor, List<ApiRecipe>>> searchRecipes(@Query("cursor") String cursor, @Query("size") int size, @Query("keyword") String keyword);

   /**
    * The four keys follow the Quadruple order: recipes, cursor, recommendation, tag groups.
    * Retrofit leaves out any query whose String argument is null, while size is an int and is
    * always sent.
    */
   @GET("recipe/search_v2.json")
   @ResponseKeys(keys = {"recipes", "cursor", "recipe_recommended", "available_tag_groups"})
   Call<Quadruple<List<ApiRecipe>, Cursor, RecipeRecommended, List<SearchFilterItem>>> searchRecipesV2(@Query("cursor") String cursor, @Query("size") int size, @Query("keyword") String keyword, @Query("order_type") String orderType, @Query("tags") String tags);
}
