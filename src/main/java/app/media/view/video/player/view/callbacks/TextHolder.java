/*
 * Stores the string given at construction and returns it unchanged as a TextSource; nothing
 * rejects null.
 */
package app.media.view.video.player.view.callbacks;

import app.media.view.video.player.view.view.TextSource;

public final class TextHolder implements TextSource {
    public final String text;

    public TextHolder(String str) {
        this.text = str;
    }

    @Override
    public String getText() {
        return this.text;
    }
}
