/*
 * Models the rows of a recipe comment list as subclasses of one base type: a user row keyed by id,
 * a comment row that can carry one level of replies, and an expand row that holds paging state for
 * a parent's replies. CommentItem.fromRecipeComment turns a RecipeComment model into a comment row
 * and copies its direct children as reply rows. Every subtype's equality ignores the mutable index
 * inherited from the base, so rows compare by content whatever position they hold.
 */
package app.recipe.comment.digg

import com.selrolix.dalsaren.model.recipe.RecipeComment

/**
 * index defaults to -1 and lives outside every subtype's constructor, so it never takes part in
 * equals or hashCode.
 */
abstract class RecipeCommentItem(var index: Int = -1) {

    class RecipeCommentUserItem(val id: String) : RecipeCommentItem() {
        /**
         * Two user rows are equal whenever their ids match, which stays consistent with hashCode
         * using the id alone.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is RecipeCommentUserItem) {
                false
            } else {
                this.id == other.id
            }
        }

        override fun hashCode(): Int {
            return this.id.hashCode()
        }

        override fun toString(): String {
            return "Line(id=${this.id})"
        }
    }

    /**
     * Equality comes from the data class and covers every constructor field, including the nested
     * subComments list, so a change to any reply's digg state makes the parent row unequal too.
     */
    data class CommentItem(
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
        val subComments: List<CommentItem> = listOf(),
        val isExpand: Boolean = false,
        val hasNextPageSubComments: Boolean = false,
        val subCursor: String = "",
    ) : RecipeCommentItem() {

        override fun toString(): String {
            return "RecipeComment(needPlayDiggAnim=$needPlayDiggAnim, digged=$digged, nDiggs=$nDiggs, mentionId=$mentionId, mentionName=$mentionName, parentId=$parentId, userId=$userId, isParent=$isParent, id=$id, imageUrl=$imageUrl, name=$name, date=$date, text=$text, subComments=$subComments, isExpand=$isExpand, hasNextPageSubComments=$hasNextPageSubComments, subCursor=$subCursor)"
        }

        companion object {
            /**
             * Builds the row in two passes: each direct child first becomes a reply row, then the
             * parent row wraps them. Replies keep isParent false, have no subComments and no
             * paging cursor, so grandchildren in the model are dropped. A null children list
             * yields an empty subComments list.
             */
            fun fromRecipeComment(comment: RecipeComment, isParent: Boolean): CommentItem {
                val children: MutableList<CommentItem> = mutableListOf()
                val childComments = comment.children
                if (childComments != null) {
                    for (i in 0 until childComments.size) {
                        val childComment = childComments[i]
                        children.add(
                            CommentItem(
                                needPlayDiggAnim = false,
                                digged = childComment.diggedByMyself,
                                nDiggs = childComment.diggs,
                                mentionId = childComment.mentionUser?.id ?: "",
                                mentionName = childComment.mentionUser?.name ?: "",
                                parentId = childComment.parentCommentId ?: "",
                                userId = childComment.user?.id ?: "",
                                id = childComment.id,
                                imageUrl = childComment.user?.image?.squareMicroRes ?: "",
                                name = childComment.user?.name ?: "",
                                date = childComment.createTime,
                                text = if (childComment.mentionUser != null) "回复@${childComment.mentionUser.name}：${childComment.text}" else childComment.text
                            )
                        )
                    }
                }
                // needPlayDiggAnim always starts false here. subCursor and hasNextPageSubComments
                // fall back to empty and false when childCursor is null, so a comment without a
                // cursor reads as having no more replies to load.
                return CommentItem(
                    needPlayDiggAnim = false,
                    digged = comment.diggedByMyself,
                    nDiggs = comment.diggs,
                    mentionId = comment.mentionUser?.id ?: "",
                    mentionName = comment.mentionUser?.name ?: "",
                    parentId = comment.parentCommentId ?: "",
                    userId = comment.user?.id ?: "",
                    isParent = isParent,
                    id = comment.id,
                    imageUrl = comment.user?.image?.squareMicroRes ?: "",
                    name = comment.user?.name ?: "",
                    date = comment.createTime,
                    text = if (comment.mentionUser != null) "回复@${comment.mentionUser.name}：${comment.text}" else comment.text,
                    subComments = children,
                    subCursor = comment.childCursor?.nextCursor ?: "",
                    hasNextPageSubComments = comment.childCursor?.hasNext ?: false
                )
            }
        }
    }

    /**
     * Carries everything needed to expand or page a parent's replies: the cursor for the next
     * request, the parent commentId, the count and list of replies already held, and whether more
     * pages are waiting in cache.
     */
    data class ExpandTextItem(
        val id: String,
        val expand: Boolean,
        val needRequestNextPageSubComments: Boolean,
        val subCursor: String,
        val commentId: String,
        val childCommentsSize: Int,
        val childList: List<CommentItem>,
        val hasNextPageInCache: Boolean = false,
    ) : RecipeCommentItem() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is ExpandTextItem) {
                false
            } else {
                // Compares the same eight constructor fields a data class would, leaving out the
                // inherited index.
                this.id == other.id && this.expand == other.expand && this.needRequestNextPageSubComments == other.needRequestNextPageSubComments && this.subCursor == other.subCursor && this.commentId == other.commentId && this.childCommentsSize == other.childCommentsSize && this.childList == other.childList && this.hasNextPageInCache == other.hasNextPageInCache
            }
        }

        override fun hashCode(): Int {
            // Mixes the same eight fields as equals using the multiplier 31, with booleans counted
            // as 1 or 0. Equal rows therefore always hash alike.
            var result = id.hashCode()
            result = 31 * result + (if (expand) 1 else 0)
            result = 31 * result + (if (needRequestNextPageSubComments) 1 else 0)
            result = 31 * result + subCursor.hashCode()
            result = 31 * result + commentId.hashCode()
            result = 31 * result + childCommentsSize
            result = 31 * result + childList.hashCode()
            result = 31 * result + (if (hasNextPageInCache) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ExpandText(id=$id, expand=$expand, needRequestNextPageSubComments=$needRequestNextPageSubComments, subCursor=$subCursor, commentId=$commentId, childCommentsSize=$childCommentsSize, childList=$childList, hasNextPageInCache=$hasNextPageInCache)"
        }
    }
}
