/*
 * Declares the Retrofit endpoints for plans, quizzes, plan tasks and recipe swaps, along with the
 * Gson models they return. Methods that return Call must be executed or enqueued by the caller,
 * while the two suspend methods return the parsed body directly. Paged endpoints take the cursor
 * from the previous page's Cursor and pass InnerContentKeys naming the JSON keys, such as "plans"
 * and "cursor", that the deserialization engine maps into the Pair result.
 */
package com.selrolix.dalsaren.io.repositories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selrolix.dalsaren.io.engine.deserialization.InnerContentKeys
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.ContentModel
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.ui.main.plan.question.Question
import kotlinx.parcelize.Parcelize
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PlanService {
    /**
     * userPlan is nullable, so callers must handle a response whose user_plan is missing or null.
     */
    data class UserPlanWrapper constructor(
        @SerializedName("user_plan")
        val userPlan: UserPlan?
    ) : BaseModel()

    /**
     * Property names match the JSON keys directly because only the wrapper uses SerializedName.
     */
    data class UserPlan constructor(
        val id: String,
        val join_time: String,
        val plan: Plan,
        val plan_id: Int,
        val plan_type: Int,
        val progress: Int,
        val user_id: Int
    ) : BaseModel()

    // plan model
    @Parcelize
    data class Plan constructor(
        val cover_image: RemotePic,
        val create_time: String,
        val desc: String,
        val details_url: String,
        val id: String,
        val name: String,
        val plan_type: String,
        val release_time: String,
        val status: Int,
        val n_tasks: String,
        val update_time: String,
        val watch_type: Int,
        val n_join_users: Int?,
        val tag: String?
    ): BaseModel(), Parcelable

    data class PlanTask constructor(
        val create_time: String,
        val id: String,
        val index: Int,
        val items: List<TaskItem>,
        val link_text: String,
        val link_url: String,
        val plan_id: Int,
        val plan_type: Int,
        val tips: String,
        val title: String,
        val update_time: String
    ) : BaseModel()

    /**
     * bannerRecipe is a transient field, which Gson skips by default, so it stays null after
     * parsing unless code assigns it.
     */
    data class TaskItem constructor(
        val id: String,
        val index: Int,
        val label: String,
        val plan_task_id: String,
        val recipe: ApiRecipe,
        @Transient
        val bannerRecipe: RecommendRecipe? = null,
        val recipe_id: String
    ) : BaseModel()

    @GET("plan/get_user_plan.json")
    fun getUserPlan(): @JvmSuppressWildcards Call<ContentModel<UserPlanWrapper>>

    @InnerContentKeys("questions")
    @GET("plan/get_quiz.json")
    fun getQuizQuestions(): @JvmSuppressWildcards Call<List<Question>>

    /**
     * All answers go in one form field, so the caller must serialize the questions into a JSON
     * array string first.
     */
    @FormUrlEncoded
    @POST("plan/post_quiz.json")
    fun postQuiz(
        @Field("questions") jsonArrayQuestions: String
    ): @JvmSuppressWildcards Call<ContentModel<UserPlanWrapper>>

    /**
     * Retrofit omits a null Field, so the default call sends no stub value. The raw ResponseBody
     * must be closed by the caller.
     */
    @FormUrlEncoded
    @POST("plan/stop.json")
    fun stop(
        @Field("stub") stub: String? = null
    ): @JvmSuppressWildcards Call<ResponseBody>

    /**
     * Pass a null cursor for the first page, since Retrofit drops null Query parameters.
     */
    @InnerContentKeys("plans", "cursor")
    @GET("plan/paged.json")
    fun getPlanPaged(
        @Query("size") size: Int = 15,
        @Query("cursor") cursor: String?,
    ): @JvmSuppressWildcards Call<Pair<List<Plan>, Cursor>>

    @InnerContentKeys("tasks", "cursor")
    @GET("plan/paged_tasks.json")
    fun getPlanTask(
        @Query("is_history") isHistory: Boolean,
        @Query("size") size: Int = 15,
        @Query("cursor") cursor: String?,
    ): @JvmSuppressWildcards Call<Pair<List<PlanTask>, Cursor>>

    /**
     * A null plan_id is left out of the form body.
     */
    @FormUrlEncoded
    @POST("plan/join.json")
    fun joinPlan(
        @Field("plan_type") plan_type: String,
        @Field("plan_id") plan_id: String?
    ): @JvmSuppressWildcards Call<UserPlanWrapper>

    /**
     * Unlike the Call-based pages, cursor is non-null here, and this suspend call throws instead
     * of returning a Call on failure.
     */
    @InnerContentKeys("recipes", "cursor")
    @GET("plan/paged_replaceable_recipes.json")
    suspend fun getReplaceableRecipesPaged(
        @Query("task_id") task_id: String,
        @Query("item_id") item_id: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int
    ): @JvmSuppressWildcards Pair<List<ApiRecipe>, Cursor>

    /**
     * The replacement recipe id is sent as recipe_id, and the updated item is read from the "item"
     * key.
     */
    @InnerContentKeys("item")
    @FormUrlEncoded
    @POST("plan/update_task_recipe.json")
    suspend fun updateTaskRecipe(
        @Field("task_id") task_id: String,
        @Field("item_id") item_id: String,
        @Field("recipe_id") repalce_recipe: String
    ): @JvmSuppressWildcards TaskItem
}
