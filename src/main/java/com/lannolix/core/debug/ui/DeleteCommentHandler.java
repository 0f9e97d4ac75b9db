/*
 * Loads the ArticleItem's picUrl with Glide into the upload-helper view, which also serves as
 * Glide's lifecycle anchor.
 */
package com.lannolix.core.debug.ui;

import com.bumptech.glide.Glide;

public final class DeleteCommentHandler implements Runnable {
    public final ArticleItem articleItem;

    @Override
    public final void run() {
        Glide.with(CalendarDayClickHandler.getUploadHelper(this.articleItem.owner)).load(this.articleItem.picUrl).into(CalendarDayClickHandler.getUploadHelper(this.articleItem.owner));
    }

    public DeleteCommentHandler(ArticleItem $articleItem) {
        this.articleItem = $articleItem;
    }
}
