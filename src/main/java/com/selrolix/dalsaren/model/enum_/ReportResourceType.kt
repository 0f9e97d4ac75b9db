package com.selrolix.dalsaren.model.enum_

/**
 * value holds the lowercase code for each reportable resource type.
 */
enum class ReportResourceType(val value: String) {
    //资源类型(note: 笔记,note_comment: 笔记评论, recipe_comment: 菜评论)
    NOTE("note"),
    NOTE_COMMENT("note_comment"),
    RECIPE_COMMENT("recipe_comment")

}
