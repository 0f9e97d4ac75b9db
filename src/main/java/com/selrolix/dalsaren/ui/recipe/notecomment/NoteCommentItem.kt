/*
 * Models the rows of a comment list as a sealed hierarchy: divider rows, expand/collapse rows and
 * comment rows. fromRecipeComment turns a model comment and its direct children into a
 * NoteComment. Children are converted one level deep only. The base index and the like and
 * dark-mode fields are mutable, so code that changes them changes the shared instance.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

/**
 * index is declared outside each data class's primary constructor, so generated equals, hashCode
 * and copy ignore it, and copy() resets it to -1.
 */
sealed class NoteCommentItem(var index: Int = -1) {

    data class Line(val id: String) : NoteCommentItem() // 分割线

    /**
     * The paging state (subCursor, needRequestNextPageSubComments, hasNextPageInCache) sits beside
     * childList and childCommentsSize, so the row can decide between showing cached children and
     * requesting more.
     */
    data class ExpandText(
        val id: String,
        val expand: Boolean,
        val needRequestNextPageSubComments: Boolean,
        val subCursor: String,
        val commentId: String,
        val childCommentsSize: Int,
        val childList: List<NoteComment>,
        val hasNextPageInCache: Boolean = false,
    ) : NoteCommentItem() // 展开或者收起 文本

    /**
     * @param needPlayDiggAnim 是否简单播放一次点赞动画
     */
    data class NoteComment(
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
        val subComments: List<NoteComment> = emptyList(),
        val isExpand: Boolean = false,
        val hasNextPageSubComments: Boolean = false,
        val subCursor: String = "",
        val isReplySub: Boolean = false, // 是否为对楼中楼的回复
        val isVip: Boolean = false,
        var darkModeValue: Long = Long.MIN_VALUE,

        var digged: Boolean = false,
        var nDiggs: Int = 0,
        var needPlayDiggAnim: Boolean = false,
    ) : NoteCommentItem() {
        companion object {
            /**
             * A null mentionUser, user or parentCommentId becomes empty strings, and a null user
             * gives isVip false. Only the top-level comment takes the isParent argument.
             */
            fun fromRecipeComment(
                comment: com.selrolix.dalsaren.model.recipe.NoteComment,
                isParent: Boolean
            ): NoteComment {
                val subComments = mutableListOf<NoteComment>()
                // A null children list leaves subComments empty. Each child gets isParent false,
                // no subComments and no cursor, so grandchildren are dropped.
                comment.children?.forEach { comment1 ->
                    subComments.add(
                        NoteComment(
                            comment1.mentionUser?.id.orEmpty(),
                            comment1.mentionUser?.name.orEmpty(),
                            comment1.parentCommentId.orEmpty(),
                            comment1.user?.id.orEmpty(),
                            false,
                            comment1.id,
                            comment1.user?.image?.squareMicroRes.orEmpty(),
                            comment1.user?.name.orEmpty(),
                            comment1.createTime,
                            comment1.text,
                            isReplySub = comment1.mentionUser != null,
                            isVip = comment1.user?.isPrime ?: false,
                            digged = comment1.diggedByMyself,
                            nDiggs = comment1.diggs,
                        )
                    )
                }
                // The positional arguments must follow the constructor order from mentionId
                // through subComments. A null childCursor gives hasNextPageSubComments false and
                // an empty subCursor.
                return NoteComment(
                    comment.mentionUser?.id.orEmpty(),
                    comment.mentionUser?.name.orEmpty(),
                    comment.parentCommentId.orEmpty(),
                    comment.user?.id.orEmpty(),
                    isParent,
                    comment.id,
                    comment.user?.image?.squareMicroRes.orEmpty(),
                    comment.user?.name.orEmpty(),
                    comment.createTime,
                    comment.text,
                    subComments,
                    isReplySub = comment.mentionUser != null,
                    isVip = comment.user?.isPrime ?: false,
                    hasNextPageSubComments = comment.childCursor?.hasNext ?: false,
                    subCursor = comment.childCursor?.nextCursor.orEmpty(),
                    digged = comment.diggedByMyself,
                    nDiggs = comment.diggs,
                )
            }
        }
    }
}
