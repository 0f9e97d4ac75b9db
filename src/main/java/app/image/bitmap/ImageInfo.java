/*
 * Holds one image's descriptive data as a value type: name, pixel size, current and origin URIs,
 * MIME type, chosen LUT filter, an optional decoded Bitmap, a float ratio and an optional saved
 * viewer state. Equality, hashing and the text form all cover these ten fields. Width, height and
 * uri can be reassigned directly, and filter and bitmap through setters. Otherwise a changed
 * instance is built through copy or copy$default, where a bit mask picks which fields come from
 * the source. The defaulting constructor fills filter, bitmap and view state from the same kind of
 * mask.
 */
package app.image.bitmap;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageViewState;

import app.analytics.event.LutFilterPresets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageInfo {
    @NotNull
    public final String name;
    /**
     * width, height and uri are public and non-final, so callers may change them in place. Since
     * equals and hashCode read them, an instance must not be altered while it is a key in a
     * hash-based collection.
     */
    public int width;
    public int height;
    @NotNull
    public String uri;
    @NotNull
    public final String mimeType;
    @NotNull
    public final String originUri;
    @NotNull
    public LutFilterPresets.LutFilter filter;
    @Nullable
    public Bitmap bitmap;
    public final float whScale;
    @Nullable
    public final ImageViewState imageViewState;

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    @NotNull
    public final String getUri() {
        return this.uri;
    }

    @NotNull
    public final LutFilterPresets.LutFilter getFilter() {
        return this.filter;
    }

    public final void setFilter(@NotNull LutFilterPresets.LutFilter filter) {
        // A null argument throws here before the field is touched, which keeps filter non-null.
        Intrinsics.checkNotNullParameter(filter, "<set-?>");
        this.filter = filter;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Only name, uri, mimeType, originUri and filter are null-checked, while bitmap and
     * imageViewState may be null. Width, height and whScale get no range checks, so zero or
     * negative values are stored as given.
     */
    public ImageInfo(@NotNull String name, int width, int height, @NotNull String uri, @NotNull String mimeType, @NotNull String originUri, @NotNull LutFilterPresets.LutFilter filter, @Nullable Bitmap bitmap, float whScale, @Nullable ImageViewState imageViewState) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(originUri, "originUri");
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.name = name;
        this.width = width;
        this.height = height;
        this.uri = uri;
        this.mimeType = mimeType;
        this.originUri = originUri;
        this.filter = filter;
        this.bitmap = bitmap;
        this.whScale = whScale;
        this.imageViewState = imageViewState;
    }

    @NotNull
    public final String getOriginUri() {
        return this.originUri;
    }

    public final float getWhScale() {
        return this.whScale;
    }

    @Nullable
    public final ImageViewState getImageViewState() {
        return this.imageViewState;
    }

    // Default-arguments constructor: set bits in mask pick the default filter, bitmap and view state
    public ImageInfo(String name, int width, int height, String uri, String mimeType, String originUri, LutFilterPresets.LutFilter filter, Bitmap bitmap, float whScale, ImageViewState imageViewState, int mask, DefaultConstructorMarker marker) {
        // Only bits 64 (filter becomes ORIGIN), 128 (bitmap becomes null) and 512 (view state
        // becomes null) are read. Other bits and the marker are ignored, so whScale and the
        // remaining arguments are always taken as passed. For example, mask 576 = 64 + 512 yields
        // filter ORIGIN, no view state and the given bitmap.
        this(name, width, height, uri, mimeType, originUri,
                (mask & 64) != 0 ? LutFilterPresets.LutFilter.ORIGIN : filter,
                (mask & 128) != 0 ? null : bitmap,
                whScale,
                (mask & 512) != 0 ? null : imageViewState);
    }

    // Copy with defaults: set bits in mask take the value from the source instance
    public static ImageInfo copy$default(ImageInfo source, String name, int width, int height, String uri, String mimeType, String originUri, LutFilterPresets.LutFilter filter, Bitmap bitmap, float whScale, ImageViewState imageViewState, int mask, Object marker) {
        // Bits 1 through 512 map in declaration order to name through imageViewState, and each set
        // bit replaces the argument with the source's field. Mask 1023 gives a field-by-field
        // duplicate, and mask 1022 (all but bit 1) keeps everything except the new name. The
        // marker is never read.
        if ((mask & 1) != 0) {
            name = source.name;
        }

        if ((mask & 2) != 0) {
            width = source.width;
        }

        if ((mask & 4) != 0) {
            height = source.height;
        }

        if ((mask & 8) != 0) {
            uri = source.uri;
        }

        if ((mask & 16) != 0) {
            mimeType = source.mimeType;
        }

        if ((mask & 32) != 0) {
            originUri = source.originUri;
        }

        if ((mask & 64) != 0) {
            filter = source.filter;
        }

        if ((mask & 128) != 0) {
            bitmap = source.bitmap;
        }

        if ((mask & 256) != 0) {
            whScale = source.whScale;
        }

        if ((mask & 512) != 0) {
            imageViewState = source.imageViewState;
        }

        // copy repeats the null checks, so a cleared bit paired with a null argument for a
        // non-null field throws there. The Bitmap and ImageViewState references are handed on as
        // they are, so source and result point at the same objects.
        return source.copy(name, width, height, uri, mimeType, originUri, filter, bitmap, whScale, imageViewState);
    }

    @NotNull
    public final ImageInfo copy(@NotNull String name, int width, int height, @NotNull String uri, @NotNull String mimeType, @NotNull String originUri, @NotNull LutFilterPresets.LutFilter filter, @Nullable Bitmap bitmap, float whScale, @Nullable ImageViewState imageViewState) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        Intrinsics.checkNotNullParameter(originUri, "originUri");
        Intrinsics.checkNotNullParameter(filter, "filter");
        return new ImageInfo(name, width, height, uri, mimeType, originUri, filter, bitmap, whScale, imageViewState);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // An identical reference short-circuits to true. Otherwise all ten fields must match, with
        // object fields compared null-aware through Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof ImageInfo) {
                ImageInfo that = (ImageInfo)other;
                // whScale goes through Float.compare, so two NaN values count as equal while 0.0f
                // and -0.0f do not.
                if (Intrinsics.areEqual(this.name, that.name) && this.width == that.width && this.height == that.height && Intrinsics.areEqual(this.uri, that.uri) && Intrinsics.areEqual(this.mimeType, that.mimeType) && Intrinsics.areEqual(this.originUri, that.originUri) && Intrinsics.areEqual(this.filter, that.filter) && Intrinsics.areEqual(this.bitmap, that.bitmap) && Float.compare(this.whScale, that.whScale) == 0 && Intrinsics.areEqual(this.imageViewState, that.imageViewState)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields in declaration order with multiplier 31, letting int overflow
        // wrap. floatToIntBits follows the same rule as Float.compare in equals, so equal
        // instances hash alike, and a null bitmap or view state contributes 0.
        return (((((((((this.name != null ? this.name.hashCode() : 0) * 31 + this.width) * 31 + this.height) * 31 + (this.uri != null ? this.uri.hashCode() : 0)) * 31 + (this.mimeType != null ? this.mimeType.hashCode() : 0)) * 31 + (this.originUri != null ? this.originUri.hashCode() : 0)) * 31 + (this.filter != null ? this.filter.hashCode() : 0)) * 31 + (this.bitmap != null ? this.bitmap.hashCode() : 0)) * 31 + Float.floatToIntBits(this.whScale)) * 31 + (this.imageViewState != null ? this.imageViewState.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "ImageInfo(name=" + this.name + ", width=" + this.width + ", height=" + this.height + ", uri=" + this.uri + ", mimeType=" + this.mimeType + ", originUri=" + this.originUri + ", filter=" + this.filter + ", bitmap=" + this.bitmap + ", whScale=" + this.whScale + ", imageViewState=" + this.imageViewState + ")";
    }
}
