/*
 * Event holding one ImageInfo, possibly null, compared by that value alone, so two separately
 * built events with equal infos are equal and hash alike.
 */
package app.ui.recipe.note.share.event;

import app.image.bitmap.ImageInfo;
import kotlin.jvm.internal.Intrinsics;

public final class OnChooseImageEvent {
	public final ImageInfo info;

	public OnChooseImageEvent(ImageInfo imageInfo) {
		this.info = imageInfo;
	}

	public final ImageInfo getInfo() {
		return this.info;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Only OnChooseImageEvent instances can match, so an ImageInfoEvent holding the same info
		// still compares unequal.
		return (obj instanceof OnChooseImageEvent) && Intrinsics.areEqual(this.info, ((OnChooseImageEvent) obj).info);
	}

	@Override
	public int hashCode() {
		ImageInfo imageInfo = this.info;
		if (imageInfo == null) {
			return 0;
		}
		return imageInfo.hashCode();
	}

	@Override
	public String toString() {
		// With no info this yields OnChooseImageEvent(info=null).
		return "OnChooseImageEvent(info=" + this.info + ')';
	}
}
