/*
 * Event holding one ImageInfo, possibly null, whose equality, hash and text form all derive from
 * that field alone.
 */
package app.ui.recipe.note.share.event;

import app.image.bitmap.ImageInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ImageInfoEvent {
	public final ImageInfo info;

	public ImageInfoEvent(ImageInfo imageInfo) {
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
		// Intrinsics.areEqual treats two null infos as equal, so two events that both hold null
		// compare equal.
		return (obj instanceof ImageInfoEvent) && Intrinsics.areEqual(this.info, ((ImageInfoEvent) obj).info);
	}

	@Override
	public int hashCode() {
		ImageInfo imageInfo = this.info;
		// A null info hashes to 0, which keeps equal events on equal hashes.
		if (imageInfo == null) {
			return 0;
		}
		return imageInfo.hashCode();
	}

	@Override
	public String toString() {
		return "ImageInfoEvent(info=" + this.info + ')';
	}
}
