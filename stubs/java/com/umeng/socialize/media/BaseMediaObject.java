// Stand-in for the Umeng share SDK: what every shared item carries.
package com.umeng.socialize.media;

/**
 * Keeps a title and a description, each with a getter and a setter; the thumbnail can only be set.
 */
public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
