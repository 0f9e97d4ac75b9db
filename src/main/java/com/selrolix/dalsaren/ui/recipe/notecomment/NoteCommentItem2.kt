/*
 * Defines the rows of a comment thread as one sealed type: a comment, a separator line, or an
 * expand row. fromRecipeComment turns a model comment and its loaded replies into a NoteComment.
 * Missing user or mention data becomes an empty string or false. Replies are mapped only one level
 * deep: their own children and cursor are never read. So each reply keeps an empty subComments
 * list and no next page.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

/**
 * index lives in the sealed parent, not in any data class constructor, so equals, hashCode and
 * copy ignore it. It stays at -1 until something assigns it.
 */
sealed class NoteCommentItem2(var index: Int = -1) {

    data class NoteComment(val mentionId: String,
                           val mentionName: String,
                           val parentId: String,
                           val userId: String,
                           val isParent: Boolean = false,
                           val id: String,
                           val imageUrl: String,
                           val name: String,
                           val date: String,
                           val text: String,
                           val subComments: List<NoteComment> = listOf(),
                           val isExpand: Boolean = false,
                           val hasNextPageSubComments: Boolean = false,
                           val subCursor: String = "",
                           val isReplySub: Boolean = false,
                           val isVip: Boolean = false) : NoteCommentItem2() {
        companion object {
            /**
             * Only the top-level comment gets the isParent passed in; every reply keeps the
             * default false.
             */
            fun fromRecipeComment(comment: com.selrolix.dalsaren.model.recipe.NoteComment, isParent: Boolean): NoteComment {
                val subCommentItems = mutableListOf<NoteComment>()
                // A null children list leaves subComments empty instead of failing.
                comment.children?.forEach {
                    // isReplySub is true whenever a mention user is present. So a reply that
                    // mentions someone is flagged, while one without a mention is not.
                    subCommentItems.add(NoteComment(
                            mentionId = it.mentionUser?.id ?: "",
                            mentionName = it.mentionUser?.name ?: "",
                            parentId = it.parentCommentId ?: "",
                            userId = it.user?.id ?: "",
                            id = it.id,
                            imageUrl = it.user?.image?.squareMicroRes ?: "",
                            name = it.user?.name ?: "",
                            date = it.createTime,
                            text = it.text,
                            isReplySub = it.mentionUser != null,
                            isVip = it.user?.isPrime ?: false
                    ))
                }
                // With no childCursor, hasNextPageSubComments is false and subCursor is empty, so
                // no further replies are signalled.
                return NoteComment(
                        mentionId = comment.mentionUser?.id ?: "",
                        mentionName = comment.mentionUser?.name ?: "",
                        parentId = comment.parentCommentId ?: "",
                        userId = comment.user?.id ?: "",
                        id = comment.id,
                        imageUrl = comment.user?.image?.squareMicroRes ?: "",
                        name = comment.user?.name ?: "",
                        date = comment.createTime,
                        text = comment.text,
                        subComments = subCommentItems,
                        hasNextPageSubComments = comment.childCursor?.hasNext ?: false,
                        subCursor = comment.childCursor?.nextCursor ?: "",
                        isReplySub = comment.mentionUser != null,
                        isVip = comment.user?.isPrime ?: false,
                        isParent = isParent
                )
            }
        }
    }

    data class Line(val id: String) : NoteCommentItem2()

    /**
     * Only hasNextPageInCache has a default (false); every other field must be given when the row
     * is built.
     */
    data class ExpandText(val id: String,
                          val expand: Boolean,
                          val needRequestNextPageSubComments: Boolean,
                          val subCursor: String,
                          val commentId: String,
                          val childCommentsSize: Int,
                          val childList: List<NoteComment>,
                          val hasNextPageInCache: Boolean = false
    ) : NoteCommentItem2()
}
