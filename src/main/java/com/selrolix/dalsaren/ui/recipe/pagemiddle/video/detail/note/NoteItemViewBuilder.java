package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note;

/**
 * Builder for the note item model.
 */
public interface NoteItemViewBuilder {
    /**
     * Data model used by the view
     *
     * @param model Data model used by the view
     */
    NoteItemViewBuilder setModel(com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note.NoteListItemModel model);

    /**
     * Add a click listener to view.
     *
     * @param clickListener attach to current view
     */
    NoteItemViewBuilder setOnClickDigg(android.view.View.OnClickListener clickListener);

    /**
     * Add a click listener to view.
     *
     * @param clickListener attach to current view
     */
    NoteItemViewBuilder setOnClickItem(android.view.View.OnClickListener clickListener);

    /**
     * Add a click listener to view.
     *
     * @param clickListener attach to current view
     */
    NoteItemViewBuilder setOnClickUser(android.view.View.OnClickListener clickListener);

    /**
     * Add an id(s) to the model.
     *
     * @param mIds ids of the model.
     */
    NoteItemViewBuilder setIds(java.lang.Number... mIds);

}
