/*
 * Defines the rows of a recipe comment list: a comment, an expand control and a separator line.
 * All three share a mutable index that starts at -1. A companion factory turns one model comment
 * and its loaded replies into a RecipeComment that holds those replies in subComments. Missing
 * user, mention or cursor data becomes an empty string or false, so rows hold no nulls.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

/**
 * index is a property of the base constructor, so it is left out of each data subclass's equals,
 * hashCode and toString. A copy gets -1 again.
 */
sealed class ReecipeCommentItem(var index: Int = -1) {
    data class RecipeComment(
        val needPlayDiggAnim: Boolean,
        val digged: Boolean,
        val nDiggs: Int,
        val mentionId: String,
        val mentionName: String,
        val parentId: String,
        val userId: String,
        val isParent: Boolean = false,
        val id: String,
        val imageUrl: String,
        val name: String,
        val date: String,
        val text: String,
        val subComments: List<RecipeComment> = emptyList(),
        val isExpand: Boolean = false,
        val hasNextPageSubComments: Boolean = false,
        val subCursor: String = "",
        val isVip: Boolean = false,
        val darkModeValue: Long = Long.MIN_VALUE
    ) : ReecipeCommentItem() {
        companion object {
            /**
             * isParent is applied only to the returned top-level comment. Every reply built here
             * keeps the default false.
             */
            fun fromModel(
                comment: com.selrolix.dalsaren.model.recipe.RecipeComment,
                isParent: Boolean
            ): RecipeComment {
                val subComments = ArrayList<RecipeComment>()
                // A null children list yields an empty subComments. Each reply is built flat: its
                // own children and childCursor are ignored, so nesting stops at one level.
                comment.children?.forEach { subComment ->
                    subComments.add(
                        RecipeComment(
                            digged = subComment.diggedByMyself,
                            nDiggs = subComment.diggs,
                            mentionId = subComment.mentionUser?.id ?: "",
                            mentionName = subComment.mentionUser?.name ?: "",
                            parentId = subComment.parentCommentId ?: "",
                            userId = subComment.user?.id ?: "",
                            id = subComment.id,
                            imageUrl = subComment.user?.image?.squareMicroRes ?: "",
                            name = subComment.user?.name ?: "",
                            date = subComment.createTime,
                            text = if (subComment.mentionUser != null) "回复@${subComment.mentionUser?.name}：${subComment.text}" else subComment.text,
                            needPlayDiggAnim = false,
                            isVip = subComment.user?.isPrime ?: false
                        )
                    )
                }
                // When mentionUser is set, the text is prefixed with a reply marker and the
                // mentioned name. A null childCursor reads as no next page with an empty cursor.
                return RecipeComment(
                    digged = comment.diggedByMyself,
                    nDiggs = comment.diggs,
                    mentionId = comment.mentionUser?.id ?: "",
                    mentionName = comment.mentionUser?.name ?: "",
                    parentId = comment.parentCommentId ?: "",
                    userId = comment.user?.id ?: "",
                    id = comment.id,
                    imageUrl = comment.user?.image?.squareMicroRes ?: "",
                    name = comment.user?.name ?: "",
                    date = comment.createTime,
                    text = if (comment.mentionUser != null) "回复@${comment.mentionUser?.name}：${comment.text}" else comment.text,
                    subComments = subComments,
                    isExpand = false,
                    hasNextPageSubComments = comment.childCursor?.hasNext ?: false,
                    subCursor = comment.childCursor?.nextCursor ?: "",
                    needPlayDiggAnim = false,
                    isParent = isParent,
                    isVip = comment.user?.isPrime ?: false
                )
            }
        }
    }

    /**
     * Holds expand state together with the cursor and loaded children of the comment named by
     * commentId.
     */
    data class ExpandText(
        val id: String,
        val expand: Boolean,
        val needRequestNextPageSubComments: Boolean,
        val subCursor: String,
        val commentId: String,
        val childCommentsSize: Int,
        val childList: List<RecipeComment>,
        val hasNextPageInCache: Boolean = false
    ) : ReecipeCommentItem()

    data class Line(val id: String) : ReecipeCommentItem()
}
