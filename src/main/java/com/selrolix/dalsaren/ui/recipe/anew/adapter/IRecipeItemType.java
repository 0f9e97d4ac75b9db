package com.selrolix.dalsaren.ui.recipe.anew.adapter;

/**
 * Item view type codes. Each value must stay distinct from the others.
 */
public interface IRecipeItemType {
    int PARENT_NOTE_TYPE = 88; // 笔记 父类型
    int FOOTER_NOTE_TYPE = 37;

    int PARENT_COMMENT_TYPE = 548; // 评论 父类型
    int CHILD_COMMENT_TYPE = 388; // 评论 子类型
    int FOOTER_COMMENT_TYPE = 38;

    int FOLLOW_NOTE_TOP = 782;
    int FOLLOW_NOTE_TITLE = 783;
    /**
     * Its value sits beside CHILD_COMMENT_TYPE (388) but does not collide with it.
     */
    int CHILD_NOTE_TYPE = 389; //子笔记 类型
}
