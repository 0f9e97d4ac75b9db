/*
 * Reads EXIF tags from an image file on disk and reports its camera model and pixel size. Width
 * and height are swapped when the orientation tag marks a quarter-turn rotation. A missing tag
 * falls back to an empty model, a zero size or no rotation. Any failure in reading or parsing
 * yields an empty model with zero sizes.
 */
package app.analytics.event;

import androidx.exifinterface.media.ExifInterface;

import com.selrolix.dalsaren.util.LCLogger;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class ExifInfoReader {

    public static final ExifInfoReader INSTANCE = new ExifInfoReader();

    // Returns model, width and height; width and height are swapped for orientations 6 and 8 (rotated by 90/270 degrees).
    public final Triple<String, Integer, Integer> getImageInfo(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String sModel = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            if (sModel == null) {
                sModel = "";
            }
            String swidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            if (swidth == null) {
                swidth = "0";
            }
            String sheight = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            if (sheight == null) {
                sheight = "0";
            }
            String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation == null) {
                orientation = "0";
            }
            LCLogger.Companion.d("CameraUtil", "smodel = " + sModel + "，width = " + swidth + "，height = " + sheight
                    + " orientation = " + orientation);
            // The match is on text, so only orientation "6" or "8" swaps; e.g. width 4000, height
            // 3000 and orientation 6 return (model, 3000, 4000).
            if (Intrinsics.areEqual(orientation, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90))
                    || Intrinsics.areEqual(orientation, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270))) {
                return new Triple<>(sModel, Integer.parseInt(sheight), Integer.parseInt(swidth));
            }
            return new Triple<>(sModel, Integer.parseInt(swidth), Integer.parseInt(sheight));
        } catch (Exception e) {
            return new Triple<>("", 0, 0);
        }
    }
}
