/*
 * Holds a remote image's ident, dimensions, height cap and URL template, read from JSON with Gson
 * and passable as Serializable or through a Parcel. Each *Res property picks a target width,
 * either from a size level scaled by the screen's width tier or given directly. The private
 * getPicUrl overloads then derive a height from the original aspect ratio, cap it at picMaxHeight,
 * and fill the width, height and format into the template. Any non-positive dimension or an empty
 * template yields an empty string.
 */
package com.selrolix.dalsaren.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.draberia.dalsaren.common.util.getScreenWidth
import com.selrolix.dalsaren.config.LCApp

import java.io.Serializable

data class RemotePic(@Expose @SerializedName("ident") val picIdent: String,
                     @Expose @SerializedName("original_width") val picOriginalWidth: Int,
                     @Expose @SerializedName("original_height") val picOriginalHeight: Int,
                     @Expose @SerializedName("max_width") val picMaxWidth: Int,
                     @Expose @SerializedName("max_height") val picMaxHeight: Int,
                     @Expose @SerializedName("url_pattern") val picUrlPattern: String) : Serializable,
        Parcelable {

    /**
     * Size levels from smallest to largest; getWidthByPicLevel maps each to a pixel width.
     */
    enum class PicLevel {
        DEFAULT_MICRO,
        DEFAULT_TINY,
        DEFAULT_SMALL,
        DEFAULT_MEDIUM,
        DEFAULT_REGULAR,
        DEFAULT_LARGE,
    }

    /**
     * Reads values in the order writeToParcel writes them; a null string becomes empty instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "", parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readString() ?: "")

    val largeRes: String get() = getPicUrl(PicLevel.DEFAULT_LARGE)

    val squareMicroRes: String get() = getPicUrl(PicLevel.DEFAULT_MICRO, true)

    /**
     * A fixed 300x240 goes straight to the width-and-height overload, so neither the aspect ratio
     * nor the height cap is applied.
     */
    val wxProgramRes: String get() = getPicUrl(300, 240)

    val mediumRes: String get() = getPicUrl(PicLevel.DEFAULT_MEDIUM)

    val microRes: String get() = getPicUrl(PicLevel.DEFAULT_MICRO)

    /**
     * Half the original size on each side, also skipping the height cap; for example, 1200x800
     * gives 600x400.
     */
    val originScaleMediumRes: String get() = getPicUrl(picOriginalWidth / 2, picOriginalHeight / 2)

    val regularRes: String get() = getPicUrl(PicLevel.DEFAULT_REGULAR)

    val smallRes: String get() = getPicUrl(PicLevel.DEFAULT_SMALL)

    val squareMediumRes: String get() = getPicUrl(PicLevel.DEFAULT_MEDIUM, true)

    val squareSmallRes: String get() = getPicUrl(PicLevel.DEFAULT_SMALL, true)

    val tinyRes: String get() = getPicUrl(PicLevel.DEFAULT_TINY)

    /**
     * Screens wider than 720px use the 1080 tier, and all others, including exactly 720, use the
     * 720 tier; for example, SMALL is 600 on a 1080px screen and 480 on a 720px one.
     */
    fun getWidthByPicLevel(picLevel: PicLevel): Int {
        // Base width is bucketed into 1080px and 720px tiers
        val baseWidth = getScreenWidth(LCApp.app)
        return if (baseWidth > 720) {
            when (picLevel) {
                PicLevel.DEFAULT_MICRO -> MICRO_1080PX
                PicLevel.DEFAULT_TINY -> TINY_1080PX
                PicLevel.DEFAULT_SMALL -> SMALL_1080PX
                PicLevel.DEFAULT_MEDIUM -> MEDIUM_1080PX
                PicLevel.DEFAULT_REGULAR -> REGULAR_1080PX
                PicLevel.DEFAULT_LARGE -> LARGE_1080PX
            }
        } else {
            when (picLevel) {
                PicLevel.DEFAULT_MICRO -> MICRO_720PX
                PicLevel.DEFAULT_TINY -> TINY_720PX
                PicLevel.DEFAULT_SMALL -> SMALL_720PX
                PicLevel.DEFAULT_MEDIUM -> MEDIUM_720PX
                PicLevel.DEFAULT_REGULAR -> REGULAR_720PX
                PicLevel.DEFAULT_LARGE -> LARGE_720PX
            }
        }
    }

    /**
     * Identity rests on picIdent alone, matching equals below, so two pictures with the same ident
     * but different sizes or patterns are equal and hash alike.
     */
    override fun hashCode(): Int = picIdent.hashCode()

    override fun toString(): String {
        return "RemotePic(picIdent=$picIdent, picOriginalWidth=$picOriginalWidth, picOriginalHeight=$picOriginalHeight, picMaxWidth=$picMaxWidth, picMaxHeight=$picMaxHeight, picUrlPattern=$picUrlPattern)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemotePic) {
            return false
        }

        return picIdent == other.picIdent
    }

    private fun getPicUrl(picLevel: PicLevel, square: Boolean = false): String =
            getPicUrl(getWidthByPicLevel(picLevel), square)

    /**
     * The wanted height is the width scaled by the original aspect ratio, or the width itself when
     * square. If picMaxHeight is smaller, the height becomes picMaxHeight and the width shrinks to
     * keep the ratio. For example, with an original of 1000x2000, a cap of 800 and a target of
     * 600, the wanted height of 1200 exceeds 800, so the URL is built for 400x800. A square target
     * of 600 with a cap of 500 gives 500x500.
     */
    private fun getPicUrl(targetWidth: Int, square: Boolean = false): String {
        if (picOriginalWidth <= 0 || picOriginalHeight <= 0 || targetWidth <= 0) {
            return ""
        }

        var actualTargetWidth = targetWidth
        // Subtracting one makes the range check below pass only when picMaxHeight is strictly
        // below the wanted height; a cap of zero or less never applies.
        val targetBottomLine = (if (square) actualTargetWidth else actualTargetWidth * picOriginalHeight / picOriginalWidth) - 1
        return if (picMaxHeight in 1..targetBottomLine) {
            if (square) {
                actualTargetWidth = picMaxHeight
            } else {
                actualTargetWidth = picOriginalWidth * picMaxHeight / picOriginalHeight
            }
            getPicUrl(actualTargetWidth, picMaxHeight)
        } else {
            getPicUrl(actualTargetWidth, if (square) actualTargetWidth else actualTargetWidth * picOriginalHeight / picOriginalWidth)
        }
    }

    private fun getPicUrl(targetWidth: Int): String {
        if (picOriginalWidth <= 0 || picOriginalHeight <= 0 || targetWidth <= 0) {
            return ""
        }

        return if (targetWidth * picOriginalHeight / picOriginalWidth > picMaxHeight && picMaxHeight > 0) {
            getPicUrl(picOriginalWidth * picMaxHeight / picOriginalHeight, picMaxHeight)
        } else {
            getPicUrl(targetWidth, targetWidth * picOriginalHeight / picOriginalWidth)
        }
    }

    private fun getPicUrl(targetWidth: Int, targetHeight: Int): String =
            getPicUrl(targetWidth, targetHeight, DEFAULT_FORMAT)

    /**
     * Each placeholder is a regex matching literal braces, and every occurrence is replaced, first
     * width, then height, then format.
     */
    private fun getPicUrl(targetWidth: Int, targetHeight: Int, format: String): String {
        if (TextUtils.isEmpty(picUrlPattern) || targetWidth <= 0 || targetHeight <= 0) {
            return ""
        }

        return PATTERN_FORMAT.toRegex().replace(
                PATTERN_HEIGHT.toRegex().replace(
                        PATTERN_WIDTH.toRegex().replace(
                                picUrlPattern, targetWidth.toString()), targetHeight.toString()), format)
    }

    override fun describeContents(): Int = 0

    /**
     * The order here must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(picIdent)
        dest.writeInt(picOriginalWidth)
        dest.writeInt(picOriginalHeight)
        dest.writeInt(picMaxWidth)
        dest.writeInt(picMaxHeight)
        dest.writeString(picUrlPattern)
    }

    companion object {
        /** 基础宽度为720px时的网址MICRO版宽度 */
        private const val MICRO_720PX = 160
        /** 基础宽度为720px时的网址TINY版宽度 */
        private const val TINY_720PX = 320
        /** 基础宽度为720px时的网址SMALL版宽度 */
        private const val SMALL_720PX = 480
        /** 基础宽度为720px时的网址MEDIUM版宽度 */
        private const val MEDIUM_720PX = 600
        /** 基础宽度为720px时的网址REGULAR版宽度 */
        private const val REGULAR_720PX = 720
        /** 基础宽度为720px时的网址LARGE版宽度 */
        private const val LARGE_720PX = 1080

        /** 基础宽度为1080px时的网址MICRO版宽度 */
        private const val MICRO_1080PX = 160
        /** 基础宽度为1080px时的网址TINY版宽度 */
        private const val TINY_1080PX = 320
        /** 基础宽度为1080px时的网址SMALL版宽度 */
        private const val SMALL_1080PX = 600
        /** 基础宽度为1080px时的网址MEDIUM版宽度 */
        private const val MEDIUM_1080PX = 720
        /** 基础宽度为1080px时的网址REGULAR版宽度 */
        private const val REGULAR_1080PX = 1080
        /** 基础宽度为1080px时的网址LARGE版宽度 */
        private const val LARGE_1080PX = 1440

        private const val PATTERN_WIDTH = "\\{width\\}"
        private const val PATTERN_HEIGHT = "\\{height\\}"
        private const val PATTERN_FORMAT = "\\{format\\}"
        /** 网址默认生成webp格式 */
        private const val DEFAULT_FORMAT = "webp"

        @JvmField
        val CREATOR: Parcelable.Creator<RemotePic> = object : Parcelable.Creator<RemotePic> {
            override fun createFromParcel(parcel: Parcel): RemotePic = RemotePic(parcel)

            override fun newArray(size: Int): Array<RemotePic?> = arrayOfNulls(size)
        }
    }
}
