package app.feed.data.remote.api

import app.feed.data.remote.api.base.ResponseKeys
import base.EmptyResult
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.ChildRecipeComment
import com.selrolix.dalsaren.model.recipe.NoteComment
import com.selrolix.dalsaren.model.recipe.RecipeComment
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.drarodor.detail.NoteDetailContent
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ActionConsumer {

    /**
     * 获取笔记详情
     * @param noteId 笔记id
     * @return 返回笔记信息[NoteDetailContent]
     */
    @GET("note/page_detail.json")
    fun getNoteDetail(@Query("note_id") noteId: String): Call<NoteDetailContent>

    /**
     * 删除菜谱评论接口
     * @param recipeCommentId 菜谱评论id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("recipe_comment/delete.json")
    fun deleteRecipeComment(@Field("recipe_comment_id") recipeCommentId: String): Call<EmptyResult>

    /**
     * 取消用户对笔记的点赞
     * @param noteId 笔记id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("note/cancel_digg.json")
    fun cancelNoteDigg(@Field("note_id") noteId: String): Call<EmptyResult>

    /**
     * 取消用户对菜谱评论的点赞
     * @param recipeCommentId 菜谱评论id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("recipe_comment/cancel_digg.json")
    fun cancelRecipeCommentDigg(@Field("recipe_comment_id") recipeCommentId: String): Call<EmptyResult>

    /**
     * 删除笔记评论接口
     * @param noteCommentId 笔记的评论id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("note_comment/delete.json")
    fun deleteNoteComment(@Field("note_comment_id") noteCommentId: String): Call<EmptyResult>


    /**
     * 对某菜谱的用户评论点赞
     * @param recipeCommentId 菜谱评论id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("recipe_comment/create_digg.json")
    fun createRecipeCommentDigg(@Field("recipe_comment_id") recipeCommentId: String): Call<EmptyResult>


    /**
     * 删除用户笔记
     * @param noteId 笔记id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("note/delete.json")
    fun deleteNote(@Field("note_id") noteId: String): Call<EmptyResult>


    /**
     * 获取菜谱的笔记列表
     * @param recipeId 菜谱id
     * @return 菜谱笔记列表
     */
    @ResponseKeys(keys = ["cursor", "notes"])
    @GET("note/recipe_notes.json")
    fun getRecipeNotes(
        @Query("recipe_id") recipeId: String,
        @Query("cursor") cursor: String,
        @Query("top_note_id") topNoteId: String
    ): Call<Pair<Cursor, List<DraroDor>>>


    /**
     * 创建笔记的评论
     * @param noteId 笔记id
     * @return 某个笔记的评论内容
     */
    @ResponseKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("note_comment/create_v2.json")
    fun createNoteComment(
        @Field("target_id") noteId: String,
        @Field("parent_comment_id") parentCommentId: String?,
        @Field("mention_comment_id") mentionedUserId: String?,
        @Field("text") text: String
    ): Call<NoteComment>


    /**
     * 获取广场上的笔记
     * @param cursor 分页游标cursor
     * @param size 分页笔记量
     * @return 笔记列表
     */
    @ResponseKeys(keys = ["notes", "cursor"])
    @GET("note/plaza.json")
    fun getPagedPlazaNotes(
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 15
    ): Call<Pair<List<DraroDor>, Cursor>>

    /**
     * 分页获取笔记评论内容
     * @param noteId 笔记id
     * @return 某个笔记的评论内容
     */
    @ResponseKeys(keys = ["cursor", "comments"])
    @GET("note_comment/paged_comments_v2.json")
    fun getPagedNoteCommentsV2(
        @Query("target_id") noteId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 50
    ): Call<Pair<Cursor, List<NoteComment>>>


    /**
     * 回复某个菜谱的评论
     * @param targetId 菜谱的id
     * @param parentId 父亲评论的id
     * @param mentionId 被回复评论的id
     * @param text 回复的文本内容
     * @return 创建的子评论内容
     */
    @ResponseKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("recipe_comment/create_child.json")
    fun createRecipeChildComment(
        @Field("target_id") targetId: String,
        @Field("parent_comment_id") parentId: String,
        @Field("mention_comment_id") mentionId: String,
        @Field("text") text: String
    ): Call<RecipeComment>


    /**
     * 对菜谱笔记点赞
     * @param noteId 菜谱笔记id
     * @return 空返回
     */
    @FormUrlEncoded
    @POST("note/create_digg.json")
    fun createNoteDigg(@Field("note_id") noteId: String): Call<EmptyResult>

    /**
     * 回复某个菜谱笔记的评论
     * @param targetId 笔记的id
     * @param parentId 父亲评论的id
     * @param mentionId 被回复评论的id
     * @param text 回复的文本内容
     * @return 创建的子评论内容
     */
    @ResponseKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("note_comment/create_child.json")
    fun createNoteChildComment(
        @Field("target_id") targetId: String,
        @Field("parent_comment_id") parentId: String,
        @Field("mention_comment_id") mentionId: String,
        @Field("text") text: String
    ): Call<NoteComment>


    /**
     * 分页获取菜谱评论内容
     * @param recipeId 菜谱id
     * @return 某个菜谱的评论内容
     */
    @ResponseKeys(keys = ["cursor", "comments"])
    @GET("recipe_comment/paged_comments_v2.json")
    fun getPagedRecipeCommentsV2(
        @Query("target_id") recipeId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 15
    ): Call<Pair<Cursor, List<RecipeComment>>>

    /**
     * 创建某个菜谱的评论
     * @param targetId 菜谱的id
     * @param parentId 父亲评论的id
     * @param mentionId 被回复评论的id
     * @param text 评论的文本内容
     * @return 创建的评论内容
     */
    @ResponseKeys(keys = ["comment"])
    @FormUrlEncoded
    @POST("recipe_comment/create_v2.json")
    fun createRecipeComment(
        @Field("target_id") targetId: String,
        @Field("parent_comment_id") parentId: String?,
        @Field("mention_comment_id") mentionId: String?,
        @Field("text") text: String
    ): Call<RecipeComment>

    /**
     * 分页获取笔记的子评论内容
     * @param noteId 笔记id
     * @param parentCommentId 父亲评论的id
     * @return 某个笔记的评论内容
     */
    @ResponseKeys(keys = ["comments", "cursor"])
    @GET("note_comment/paged_child_comments.json")
    fun getPagedNoteChildComments(
        @Query("target_id") noteId: String,
        @Query("cursor") cursor: String,
        @Query("parent_comment_id") parentCommentId: String,
        @Query("size") size: Int = 5
    ): Call<Pair<List<NoteComment>, Cursor>>


    /**
     * 获取广场上关注用户的菜谱笔记列表
     * @param cursor 分页游标cursor
     * @param size 分页笔记量
     * @return 笔记列表
     */
    @ResponseKeys(keys = ["notes", "cursor"])
    @GET("note/follow_plaza.json")
    fun getPagedFollowPlazaNotes(
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 15
    ): Call<Pair<List<DraroDor>, Cursor>>


    /**
     * 获取某个用户发布的笔记
     * @param userId 用户的id
     * @param cursor 笔记分页游标
     * @return 笔记列表
     */
    @ResponseKeys(keys = ["cursor", "notes"])
    @GET("note/created_by_user.json")
    fun getCreatedNotesByUser(
        @Query("user_id") userId: String,
        @Query("cursor") cursor: String
    ): Call<Pair<Cursor, List<DraroDor>>>

    /**
     * 获取点赞某个笔记的用户
     * @param noteId 笔记的id
     * @param cursor 分页器
     * @param size 分页大小
     * @return 点赞笔记的用户列表
     */
    @ResponseKeys(keys = ["users", "cursor"])
    @GET("note/digged_users.json")
    fun getPagedDiggedUsers(
        @Query("note_id") noteId: String,
        @Query("cursor") cursor: String,
        @Query("size") size: Int = 15
    ): Call<Pair<List<User>, Cursor>>


    /**
     * 分页获取菜谱的子评论内容
     * @param noteId 评论所属目标的id
     * @param parentCommentId 父亲评论的id
     * @return 子评论内容
     */
    @GET("recipe_comment/paged_child_comments.json")
    fun getPagedRecipeChildComments(
        @Query("target_id") noteId: String,
        @Query("cursor") cursor: String,
        @Query("parent_comment_id") parentCommentId: String,
        @Query("size") size: Int = 5
    ): Call<ChildRecipeComment>
}
