package com.selrolix.dalsaren.ui.recipe.notecomment

/**
 * 获取发表评论数据
 * Request to post a comment
 */
val postCommentRequestProperty = NoteCommentState::postCommentRequest
