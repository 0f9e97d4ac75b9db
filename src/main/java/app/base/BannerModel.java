/*
 * Stores a label string given at construction and returns it unchanged through the Labeled
 * interface.
 */
package app.base;

import app.core.Labeled;

/**
 * Holds a fixed label.
 */
public final class BannerModel implements Labeled {
    public final String label;

    public BannerModel(final String label) {
        this.label = label;
    }

    @Override // Labeled
    public String getLabel() {
        return this.label;
    }
}
