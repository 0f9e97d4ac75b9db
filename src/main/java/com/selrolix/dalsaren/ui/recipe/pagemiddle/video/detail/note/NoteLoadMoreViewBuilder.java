package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note;

/**
 * Builder for the note load-more model.
 */
public interface NoteLoadMoreViewBuilder {
    /**
     * Data model used by the view
     *
     * @param model Data model used by the view
     */
    NoteLoadMoreViewBuilder setModel(String model);

    /**
     * Sets the model's id from the given key.
     *
     * @param text key used as the id
     */
    NoteLoadMoreViewBuilder setText(CharSequence text);

}
